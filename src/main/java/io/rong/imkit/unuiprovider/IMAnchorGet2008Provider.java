/*
 * Reports analytics for an anchor's 2008 IM message without posting anything. The first event,
 * with anchorId and the last live uid, is tracked whatever the top activity's state. A second
 * event with the same fields follows only when a top activity exists, is neither finishing nor
 * destroyed, and the app is not in the live screen.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;

import app.config.state.AppState;
import lib.app.core.common.ActivityStack;
import app.analytics.UserBehaviorTracker;

import io.rong.imkit.custommessage.IMAnchorGet2008Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAnchorGet2008Provider extends UnUIProvider<IMAnchorGet2008Message> {
    @Override
    public void getData(IMAnchorGet2008Message content) {

        Activity activity = ActivityStack.getInstance().getTopActivity();
            try {
                HashMap<String, String> maps = new HashMap<>();


                String s = content.getExtra();
                // Malformed JSON is only printed, and an extra without anchorId tracks nothing.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("anchorId")) {
                    String anchorId = jsonObject.getString("anchorId");
                    maps.put("lastLiveUId", AppState.lastLiveUid);
                    maps.put("nowUId", String.valueOf(anchorId));
                    UserBehaviorTracker.getInstance().trackAppEvent("Zaya_Get2008IMFromAnchorApk", maps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (activity != null) {
            // Unlike the click-accept handler there is no early return, so a missing or closing
            // top activity only suppresses this second event.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (!AppState.isInLiveActivity) {
                    try {
                        HashMap<String, String> maps = new HashMap<>();

                        String s = content.getExtra();
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("anchorId")) {
                            String anchorId = jsonObject.getString("anchorId");
                            maps.put("lastLiveUId", AppState.lastLiveUid);
                            maps.put("nowUId", String.valueOf(anchorId));
                            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_Get2008IMFromAnchorApkNotLiveActivity", maps);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

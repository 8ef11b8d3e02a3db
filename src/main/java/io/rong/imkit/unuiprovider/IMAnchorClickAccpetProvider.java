/*
 * Only reports analytics for an anchor's click-accept IM message and posts nothing. It returns
 * when there is no top activity or it is finishing or destroyed. Otherwise it reads anchorId from
 * the extra JSON and tracks it with the last live uid. When the app is not in the live screen it
 * tracks the same fields under a second event, so that case logs two events.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;

import app.config.state.AppState;
import lib.app.core.common.ActivityStack;
import app.analytics.UserBehaviorTracker;

import io.rong.imkit.custommessage.IMAnchorClickAcceptMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAnchorClickAccpetProvider extends UnUIProvider<IMAnchorClickAcceptMessage> {
    @Override
    public void getData(IMAnchorClickAcceptMessage content) {
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
            try {
                HashMap<String, String> maps = new HashMap<>();


                String s = content.getExtra();
                // A malformed extra raises JSONException, which is only printed; an extra without
                // anchorId logs nothing.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("anchorId")) {
                    String anchorId = jsonObject.getString("anchorId");
                    maps.put("lastLiveUId", AppState.lastLiveUid);
                    maps.put("nowUId", String.valueOf(anchorId));
                    UserBehaviorTracker.getInstance().trackAppEvent("Zaya_GetClickAcceptIMFromAnchorApk", maps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (activity != null) {
                // Parses the extra again for the second event instead of reusing the map built
                // above.
                if (!AppState.isInLiveActivity) {
                    try {
                        HashMap<String, String> maps = new HashMap<>();

                        String s = content.getExtra();
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("anchorId")) {
                            String anchorId = jsonObject.getString("anchorId");
                            maps.put("lastLiveUId", AppState.lastLiveUid);
                            maps.put("nowUId", String.valueOf(anchorId));
                            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_GetClickAcceptIMFromAnchorApkNotLiveActivity", maps);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
    }
}

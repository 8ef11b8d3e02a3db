/*
 * Reports analytics events for the stages of a live video link, each built as a map of string
 * values and handed to UserBehaviorTracker. Most events carry the seconds since
 * AppState.linkStartTime and since AppState.get2008MessageTime, plus AppState.liveFrom and the
 * camera, audio and storage permission results. Zaya_GetEnterLinkMessage is the only method that
 * writes shared state: it stamps get2008MessageTime, so the fromGet2008time of every other event
 * measures from its last call.
 */
package io.agora.openlive.activities;

import android.text.TextUtils;

import app.config.state.AppState;
import com.melveria.liabrary.permission.PermissionConstants;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;
import lib.permissions.check.PermissionChecker;

import java.util.HashMap;

public class LiveUserBehaviorHelper {
    /**
     * Stamps the time before building the map, so its own fromGet2008time is the gap between two
     * close clock reads divided by 1000, normally 0.
     */
    public static void Zaya_GetEnterLinkMessage(String cName, String liveId) {
        AppState.get2008MessageTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        // Each permission value is the string form of the check result for the app context, taken
        // at the moment the event is built.
        params.put("CAMERA",
                String.valueOf(PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_CAMERA)));
        params.put("AUDIO", String.valueOf(
                PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_AUDIO)));
        params.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(PermissionChecker.checkPermission(
                AppContextHolder.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));
        // Elapsed seconds are truncated by integer division: 12,900 ms since linkStartTime gives
        // 12, and anything under 1000 ms gives 0.
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        params.put("cname", cName);
        params.put("LiveFrom", AppState.liveFrom);
        params.put("liveId", liveId);
        // The reported event name is Zaya_GetPushLinkMessage, not the method's own name.
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GetPushLinkMessage", params);
    }

    /**
     * Sent through trackAppEvent without a context, like Zaya_RejectedForLianM. It carries no
     * channel or user ids, only the timings, the source and the permission results.
     */
    public static void Zaya_get2008LiveActivityOnDestroy() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("LiveFrom", AppState.liveFrom);
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        params.put("CAMERA",
                String.valueOf(PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_CAMERA)));
        params.put("AUDIO", String.valueOf(
                PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_AUDIO)));
        params.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(PermissionChecker.checkPermission(
                AppContextHolder.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));
        UserBehaviorTracker.getInstance().trackAppEvent("Zaya_get2008LiveActivityOnDestroy", params);
    }

    /**
     * uid and elapsed are turned into strings, while channel and from are stored as given, so a
     * null argument stays a null map value.
     */
    public static void Zaya_MySelfEnterAgoraSuccess(String channel, int uid, int elapsed, String from) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("elapsed", String.valueOf(elapsed));
        params.put("channel", channel);
        params.put("from", from);
        params.put("LiveFrom", AppState.liveFrom);
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        params.put("CAMERA",
                String.valueOf(PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_CAMERA)));
        params.put("AUDIO", String.valueOf(
                PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_AUDIO)));
        params.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(PermissionChecker.checkPermission(
                AppContextHolder.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_MySelfEnterAgoraSuccess", params);
    }

    /**
     * Unlike the self-join event, the channel key is left out entirely when the channel is null or
     * empty.
     */
    public static void Zaya_OtherEnterAgoraSuccess(int uid, int elapsed, String from, String channel) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("elapsed", String.valueOf(elapsed));
        params.put("from", from);
        params.put("LiveFrom", AppState.liveFrom);
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        params.put("CAMERA",
                String.valueOf(PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_CAMERA)));
        params.put("AUDIO", String.valueOf(
                PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_AUDIO)));
        params.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(PermissionChecker.checkPermission(
                AppContextHolder.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_OtherEnterAgoraSuccess", params);
    }

    /**
     * Replaces a missing channel or uid with placeholder text so the report shows which value was
     * empty. No permission or fromGet2008time fields are added to this event.
     */
    public static void Zaya_GetEnterLinkMessageParamsIsError(String token, String channel, String uid, String from) {
        HashMap<String, String> params;
        params = new HashMap<>();
        if (TextUtils.isEmpty(channel)) {
            params.put("channel", "channel is null");
        } else {
            params.put("channel", channel);
        }
        if (TextUtils.isEmpty(uid)) {
            params.put("uid", "uid is null");
        } else {
            params.put("uid", uid);
        }
        if (TextUtils.isEmpty(token)) {
            params.put("token", "token is null");
        } else {
            // Only report that a token is present, never its value
            params.put("token", "token is set");
        }
        params.put("from", from);
        params.put("LiveFrom", AppState.liveFrom);
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GetEnterLinkMessageParamsIsError", params);
    }

    /**
     * Carries the refusal reason with the channel name and live id, and makes no permission
     * checks.
     */
    public static void Zaya_RejectedForLianM(String reason, String cName, String liveId) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("reason", reason);
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("cname", cName);
        params.put("liveId", liveId);
        params.put("LiveFrom", AppState.liveFrom);
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        UserBehaviorTracker.getInstance().trackAppEvent("Zaya_RejectedForLianM", params);
    }

    /**
     * Builds the same fields as Zaya_MySelfEnterAgoraSuccess but sends them under the event name
     * onFirstRemoteVideoDecoded.
     */
    public static void onFirstRemoteVideoDecoded(int uid, int elapsed, String channel, String from) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("elapsed", String.valueOf(elapsed));
        params.put("channel", channel);
        params.put("from", from);
        params.put("LiveFrom", AppState.liveFrom);
        params.put("time", String.valueOf((System.currentTimeMillis() - AppState.linkStartTime) / 1000));
        params.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - AppState.get2008MessageTime) / 1000));
        params.put("CAMERA",
                String.valueOf(PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_CAMERA)));
        params.put("AUDIO", String.valueOf(
                PermissionChecker.checkPermission(AppContextHolder.getContext(), PermissionConstants.PERMISSION_AUDIO)));
        params.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(PermissionChecker.checkPermission(
                AppContextHolder.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "onFirstRemoteVideoDecoded", params);
    }
}

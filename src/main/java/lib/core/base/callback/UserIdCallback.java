package lib.core.base.callback;

/**
 * Answer of IArgoraService.getUserId: the user id and app id behind a vsId.
 */
public interface UserIdCallback {
    void getUserId(String userId, String appId);
}

package lib.core.base.callback;

/**
 * Answer of IArgoraService.getUserInfo: nickname, user id, app id and vsId of a user.
 */
public interface UserInfoCallback {
    void getUserInfo(String name, String userId, String appId, String vsId);
}

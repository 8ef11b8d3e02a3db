package lib.base.service.db;

import java.io.Serializable;

/**
 * A cached IM user row: id, nickname and avatar address, as stored by DBService.insertRongUserInfo.
 */
public class UserInfo implements Serializable {
    public String userId;
    public String name;
    public String portraitUrl;

    public UserInfo() {
    }

    public UserInfo(String userId, String name, String portraitUrl) {
        this.userId = userId;
        this.name = name;
        this.portraitUrl = portraitUrl;
    }
}

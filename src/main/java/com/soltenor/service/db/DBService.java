/*
 * Declares local storage for chat user details, robot link records and pending UPI payment
 * results, keyed by user, robot or order id.
 */
package com.soltenor.service.db;

import android.content.Context;

import lib.base.service.annotation.ImplementedBy;
import lib.base.service.db.UserInfo;

import java.io.Serializable;
import java.util.List;

@ImplementedBy("com.soltenor.db.api.DBServiceImp")
public interface DBService extends Serializable {
    void init(Context context);
    void insertRongUserInfo(String userId, String name, String portraitUri);

    UserInfo queryUserInfo(String userId);

    void insertRobotLinkBean(String id);
    void inserRobotABBean(String id);

    int queryRobotLinkBeanNum(String id);
    boolean isRobotABBean(String id);

    void deleteRobotLinkBean();

    void insertPayUpiResultBean(String orderId, String upiId, String amount, String txnId);
    void deletePayUpiResultBean(String orderId);
    /**
     * Inserts take four separate fields but this returns plain strings, so the implementation sets
     * how a stored row becomes a string.
     */
    List<String> queryPayUpiResultBean();
}

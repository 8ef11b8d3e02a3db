/*
 * Serializable pair of a user id and an integer status.
 */
package com.soltenor.zaya.common.user;

import java.io.Serializable;

public class ReqestBeanOnlineState implements Serializable {

    public String userId;
    public int status;
}

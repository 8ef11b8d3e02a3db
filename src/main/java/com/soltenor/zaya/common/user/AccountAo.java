/*
 * Request carrying a user id; its constructor nulls the productId and appKey that BaseAo's
 * initializers set.
 */
package com.soltenor.zaya.common.user;

public class AccountAo  extends BaseAo {

    public AccountAo() {
        this.productId = null;
        this.appKey = null;
    }
    public String userId;
}

/*
 * Config query request; biz is boxed, so it can be left null.
 */
package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

public class ConfigAo extends BaseAo {
    public String key;
    public Integer biz;
    public String userId;
    public String uId;
}

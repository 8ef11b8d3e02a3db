package io.rong.imkit.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Page of official (customer-service) messages after maxId.
 */
public class IMUserAo extends BaseAo {
    public String userId;
    public Integer pageNo;
    public Integer pageSize;
    public Integer maxId;
    public String language;
}

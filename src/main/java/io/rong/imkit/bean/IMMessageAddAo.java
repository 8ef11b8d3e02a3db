package io.rong.imkit.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * A message the user wrote to customer service.
 */
public class IMMessageAddAo extends BaseAo {
    public String uid;
    public String content;
}

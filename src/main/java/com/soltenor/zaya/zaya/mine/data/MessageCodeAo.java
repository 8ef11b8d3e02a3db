package com.soltenor.zaya.zaya.mine.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Phone binding: sendMessageCode sends a code to zone+phone, bindPhone checks it.
 */
public class MessageCodeAo extends BaseAo {
    public String phone;
    public String zone;
    public String lang;
    public String sign;
    public String userId;
    public String code;
}

package io.rong.imkit.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * An app event of the user (event name, extra as JSON) reported to the server.
 */
public class AppEventInformAo extends BaseAo {
    public String userId;
    public String event;
    public String extra;
}

package com.soltenor.service.pay;

/**
 * Who a purchase is made for: screens set these before opening a pay page (the chat partner or the
 * page that asked), PayHelper sends them in the order's extra, and the IM pay message reports and
 * then clears them.
 */
public class PayParams {
    public static String payFrom;
    public static String robotUid;
    public static String robotNickName;
}

// Stand-in for the RongCloud IM SDK (customer-service settings carried by UIMessage).
package io.rong.imlib;

public class CustomServiceConfig {
    public int userTipTime;
    public String userTipWord;
    public int adminTipTime;
    public String adminTipWord;
}

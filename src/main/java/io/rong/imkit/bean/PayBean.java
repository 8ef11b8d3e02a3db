package io.rong.imkit.bean;

import java.io.Serializable;

/**
 * Extra JSON of an IMPayMessage: the order that went through and what it bought.
 */
public class PayBean implements Serializable {
    public String orderId;
    public String currency;
    public double amount;
    /** Where the purchase started, e.g. "svipRecharge". */
    public String source;
    /** True for a VIP purchase, false for diamonds. */
    public boolean vip;
    /** Diamonds bought (diamond purchases). */
    public int coinNum;
    /** Free cards given with a VIP purchase. */
    public int presents;

    public boolean isVip() {
        return vip;
    }
}

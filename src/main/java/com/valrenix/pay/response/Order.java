package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * Order data for a created order. Every field is public except extra, which is reached through
 * getExtra and setExtra.
 */
public class Order implements Serializable {
    public String orderId;
    /**
     * Boxed Double, so it can be null when no amount is set.
     */
    public Double thirdAmount;
    public String thirdPayUrl;
    public String txnToken;
    public String mid;
    public String thirdOrderId;

    public String oldPayProductId;
    public Integer subUpGrade;

    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

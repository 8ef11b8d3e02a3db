package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * Serializable payment details for an order. Numeric fields are primitives, so unset values read
 * as 0, and notice starts false.
 */
public class OrderResponseExtra implements Serializable {

    public String txnToken;
    public String upi;
    public double thirdAmount;
    public boolean notice=false;
    public String mid;
    public int privilege;
    public String thirdOrderId;
    public int subUpGrade;         //0或者1
    public String thirdPayUrl;

}

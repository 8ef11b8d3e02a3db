package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * How many one-off purchases and subscriptions the user has paid.
 */
public class FirstRechargeCheckBean implements Serializable {
    public int payCount;
    public int subCount;
}

package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * Serializable pair holding a previous purchase token and a previous order id.
 */
public class GPTokenAndOrderId implements Serializable {

    public String oldPurchaseToken;
    public String oldOrdId;
}

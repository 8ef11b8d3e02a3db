/*
 * Carries the diamond and match card counts of a VIP bonus; both default to 0.
 */
package com.soltenor.service.pay;

import java.io.Serializable;

public class VipBonusItem implements Serializable {
    public int diamondNum;
    public int matchCardNum;
}

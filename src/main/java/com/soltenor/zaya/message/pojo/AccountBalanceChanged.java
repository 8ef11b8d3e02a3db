/*
 * Carries a balance-change update, with gold as a long and the vigor value as a BigDecimal, so a
 * fractional vigor is kept exactly.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

//用户余额变化
public class AccountBalanceChanged  implements Serializable {
	public long userGold; //余额--金币的值
	public BigDecimal userVigor;	//体力值

	/**
	 * Reads the userGold field even though the accessor is named getUserGod.
	 */
	public long getUserGod() {
		return userGold;
	}

	public BigDecimal getUserVigor() {
		return userVigor;
	}

	public void setUserGod(long userGod) {
		this.userGold = userGod;
	}

	public void setUserVigor(BigDecimal userVigor) {
		this.userVigor = userVigor;
	}
}

/*
 * Reports an insufficient balance with the current gold balance and a countdown in seconds.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

//余额不足
public class AccountBalanceInsufficient implements Serializable {
	public int countDown;//倒数秒
	public long userGold;//余额--金币的值

	public int getCountDown() {
		return countDown;
	}

	public long getUserGold() {
		return userGold;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public void setUserGold(long userGold) {
		this.userGold = userGold;
	}
}

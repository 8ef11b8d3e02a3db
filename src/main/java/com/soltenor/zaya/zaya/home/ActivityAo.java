/*
 * Request fields for the activity query; isRegister defaults to -1.
 */
package com.soltenor.zaya.zaya.home;

import com.soltenor.zaya.common.user.BaseAo;

public class ActivityAo extends BaseAo {

	public String userId;
	public int entrance;
	public int isRegister = -1;

}

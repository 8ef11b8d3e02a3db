/*
 * Public-field data holder extending BaseAo with five string fields, three prefixed anchor and two
 * prefixed user, all null until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class HuntCallRechargeRemindAo extends BaseAo {
	public String anchorUid;
	public String anchorAppId;
	public String anchorUserId;
	public String userAppId;
	public String userUserId;
}

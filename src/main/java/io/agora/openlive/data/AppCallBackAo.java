/*
 * Public-field data holder extending BaseAo; roomType defaults to the string "0", and the other
 * four fields start null.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class AppCallBackAo extends BaseAo {

	public String cname;
	public String roomType="0";
	public String userId;
	public String uid;
	public String eventType;

}

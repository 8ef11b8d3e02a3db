/*
 * Public-field data holder extending BaseAo with three string ids plus an int field AnchorOrUser
 * that starts at 0.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class QueryLevelAo extends BaseAo {
	public String userId;
	public int AnchorOrUser;
	public String targetUserId;
	public String targetAppId;
}

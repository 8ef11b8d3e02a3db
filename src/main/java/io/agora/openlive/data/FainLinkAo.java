/*
 * Public-field data holder extending BaseAo with four string fields, each null until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class FainLinkAo extends BaseAo {
	public String cname;
	public String userId;
	public String linkAppId;
	public String linkUserId;
}

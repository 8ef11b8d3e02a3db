/*
 * Public-field data holder extending BaseAo with two string fields, cname and liveId, both null
 * until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class LinkRequestBean extends BaseAo {
	public String cname;
	public String liveId;
}

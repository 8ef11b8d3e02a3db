/*
 * Public-field data holder extending BaseAo; streamType defaults to "1", and linkAppId is read
 * from AppConfig.getEnvKeyB() each time an instance is constructed. The other fields start as
 * null, false or 0.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

import app.config.state.AppConfig;

public class LinkRequestAo extends BaseAo {
	public String cname;
	public String streamType = "1";
	public String userId;
	public String tracking;
	public boolean linkCardUsable;
	public String liveId;
	public String linkAppId = AppConfig.getEnvKeyB();
	public String stateView;
	public int taskSign;
	public String linkUserId;
}

/*
 * Public-field holder extending BaseAo with three string fields, userId, event and extra, all null
 * until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class ZayaAppEventInformAo extends BaseAo {
	public String userId;
	public String event;
	public String extra;
}

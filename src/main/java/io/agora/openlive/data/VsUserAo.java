/*
 * Public-field holder extending BaseAo carrying a single string, vsId, which is null until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class VsUserAo extends BaseAo {

	public String vsId;
}

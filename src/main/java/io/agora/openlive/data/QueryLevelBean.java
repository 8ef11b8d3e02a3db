/*
 * Public-field holder extending BaseAo with two int fields, level and grade, both 0 until set.
 */
package io.agora.openlive.data;

import com.soltenor.zaya.common.user.BaseAo;

public class QueryLevelBean extends BaseAo {

	public int level;
	public int grade;
}

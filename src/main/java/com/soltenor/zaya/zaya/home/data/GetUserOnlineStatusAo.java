/*
 * Request object extending BaseAo that carries a list of GetUserAo user and app id entries.
 */
package com.soltenor.zaya.zaya.home.data;

import com.soltenor.zaya.common.user.BaseAo;

import java.util.List;

public class GetUserOnlineStatusAo extends BaseAo {
  public List<GetUserAo> users;

}

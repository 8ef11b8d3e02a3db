/*
 * Request object extending BaseAo that carries feedback source, type, text, an image, an email and
 * the user id.
 */
package com.soltenor.zaya.zaya.home.data;

import com.soltenor.zaya.common.user.BaseAo;

public class FeedbackAo extends BaseAo {
  public int source;
  public int type;
  public String content;

  public String img;

  public String email;
  public String userId;
}

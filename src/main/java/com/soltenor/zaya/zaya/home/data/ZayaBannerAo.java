/*
 * Request object extending BaseAo with user id, device, version and language, plus nullable
 * integer model code and app type.
 */
package com.soltenor.zaya.zaya.home.data;

import com.soltenor.zaya.common.user.BaseAo;

public class ZayaBannerAo extends BaseAo {
  public String userId;
  public String device;
  public String version;
  public String lang;
  public Integer modelCode;
  public Integer appType;
}

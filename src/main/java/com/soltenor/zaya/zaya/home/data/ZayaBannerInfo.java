/*
 * Serializable banner entry with image and MP4 URLs, and type and game ids. It also holds config
 * title, description, URL and a nullable drawable id.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class ZayaBannerInfo implements Serializable {
  public String url;
  public String mp4Url;
  public int type;
  public int gameId;
  public String configTitle;
  public String configDesc;
  public String configUrl;
  public Integer configDrawable;
}

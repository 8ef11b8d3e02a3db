/*
 * Serializable pairing of a video URL with an integer image resource, both set by the constructor.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class VideoBean implements Serializable {

  public String url;

  public int imageRes;

  public VideoBean(String url, int imageRes) {
    this.url = url;
    this.imageRes = imageRes;
  }
}

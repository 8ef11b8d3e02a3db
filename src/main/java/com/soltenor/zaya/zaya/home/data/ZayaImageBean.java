/*
 * Serializable record of an image with a nickname and the related user and app ids.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class ZayaImageBean implements Serializable {
  public String image;
  public String nickName;
  public String angleUserId;
  public String angleAppId;
}

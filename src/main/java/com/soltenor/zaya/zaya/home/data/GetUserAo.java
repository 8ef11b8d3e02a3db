/*
 * Serializable record of a user id, an app id and an integer status.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class GetUserAo implements Serializable {
  public String userId;
  public String appId;
  public int status;
}

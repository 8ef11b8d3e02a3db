/*
 * Serializable response with link and match card counts, an expiry time as a long for each, and an
 * integer downloaded field.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class QueryMatchCardNumBean implements Serializable {

  public int linkCardNum;

  public int matchCardNum;

  public long cardExpireTime;

  public long linkCardExpireTime;

  public int downloaded;

}

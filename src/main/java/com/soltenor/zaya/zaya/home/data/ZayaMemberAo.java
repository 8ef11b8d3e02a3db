/*
 * Paged request extending BaseAo with a room id, nullable page number, page size and query sign,
 * and user and language. Its robot flag starts as true.
 */
package com.soltenor.zaya.zaya.home.data;

import com.soltenor.zaya.common.user.BaseAo;

public class ZayaMemberAo extends BaseAo {
  public String roomId;

  public Integer pageNo;

  public Integer pageSize;

  public Integer querySign;

  public String userId;

  public String lang;


  public boolean abandonRobotFlag = true;
}

/*
 * Serializable entry for a listed user: avatar, ids, nickname and grade. It also carries the
 * acquaintance time text, the affinity and state integers, and a balance kept as a string.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class FindSweetiesBean implements Serializable {
  public String headImg;
  public String userId;
  public String appId;
  public String nickname;
  public String uid;
  public int grade;
  //相识时间
  public String timeStr;
  //好感度
  public int affinity;
  //状态
  public int state;

  public String balance;

}

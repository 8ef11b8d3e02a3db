/*
 * Day entry for a multi-type list adapter, with defaults of state "2", name "DAY" and day 0. Its
 * item type depends only on dayNum.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class SignBean implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {

  public static final int typeNomal = 0;
  public static final int typeDay7 = 1;

  public String state = "2";
  public String dayName = "DAY";
  public String num;
  public int dayNum = 0;

  @Override
  public int getItemType() {
    // Only dayNum 7 selects typeDay7 (1); every other value, including the default 0, gives
    // typeNomal (0).
    return dayNum == 7 ? typeDay7 : typeNomal;
  }
}

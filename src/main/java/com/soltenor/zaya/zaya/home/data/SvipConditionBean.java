/*
 * Serializable set of three integers: level, diamonds and days.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class SvipConditionBean implements Serializable {
  public int level;
  public int diamonds;
  public int days;
}

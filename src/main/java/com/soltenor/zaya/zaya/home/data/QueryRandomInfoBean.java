/*
 * Serializable response holding two integers, a card count and a random price.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class QueryRandomInfoBean implements Serializable {
  public int cardNum;

  public int randomPrice;
}

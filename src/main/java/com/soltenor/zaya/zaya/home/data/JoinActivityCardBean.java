/*
 * Serializable response with a countdown, a tomorrow reward value and a list of received awards,
 * each award giving only a goods count.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;
import java.util.List;

public class JoinActivityCardBean implements Serializable {
  public int countDown;

  public int tomorrowRec;

  public List<ReceivedAward> receivedAwards;

  public static class ReceivedAward {
    public int goodsNum;
  }
}

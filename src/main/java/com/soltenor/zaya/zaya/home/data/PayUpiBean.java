/*
 * Serializable record of a payment response string, its order id and two app name fields.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class PayUpiBean implements Serializable {
  public String response;
  public String orderId;
  public String uipAppName;
  public String uipAppPageName;

}

/*
 * Serializable response carrying a single boolean white flag.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class UserCheckBean implements Serializable {
  public boolean white;
}

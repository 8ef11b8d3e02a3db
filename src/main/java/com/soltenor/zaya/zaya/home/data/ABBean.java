/*
 * Serializable holder for a single A/B version string, with no behaviour of its own.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class ABBean implements Serializable {
  public String abVersion;
}

/*
 * Callback interface whose only method takes no arguments and is invoked to signal a click.
 */
package com.soltenor.zaya.zaya.home.data;

public interface ClickCallback {

  void onClick();
}

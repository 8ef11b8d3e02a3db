/*
 * Single no-argument callback, onTrigger, that returns nothing.
 */
package app.toggle;

public interface Callback {
    void onTrigger();
}

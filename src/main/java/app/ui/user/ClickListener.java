/*
 * Single-method callback that takes no arguments and returns nothing, used for click handling.
 */
package app.ui.user;

public interface ClickListener {
    void onClick();
}

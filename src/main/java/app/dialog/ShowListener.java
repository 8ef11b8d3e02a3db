/*
 * One-method callback that DialogQueue uses to mark an entry as showing.
 */
package app.dialog;

public interface ShowListener {
    void onShown();
}

/*
 * Callback whose flag DialogQueue reads: true keeps the entry waiting, false removes it.
 */
package app.dialog;

public interface CrowdOutListener {
    void onCrowdOut(boolean preempted);
}

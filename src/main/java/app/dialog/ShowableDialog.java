/*
 * Operations DialogQueue needs: show, two listener hooks, preempted flag, showable check.
 */
package app.dialog;

public interface ShowableDialog {
    void show();
    void setOnShowListener2(ShowListener listener);
    void setCrowdOutListener(CrowdOutListener listener);
    void setPreempted(boolean preempted);
    boolean isShowable();
}

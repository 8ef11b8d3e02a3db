/*
 * Keeps dialogs in one process-wide queue so that the entry with the lowest priority number gets
 * the screen. addDialog registers an entry and hooks show and crowd-out listeners onto its dialog.
 * Those listeners keep the entry's showing and prepareShow flags current, and when a dialog leaves
 * for good they drop it and try the next one. showDialog and scheduleShowNext decide whether an
 * entry may appear now or must wait. An entry with a lower number can push out the one showing and
 * mark it to come back.
 */
package app.dialog;

import app.ui.media.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗队列
 */
public class DialogQueue {

    /**
     * Smaller numbers win: 1 ranks highest, and a lower number can push out a dialog with a higher
     * one.
     */
    public static final int PRIORITY_LEVEL_1 = 1;
    public static final int PRIORITY_LEVEL_2 = 2;
    public static final int PRIORITY_LEVEL_3 = 3;
    public static final int PRIORITY_LEVEL_4 = 4;
    public static final int PRIORITY_LEVEL_5 = 5;

    /**
     * volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built queue.
     */
    private static volatile DialogQueue instance;

    /**
     * Null until the first addDialog. showDialog uses that null to show a dialog directly, without
     * any priority check.
     */
    private List<QueueEntry> dialogs;

    public static DialogQueue getInstance() {
        if (instance == null) {
            synchronized (DialogQueue.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    private DialogQueue() {
    }

    /**
     * Linear scan for the entry with the smallest priority number; ties keep the earliest added
     * because the comparison is strict. For priorities [3, 1, 1] it returns the entry at index 1.
     * It returns null when the list is null or empty. Every entry counts, whether showing or
     * waiting, so the result can be the dialog already on screen.
     */
    private synchronized QueueEntry findTopPriorityDialog() {
        int maxPriority = -1;
        int size = dialogs == null ? 0 : dialogs.size();
        int index = -1;

        if (dialogs == null) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            QueueEntry dialog = dialogs.get(i);
            if (i == 0) {
                maxPriority = dialog.getPriority();
                index = i;
            } else {
                int priority = dialog.getPriority();
                if (priority < maxPriority) {
                    maxPriority = priority;
                    index = i;
                }
            }
        }

        if (index != -1) {
            return dialogs.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the first entry whose showing flag is set, a flag only the addDialog listeners
     * change; null when none is flagged.
     */
    private synchronized QueueEntry findShowingDialog() {
        int size = dialogs == null ? 0 : dialogs.size();

        if (dialogs == null) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            QueueEntry dialog = dialogs.get(i);
            if (dialog != null && dialog.getDialog() != null && dialog.isShowing()) {
                return dialog;
            }
        }

        return null;
    }

    /**
     * The entry need not be in the list: showDialog passes caller-made entries straight here.
     */
    private void showDialogIfAllowed(QueueEntry dialogParam) {
        if (dialogParam == null || dialogParam.getDialog() == null) {
            return;
        }

        QueueEntry topPriorityDialog = findShowingDialog();

        // With nothing flagged as showing, the entry appears if its dialog reports itself
        // showable.
        if (topPriorityDialog == null) {
            if (dialogParam.getDialog().isShowable()) {
                dialogParam.getDialog().show();
            }
        } else {
            int maxPriority = topPriorityDialog.getPriority();
            int priority = dialogParam.getPriority();
            // Only a strictly smaller number preempts. With priority 3 showing, an entry of
            // priority 1 is shown. Another 3, or anything larger, does nothing here.
            if (priority < maxPriority) {
                if (dialogParam.getDialog().isShowable()) {
                    // 抢占弹窗
                    dialogParam.getDialog().show();
                    // The pushed-out dialog is told it was preempted, and its entry is set to be
                    // shown again by showNextDialog.
                    topPriorityDialog.getDialog().setPreempted(true);
                    topPriorityDialog.setPrepareShow(true);
                }
            }
        }
    }

    /**
     * Considers only the single top-priority entry and shows it when it is marked to show and its
     * dialog is showable; otherwise this call shows nothing.
     */
    private synchronized void showNextDialog() {
        QueueEntry next = findTopPriorityDialog();

        if (next != null) {
            if (next.isPrepareShow() && next.getDialog().isShowable()) {
                next.getDialog().show();
            }
        }
    }

    /**
     * Entries that are null or have no dialog are ignored. There is no duplicate check, so adding
     * the same entry twice lists it twice.
     */
    public synchronized void addDialog(QueueEntry dialog) {
        if (dialog == null || dialog.getDialog() == null) {
            return;
        }

        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }

        // Once the dialog reports it is on screen, its entry is marked showing and no longer
        // waiting.
        dialog.getDialog().setOnShowListener2(new ShowListener() {
            @Override
            public void onShown() {
                dialog.setShowing(true);
                dialog.setPrepareShow(false);
            }
        });

        dialog.getDialog().setCrowdOutListener(new CrowdOutListener() {
            @Override
            public void onCrowdOut(boolean isCrowdOut) {
                dialog.setShowing(false);
                // true means another dialog pushed this one out, so the entry stays queued to come
                // back. false means it left for good, so it is removed and the next top entry gets
                // a chance.
                if (isCrowdOut) {
                    dialog.setPrepareShow(true);
                } else {
                    // Removes this same entry object from the current list. After a clear the list
                    // is empty, so nothing is removed and showNextDialog finds no entry.
                    dialogs.remove(dialog);
                    showNextDialog();
                }
            }
        });

        dialogs.add(dialog);
    }

    /**
     * Clears the waiting flag on every entry and the preempted flag on every dialog, then empties
     * the list. No dialog is closed. The list stays non-null, so later showDialog calls still go
     * through the priority check.
     */
    public synchronized void clearAll() {
        int size = dialogs == null ? 0 : dialogs.size();
        if (dialogs == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (dialogs.get(i) != null) {
                dialogs.get(i).setPrepareShow(false);
            }
        }

        size = dialogs.size();
        for (int i = 0; i < size; i++) {
            if (dialogs.get(i) != null) {
                ShowableDialog dialog = dialogs.get(i).getDialog();
                if (dialog != null) {
                    dialog.setPreempted(false);
                }
            }
        }

        dialogs.clear();
    }

    /**
     * Works like clearAll, except that the dialogs' preempted flags are reset only when dismiss is
     * true; no dialog is closed either way.
     */
    public synchronized void clearDialogs(boolean dismiss) {
        int size = dialogs == null ? 0 : dialogs.size();
        if (dialogs == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (dialogs.get(i) != null) {
                dialogs.get(i).setPrepareShow(false);
            }
        }

        if (dismiss) {
            size = dialogs.size();
            for (int i = 0; i < size; i++) {
                if (dialogs.get(i) != null) {
                    ShowableDialog dialog = dialogs.get(i).getDialog();
                    if (dialog != null) {
                        dialog.setPreempted(false);
                    }
                }
            }
        }

        dialogs.clear();
    }

    /**
     * The top entry is looked up only when the runnable runs 500 ms later, so entries added or
     * removed in between count. It then goes through the same preemption check as showDialog.
     */
    public synchronized void scheduleShowNext() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                QueueEntry dialog = findTopPriorityDialog();
                if (dialog != null) {
                    showDialogIfAllowed(dialog);
                }
            }
        }, 500L);
    }

    /**
     * Before any addDialog the dialog shows directly if it is showable. After that it must pass
     * the priority check against whatever is flagged as showing. The entry is not added to the
     * list here.
     */
    public synchronized void showDialog(QueueEntry dialogParam) {
        if (dialogParam == null || dialogParam.getDialog() == null) {
            return;
        }

        if (dialogs == null) {
            if (dialogParam.getDialog().isShowable()) {
                dialogParam.getDialog().show();
            }
        } else {
            showDialogIfAllowed(dialogParam);
        }
    }

    /**
     * Record for one dialog: its priority plus two flags the listeners keep current. prepareShow
     * means it should appear when its turn comes; showing means it is on screen.
     */
    public static class QueueEntry {

        private ShowableDialog dialog;
        private int priority;
        private boolean prepareShow;
        private boolean showing;

        private QueueEntry(QueueEntry.Builder builder) {
            this.dialog = builder.dialog;
            this.priority = builder.priority;
            // showing is not taken from the builder, so every new entry starts as not showing.
            this.prepareShow = builder.prepareShow;
        }

        public ShowableDialog getDialog() {
            return dialog;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isPrepareShow() {
            return prepareShow;
        }

        public boolean isShowing() {
            return showing;
        }

        public void setDialog(ShowableDialog dialog) {
            this.dialog = dialog;
        }

        public void setPrepareShow(boolean prepareShow) {
            this.prepareShow = prepareShow;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }

        public static class Builder {
            private ShowableDialog dialog;
            private int priority;
            /**
             * New entries are marked to show unless told otherwise. The priority defaults to 0,
             * which ranks above every PRIORITY_LEVEL constant.
             */
            private boolean prepareShow = true;

            public QueueEntry build() {
                return new QueueEntry(this);
            }

            public QueueEntry.Builder setDialog(ShowableDialog dialog) {
                this.dialog = dialog;
                return this;
            }

            public QueueEntry.Builder setPriority(int priority) {
                this.priority = priority;
                return this;
            }

            public QueueEntry.Builder setPrepareShow(boolean prepareShow) {
                this.prepareShow = prepareShow;
                return this;
            }
        }
    }
}

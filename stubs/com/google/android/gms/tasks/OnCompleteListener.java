// Stand-in for Google Play services Tasks (called when a task finishes, whatever the outcome).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

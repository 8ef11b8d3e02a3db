// Stand-in for Fresco (the pending or finished result of an image fetch).
package com.facebook.datasource;

import java.util.concurrent.Executor;

public interface DataSource<T> {
    boolean isClosed();

    T getResult();

    boolean hasResult();

    boolean isFinished();

    boolean hasFailed();

    Throwable getFailureCause();

    float getProgress();

    boolean close();

    /** The subscriber is called on executor once the result or failure is in (at once if it already is). */
    void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}

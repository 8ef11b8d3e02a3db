// Stand-in for Fresco (a DataSource whose producer sets the result or failure by hand).
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SimpleDataSource<T> implements DataSource<T> {
    private final List<Object[]> subscribers = new ArrayList<>();
    private T result;
    private Throwable failure;
    private boolean finished;
    private boolean closed;

    protected SimpleDataSource() {
    }

    public static <T> SimpleDataSource<T> create() {
        return new SimpleDataSource<>();
    }

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    @Override
    public synchronized boolean hasResult() {
        return result != null;
    }

    @Override
    public synchronized boolean isFinished() {
        return finished;
    }

    @Override
    public synchronized boolean hasFailed() {
        return failure != null;
    }

    @Override
    public synchronized Throwable getFailureCause() {
        return failure;
    }

    @Override
    public synchronized float getProgress() {
        return finished ? 1f : 0f;
    }

    @Override
    public boolean close() {
        List<Object[]> toCancel;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            result = null;
            toCancel = finished ? new ArrayList<Object[]>() : new ArrayList<>(subscribers);
            subscribers.clear();
        }
        for (Object[] entry : toCancel) {
            notify(entry, false, true);
        }
        return true;
    }

    @Override
    public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        Object[] entry = new Object[]{dataSubscriber, executor};
        boolean deliverNow;
        synchronized (this) {
            if (closed) {
                return;
            }
            deliverNow = finished;
            if (!finished) {
                subscribers.add(entry);
            }
        }
        if (deliverNow) {
            notify(entry, hasFailed(), false);
        }
    }

    public boolean setResult(T value) {
        return finish(value, null);
    }

    public boolean setFailure(Throwable throwable) {
        return finish(null, throwable != null ? throwable : new Exception("unknown failure"));
    }

    private boolean finish(T value, Throwable throwable) {
        List<Object[]> toNotify;
        synchronized (this) {
            if (finished || closed) {
                return false;
            }
            finished = true;
            result = value;
            failure = throwable;
            toNotify = new ArrayList<>(subscribers);
            subscribers.clear();
        }
        for (Object[] entry : toNotify) {
            notify(entry, throwable != null, false);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void notify(Object[] entry, final boolean failed, final boolean cancelled) {
        final DataSubscriber<T> subscriber = (DataSubscriber<T>) entry[0];
        Executor executor = (Executor) entry[1];
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    subscriber.onCancellation(SimpleDataSource.this);
                } else if (failed) {
                    subscriber.onFailure(SimpleDataSource.this);
                } else {
                    subscriber.onNewResult(SimpleDataSource.this);
                }
            }
        });
    }
}

package app.retrofit.call;

import android.os.Handler;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import app.shared.device.android.util.NetworkUtils;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import sdk.core.SdkClient;

/**
 * Runs a service call in the background and hands its outcome to the callback on the main thread:
 * onSuccess with the data of a reply whose code is 200, onError with the server's code and message
 * otherwise (also reported to the SDK client's callback), onException for a failed call,
 * onNoNetWork when the device is offline, and onFinish after each of them.
 */
public class CallExecutor {

    public static final int SUCCESS_CODE = 200;

    public static <T> Task<T> execute(Flowable<? extends MiddleBaseDataWrapper<T>> call, RetrofitCallback<T> callback) {
        return Task.create(call, callback);
    }

    public static <T> Task<T> enqueue(Flowable<? extends MiddleBaseDataWrapper<T>> call, RetrofitCallback<T> callback) {
        return Task.create(call, callback);
    }

    public static class Task<T> {

        private final Flowable<? extends MiddleBaseDataWrapper<T>> call;
        private final RetrofitCallback<T> callback;

        private Task(Flowable<? extends MiddleBaseDataWrapper<T>> call, RetrofitCallback<T> callback) {
            this.call = call;
            this.callback = callback;
        }

        public static <T> Task<T> create(Flowable<? extends MiddleBaseDataWrapper<T>> call, RetrofitCallback<T> callback) {
            return new Task<>(call, callback);
        }

        /** Starts the call; the same as enqueue(). */
        public void execute() {
            enqueue();
        }

        public void enqueue() {
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onNoNetWork();
                        }
                    }
                });
                return;
            }
            call.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiddleBaseDataWrapper<T>>() {
                @Override
                public void accept(final MiddleBaseDataWrapper<T> reply) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (reply.code == SUCCESS_CODE) {
                                SdkClient.dispatchMessage(reply.message);
                                if (callback != null) {
                                    callback.onSuccess(reply.data);
                                }
                            } else {
                                SdkClient.dispatchError(reply.code, reply.message);
                                if (callback != null) {
                                    callback.onError(reply.code, reply.message);
                                }
                            }
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable error) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (error instanceof HttpException) {
                                HttpException httpError = (HttpException) error;
                                callback.onError(httpError.code(), httpError.message());
                            } else {
                                callback.onException(error);
                            }
                        }
                    });
                }
            });
        }

        /** Runs one outcome on the main thread, then onFinish even if the outcome throws. */
        private void deliver(final Runnable outcome) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        outcome.run();
                    } finally {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }
            });
        }
    }
}

// Stand-in for the RongCloud IM SDK (send and unread-count callbacks).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}

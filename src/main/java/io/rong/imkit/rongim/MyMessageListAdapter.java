package io.rong.imkit.rongim;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * Message list of the app's chat screen (MyConversationFragment): the kit's rows, drawn by the
 * providers the app registers in IRongIMServiceImp.
 */
public class MyMessageListAdapter extends MessageListAdapter {

    public MyMessageListAdapter(Context context) {
        super(context);
    }
}

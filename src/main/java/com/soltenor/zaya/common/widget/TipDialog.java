package com.soltenor.zaya.common.widget;

import android.content.Context;

import app.ui.dialog.ConfirmDialog;

/**
 * ConfirmDialog under the names some screens use: a title, a content text, a confirm button (which
 * leaves closing to its listener) and a cancel button (which closes the dialog).
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setContent(String content) {
        setDescription(content);
    }

    public void setConfirmButton(int textRes, final ConfirmListener listener) {
        setStartButton(textRes, listener == null ? null : new OnStartClickListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }
        });
    }

    public void setCancelButton(int textRes, final CancelListener listener) {
        setEndButton(textRes, listener == null ? null : new OnEndClickListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }
        });
    }

    public interface ConfirmListener {
        void onClick();
    }

    public interface CancelListener {
        void onClick();
    }
}

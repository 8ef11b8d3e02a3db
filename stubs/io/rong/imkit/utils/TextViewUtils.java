// Stand-in for the RongCloud IMKit (builds message text with clickable links; long text is done off the main thread).
package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import io.rong.imkit.emoticon.AndroidEmoji;

public class TextViewUtils {
    private static final int SYNC_LENGTH_LIMIT = 500;

    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannable);
    }

    /** Short text comes back linked at once; longer text comes back plain and the linked form goes to the callback. */
    public static SpannableStringBuilder getSpannable(final String content, final RegularCallBack callBack) {
        if (content == null) {
            return new SpannableStringBuilder("");
        }
        if (content.length() <= SYNC_LENGTH_LIMIT || callBack == null) {
            return build(content);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.finish(build(content));
            }
        }, "TextViewUtils").start();
        return new SpannableStringBuilder(content);
    }

    private static SpannableStringBuilder build(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(AndroidEmoji.ensure(content));
        Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        return builder;
    }
}

// Stand-in for the vendor commonutils ToastUtils: shows Android toasts with the application context.
package com.quvideo.vivashow.library.commonutils;

import android.content.Context;
import android.widget.Toast;

import com.dynamicload.framework.app.AppContextHolder;

public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(String text) {
        show(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }
}

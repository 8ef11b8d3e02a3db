/*
 * Static helpers for Android lifecycle checks, runtime permission checks and null-tolerant list
 * and map handling. isDialogValid delegates to isActivityValid when a dialog's context directly
 * wraps an Activity. deepCopy round-trips a list through Java serialisation.
 */
package app.util;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CommonUtils {

    /**
     * 检查 Dialog 是否有效
     */
    public static boolean isDialogValid(Dialog dialog) {
        // A hidden dialog is invalid. A showing dialog is valid unless its context's immediate
        // base is an Activity that is finishing or destroyed. Only one wrapper level is unwrapped
        // here, unlike findActivity.
        if (dialog.isShowing()) {
            Context context = dialog.getContext();
            if (context != null && context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                if (wrapper.getBaseContext() instanceof Activity) {
                    return isActivityValid((Activity) wrapper.getBaseContext());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 检查 Activity 是否有效
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The Activity that a context (such as a dialog's theme wrapper) wraps, or null.
     */
    public static Activity findActivity(Context context) {
        // Walks down the wrapper chain until it finds an Activity. Reaching a context that is not
        // a ContextWrapper, including null, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean hasPermissions(Context context) {
        if (context == null) {
            return false;
        }
        // All four permissions are checked, and any single denial makes the result false.
        boolean hasPermissions = true;

        int recordPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (recordPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
        }

        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
        }

        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
        }

        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
        }

        return hasPermissions;
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // Example: a list of size 3 accepts indexes 0 to 2. A null list never has a valid index.
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * 获取 list 的深copy
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // The list and every element must be Serializable, or writeObject throws
        // NotSerializableException. The result is rebuilt from bytes, so it shares no element
        // objects with src.
        ByteArrayOutputStream byt = new ByteArrayOutputStream();
        ObjectOutputStream obs = new ObjectOutputStream(byt);
        obs.writeObject(src);
        ByteArrayInputStream byi = new ByteArrayInputStream(byt.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(byi);
        return (List<T>) ois.readObject();
    }

    public static boolean listEquals(List<?> list1, List<?> list2) {
        // The same reference, including two nulls, is equal.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }

        ListIterator<?> e1 = list1.listIterator();
        ListIterator<?> e2 = list2.listIterator();
        while (e1.hasNext() && e2.hasNext()) {
            Object o1 = e1.next();
            Object o2 = e2.next();
            // Elements are compared pairwise with equals, and null matches only null.
            if (!(o1 == null ? o2 == null : o1.equals(o2))) {
                return false;
            }
        }
        // Equal only when both iterators run out together, so [a] and [a, b] differ.
        return !(e1.hasNext() || e2.hasNext());
    }

    public static boolean isListEmpty(List<?> list) {
        // A null list counts as empty.
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        // A null map counts as empty.
        return map == null || map.isEmpty();
    }
}

package lib.permissions.check;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether every permission of a group is granted to the app.
 */
public class PermissionChecker {

    public static boolean checkPermission(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

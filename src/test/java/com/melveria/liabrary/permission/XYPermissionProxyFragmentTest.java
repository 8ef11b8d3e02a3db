package com.melveria.liabrary.permission;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar pick asks for storage through the proxy fragment, then takephoto asks for the camera; each answer
 * is what Robolectric's shadow grants. Granted, the camera opens; denied, nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class XYPermissionProxyFragmentTest {
    @Rule public Backend backend = new Backend();

    /** Answers the last permission request as the system would, granting or denying all it asked. */
    private static void answer(EditUserInfoActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera opened since the last look, or null (permission dialogs also count as started activities). */
    private static String cameraOpened(EditUserInfoActivity activity) {
        String action = null;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                action = started.intent.getAction();
            }
        }
        return action;
    }

    @Test
    public void grantedPermissionsOpenTheCamera() {
        ProfileTesting.logIn(backend, "perm-1");
        EditUserInfoActivity hub = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ProfileTesting.click(hub.findViewById(R.id.iv_avatar));
        assertTrue(Arrays.asList(shadowOf(hub).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(PermissionConstants.STORAGE_PERMISSIONS)));
        assertTrue(hub.getSupportFragmentManager().getFragments().get(0) instanceof XYPermissionProxyFragment);

        answer(hub, true);
        assertEquals(Manifest.permission.CAMERA, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(cameraOpened(hub));
        answer(hub, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraOpened(hub));
        assertTrue(hub.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void deniedStorageOpensNothing() {
        ProfileTesting.logIn(backend, "perm-2");
        EditUserInfoActivity hub = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ProfileTesting.click(hub.findViewById(R.id.iv_avatar));
        answer(hub, false);
        assertNull(cameraOpened(hub));
        assertTrue(hub.getSupportFragmentManager().getFragments().isEmpty());
    }
}

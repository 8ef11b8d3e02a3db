package io.agora.openlive.service;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.mine.PersonalActivity;
import com.soltenor.zaya.zaya.widget.OfflineGuideView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.navigation.Navigator;
import io.agora.openlive.LiveTesting;
import io.agora.openlive.activities.LiveActivity;
import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static io.agora.openlive.LiveTesting.closeAll;
import static io.agora.openlive.LiveTesting.next;
import static io.agora.openlive.LiveTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call starts only with camera and microphone allowed; the check before a VIP's call offers other
 * anchors when the called one is busy.
 */
@RunWith(RobolectricTestRunner.class)
public class IArgoraServiceImpTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void fresh() {
        LiveTesting.freshSession();
    }

    @After
    public void close() {
        closeAll();
    }

    /** The anchor's page, opened from the app as the popular list does, once its detail has loaded. */
    private PersonalActivity anchorPage(String anchorUserId, String name) {
        Activity from = start(Activity.class, null);
        Navigator.openPersonalPage(from, anchorUserId, false, "zaya", "pupularfragment");
        PersonalActivity page = start(PersonalActivity.class, next(PersonalActivity.class));
        TextView shownName = page.findViewById(R.id.tv_name);
        Backend.await(() -> name.equals(shownName.getText().toString()));
        return page;
    }

    @Test
    public void callAsksForCameraAndMicrophoneBeforeTheCallScreenOpens() {
        Account me = LoggedIn.user(backend, "caller");
        me.detail.payStatus = 1;
        RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        bean.userInfo.payStatus = 1;
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        PersonalActivity page = anchorPage("200001", "Priya");

        Clicks.tap(page.findViewById(R.id.iv_call_me_bg));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertNull(call(page));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        Clicks.tap(page.findViewById(R.id.iv_call_me_bg));
        ShadowActivity.IntentForResult call = call(page);
        assertEquals(100, call.requestCode);
        assertEquals("FromMySelfCall", call.intent.getStringExtra("from"));
        assertEquals("700001", call.intent.getStringExtra("ohterVsId"));
    }

    @Test
    public void vipCallingABusyAnchorIsOfferedTheFreeAnchorsInstead() {
        LoggedIn.user(backend, "vip-caller");
        LiveTesting.vip(backend.server.state, 1000);
        PersonalActivity page = anchorPage("200003", "Linh");

        Clicks.tap(page.findViewById(R.id.iv_call_me_bg));
        Backend.await(() -> guide(page) != null);
        RecyclerView anchors = guide(page).getView().findViewById(R.id.recyclerView_offline_guide);
        assertEquals(4, anchors.getAdapter().getItemCount());
        assertNull(call(page));

        anchors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        anchors.layout(0, 0, 1080, 600);
        Clicks.tap(anchors.getChildAt(0).findViewById(R.id.iv_call_me_guide));
        assertEquals("700001", call(page).intent.getStringExtra("ohterVsId"));
    }

    /** The call screen the page started (with its request code), or null. */
    private static ShadowActivity.IntentForResult call(Activity page) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(page).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && LiveActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static OfflineGuideView guide(PersonalActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OfflineGuideView && fragment.getView() != null) {
                return (OfflineGuideView) fragment;
            }
        }
        return null;
    }
}

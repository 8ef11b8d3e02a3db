package com.soltenor.zaya.zaya.home;

import android.content.Intent;
import android.view.View;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.dialog.ZayaVipDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Ludo tab (the H5 game for VIP users, the VIP offer for the others).
 */
@RunWith(RobolectricTestRunner.class)
public class LudoH5FragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    private View openLudo() {
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_ludo).performClick();
        Backend.await(() -> shown(home, LudoH5Fragment.class) != null);
        return shown(home, LudoH5Fragment.class).getView();
    }

    @Test
    public void playLudoOffersVipToAUserWithoutIt() {
        logIn(backend, false);
        View ludo = openLudo();
        assertEquals(View.VISIBLE, ludo.findViewById(R.id.lin_join_zaya_vip).getVisibility());
        ludo.findViewById(R.id.lin_play_ludo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZayaVipDialog);
    }

    @Test
    public void playLudoOpensTheGameForAVipUser() {
        Account account = logIn(backend, true);
        View ludo = openLudo();
        assertEquals(View.GONE, ludo.findViewById(R.id.lin_join_zaya_vip).getVisibility());
        ludo.findViewById(R.id.lin_play_ludo).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = started.getStringExtra("webview_url");
        assertTrue(url, url.contains("&roomId=1001&gameRole=1&userId=" + account.info.userId
                + "&uid=" + account.info.id + "&token=" + account.token));
    }
}

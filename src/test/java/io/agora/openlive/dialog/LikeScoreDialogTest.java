package io.agora.openlive.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.socket.ServiceLocator;
import io.agora.openlive.LiveTesting;
import server.Account;
import server.HomeDomain;
import server.LiveDomain;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * After a call the user rates the anchor with stars; the number of checked stars reaches the server's
 * anchorAppraisal (the dialog has no caller yet, so the test builds it as the call screen would).
 */
@RunWith(RobolectricTestRunner.class)
public class LikeScoreDialogTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void close() {
        LiveTesting.closeAll();
    }

    @Test
    public void theCheckedStarsReachTheServer() {
        Account account = LoggedIn.user(backend, "rater");
        HomeDomain.Anchor anchor = HomeDomain.of(backend.server.state).anchors.get(0);
        Activity host = LiveTesting.start(Activity.class, null);
        final UserInfoBean self = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        final LikeScoreDialog dialog = new LikeScoreDialog(host, anchor.nickName, null);
        dialog.setOnPositiveClickListener(stars -> {
            ServiceLocator.getService(ZayaService.class).anchorAppraisal(1, self.appId, String.valueOf(self.id), anchor.appId, anchor.vsId, stars);
            dialog.dismiss();
        });
        dialog.show();
        assertEquals("Do you like " + anchor.nickName + "?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // Four stars, then back to two: the stars after the tapped one are cleared.
        dialog.findViewById(R.id.checkbox3).performClick();
        dialog.findViewById(R.id.checkbox1).performClick();
        Clicks.tap(dialog.findViewById(R.id.tv_submit));

        Map<String, Integer> appraisals = LiveDomain.of(backend.server.state).appraisals;
        String key = account.info.userId + "→" + anchor.userId;
        Backend.await(() -> appraisals.containsKey(key));
        assertEquals(2, (int) appraisals.get(key));
        LiveTesting.idleFor(1);
        assertFalse(dialog.isShowing());
    }
}

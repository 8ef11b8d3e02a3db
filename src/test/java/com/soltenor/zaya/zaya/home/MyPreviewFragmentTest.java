package com.soltenor.zaya.zaya.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.dialog.DownloadWafaDialog;
import com.soltenor.zaya.zaya.dialog.DownloadWafaSuccessDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardRuleDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardTimeDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardTomorrowDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardsDialog;
import com.soltenor.zaya.zaya.dialog.RandomPopularDialog;
import com.soltenor.zaya.zaya.dialog.SignInDialog;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.dialog.ZayaVipDialog;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.pref.PrefKeys;
import app.util.SpUtils;
import io.agora.openlive.activities.LiveActivity;
import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match tab, its card rounds and dialogs, the download reward and the daily
 * sign-in, from Home's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPreviewFragmentTest {

    @Rule
    public Backend backend = new Backend();

    private Account account;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private MyPreviewFragment preview;

    @Before
    public void permissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.LOCATION_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        // Session values live in static fields, which outlast a test.
        UserSession.matchCardNum = 0;
        UserSession.matchRound = 0;
        UserSession.matchPrice = 0;
        UserSession.dailyMatchCount = 0;
    }

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Account logIn(boolean vip) {
        account = LoggedIn.user(backend, "preview");
        if (vip) {
            becomeVip(0);
        }
        return account;
    }

    /** The server makes the user a VIP with this much gold; the app learns it by its own refresh. */
    private void becomeVip(long gold) {
        account.detail.vipStatus = 1;
        account.detail.gold = gold;
        AccountHelper.refreshUserInfo(null);
        Backend.await(() -> UserManager.isVip() && UserManager.getGold() == gold);
    }

    /** This day's free card rounds are all taken, so entering the tab gives no card. */
    private void roundsUsedToday() {
        account.cardRoundDay = LocalDate.now().toString();
        account.cardRounds = 3;
    }

    private void openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Backend.await(() -> (preview = previewFragment()) != null && preview.getView() != null);
    }

    private MyPreviewFragment previewFragment() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyPreviewFragment) {
                return (MyPreviewFragment) fragment;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
        }
        return null;
    }

    private static <T extends Dialog> T awaitShown(Class<T> type) {
        Backend.await(() -> shown(type) != null);
        return shown(type);
    }

    private Intent startedLive() {
        Intent intent;
        while ((intent = shadowOf(home).getNextStartedActivity()) != null) {
            if (LiveActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private void tap(int id) {
        Clicks.tap(preview.getView().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Entering the tab claims a card while the card count is asked for alongside, so a count read before the claim can
     * land last: once home's start replies are in, the user comes back to home and the count is read again.
     */
    private void comeBackOnceSettled() {
        backend.settle();
        controller.pause().resume();
    }

    private String text(int id) {
        return ((TextView) preview.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void freeCardTakenOnEntryLetsTheUserStartARandomMatch() {
        logIn(false);
        openHome();
        awaitShown(MatchCardsDialog.class);
        comeBackOnceSettled();
        Backend.await(() -> UserSession.matchCardNum == 1);

        tap(R.id.svga_match);

        Intent live = startedLive();
        assertNotNull(live);
        assertEquals("FromRandomMatch", live.getStringExtra("from"));
        assertEquals(account.info.userId, live.getStringExtra("ohterVsId"));
        assertEquals("fromMyPrevivew", UserSession.liveFrom);
    }

    @Test
    public void matchGateSendsToVipDiamondsOrPopularInsteadOfMatching() {
        logIn(false);
        roundsUsedToday();
        openHome();
        Backend.await(() -> "Free ×0".equals(text(R.id.tv_freecard_num)));
        // Home's start saves the stored user from several replies: let them land before the server changes it.
        backend.settle();

        tap(R.id.svga_match);
        assertNotNull(shown(ZayaVipDialog.class));

        // A VIP without cards needs the match price (60 on the server) in gold.
        becomeVip(59);
        Backend.await(() -> UserSession.matchPrice == 60);
        tap(R.id.svga_match);
        assertNotNull(shown(ZayaLiveDiamondsDialog.class));
        // A VIP sees the top-up bar, which opens the purchase page.
        controller.pause().resume();
        assertTrue(preview.getView().findViewById(R.id.constraintLayout_bottom).isShown());
        tap(R.id.constraintLayout_bottom);
        Intent purchase = shadowOf(home).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(14, purchase.getIntExtra("from", 0));

        // A VIP who has matched three times today is pointed at the popular list.
        becomeVip(60);
        UserSession.dailyMatchCount = 3;
        tap(R.id.svga_match);
        RandomPopularDialog popular = shown(RandomPopularDialog.class);
        assertNotNull(popular);
        assertNull(startedLive());
        Clicks.tap(popular.findViewById(R.id.tv_chat_now));
        Backend.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViewPageFragment));
    }

    @Test
    public void cardRoundIsClaimedOnceThenTheTapExplainsTheWait() {
        logIn(false);
        openHome();
        MatchCardsDialog cards = awaitShown(MatchCardsDialog.class);
        assertEquals("1", ((TextView) cards.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(1, account.matchCardNum);
        comeBackOnceSettled();
        Backend.await(() -> "Free ×1".equals(text(R.id.tv_freecard_num)));

        preview.lastJionActivityTime = 0;
        tap(R.id.constraintLayout_matchcard_state);
        awaitShown(MatchCardTimeDialog.class);
        assertEquals(1, account.matchCardNum);
        assertEquals(1, account.cardRounds);

        tap(R.id.constraintLayout_cardnum);
        MatchCardRuleDialog rules = shown(MatchCardRuleDialog.class);
        Clicks.tap(rules.findViewById(R.id.tv_gotit));
        Backend.await(() -> !rules.isShowing());

        // "Get" on Home goes to the discover tab.
        Clicks.tap(cards.findViewById(R.id.tv_gotit));
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViewPageFragment));
    }

    @Test
    public void lastRoundOfTheDayIsClaimedThenTheTapSaysTomorrow() {
        logIn(false);
        account.cardRoundDay = LocalDate.now().toString();
        account.cardRounds = 2;
        openHome();
        awaitShown(MatchCardsDialog.class).dismiss();
        assertEquals(1, account.matchCardNum);
        Backend.await(() -> preview.getView().findViewById(R.id.tv_card_tomorrow).isShown());

        preview.lastJionActivityTime = 0;
        tap(R.id.constraintLayout_matchcard_state);
        awaitShown(MatchCardTomorrowDialog.class);
        assertEquals(1, account.matchCardNum);
        assertEquals(3, account.cardRounds);
    }

    @Test
    public void downloadRewardIsGivenOnceAfterTheStoreLinkWasOpened() {
        logIn(false);
        roundsUsedToday();
        openHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.mIVWafaDown.isShown());

        tap(R.id.iv_wafadown);
        DownloadWafaDialog download = awaitShown(DownloadWafaDialog.class);
        Clicks.tap(download.findViewById(R.id.tv_gotit));
        assertEquals(LocalDate.now().toString(), SpUtils.getString(home, PrefKeys.KEY_WAFA_DATE, ""));

        // Back from the store: the reward is claimed.
        controller.pause().resume();
        DownloadWafaSuccessDialog success = awaitShown(DownloadWafaSuccessDialog.class);
        Backend.await(() -> "2".equals(((TextView) success.findViewById(R.id.tv_num)).getText().toString()));
        assertEquals(2, account.matchCardNum);
        assertEquals(1, account.downloaded);
        Backend.await(() -> !preview.mIVWafaDown.isShown());

        // The next visit stores that the reward was taken and offers it no more.
        controller.pause().resume();
        Backend.await(() -> SpUtils.getBoolean(home, PrefKeys.KEY_WAFA_DOWNLOADED, false));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownloadWafaSuccessDialog).count());
        assertEquals(2, account.matchCardNum);
    }

    @Test
    public void vipSignsInOnceADayAndTheClaimStaysClaimed() {
        logIn(true);
        openHome();
        tap(R.id.view_sign);
        SignInDialog dialog = awaitShown(SignInDialog.class);
        Backend.await(() -> dialog.signInData != null);
        assertEquals("1", dialog.signList.get(0).state);

        Clicks.tap(dialog.findViewById(R.id.tv_claim));
        Backend.await(() -> "Claim Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LocalDate.now().toString(), account.lastSignInDay);
        assertEquals(10, account.detail.gold);
        Backend.await(() -> "10".equals(text(R.id.tv_diamonds_num)));

        Backend.await(() -> !dialog.isShowing());

        tap(R.id.view_sign);
        SignInDialog again = awaitShown(SignInDialog.class);
        Backend.await(() -> again.signInData != null);
        assertTrue(again.signInData.flag);
        assertEquals("0", again.signList.get(0).state);
        Clicks.tap(again.findViewById(R.id.tv_claim));
        assertEquals("Received today", ShadowToast.getTextOfLatestToast());
        assertEquals(10, account.detail.gold);
    }

    @Test
    public void signInIsForVipsOnly() {
        logIn(false);
        openHome();
        assertFalse(preview.iv_signIn.isShown());
        preview.iv_signIn.performClick();
        Intent intent;
        boolean vipPage = false;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            vipPage |= intent.getComponent().getClassName().endsWith("VipActivity");
        }
        assertTrue(vipPage);
        assertNull(shown(SignInDialog.class));
    }
}

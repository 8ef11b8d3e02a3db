package app.config.state;

import com.soltenor.service.pay.IPayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.socket.ServiceLocator;

/**
 * In-memory app and UI flags shared between screens: where a live or call was started from,
 * which dialogs are showing, link-request timestamps and cached online states. Nothing here is
 * persisted; every value starts from its default on each launch.
 */
public class AppState {

    /** Online state by user (or room) id: "0", "2", "3", ... as sent by the server. Never null. */
    public static Map<String, String> cache = new HashMap<>();

    /** Robot message ids whose read report was already sent. Never null. */
    public static List<String> pendingList = new ArrayList<>();

    // Where a live, call or video was opened from (analytics "LiveFrom", "StatusFrom", ...).
    public static String liveFrom;
    public static String statusFrom;
    public static String callSource;
    public static String videoSource;
    public static String liveEntrySource;
    public static String liveStartSource;
    public static String randomClickFrom;

    // Live / link (lianmai) state.
    public static String lastLiveUid;
    public static String lianMaiChannelName;
    public static String linkExtra;
    public static long linkStartTime;
    public static long get2008MessageTime;
    public static long lastAcceptLinkTime;
    public static long lastExitRoomTime;
    public static long lastRejectedLinkTime;
    public static long lastRequestLinkTime;
    public static boolean isInLive;
    public static boolean isInLiveActivity;
    public static boolean isLiving;
    public static boolean isZegoEngine;
    public static boolean canLianMai;

    /** Time of the last socket message handled. */
    public static long lastTime;

    // Pay.
    /** Pay channel from the server's pay config; -1 until it is known (orders are dropped). */
    public static int payChannelType = -1;
    public static boolean payDialogShown;
    public static boolean isPurchasing;

    // Dialogs and pages currently showing.
    public static boolean vipDialogShowing;
    public static boolean vipPageShowing;
    public static boolean specialGoldDialogShowing;
    /** True while the live diamonds dialog is showing. */
    public static boolean flagD;
    public static boolean pushWindowBlocked;
    public static boolean hasRecommendPage;
    public static int popularDialogCounter;

    // Match cards and random match.
    public static int cardDownloaded;
    public static boolean matchCardQueried;
    public static int matchCardCount;
    public static int randomMatchCount;
    /** Gold a random match costs when no match card is left. */
    public static int pageSize;
    /** 1 keeps the daily random counter from being reset on a new day. */
    public static int dailyResetFlag;

    /** Backs {@link #isWhiteStatusBar()}. */
    public static boolean whiteStatusBar;

    /**
     * The pay switch (IPayService.isPaySwitch, reported as "isPaySwitch"): when true, the messages tab
     * shows its banners and the app-open report is sent.
     */
    public static boolean isLoginTipShown() {
        return ServiceLocator.getService(IPayService.class).isPaySwitch();
    }

    /** When true the pay dialog shows the server's pay ways; otherwise Google Play is forced. */
    public static boolean isWhiteStatusBar() {
        return whiteStatusBar;
    }
}

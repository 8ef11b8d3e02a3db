// Stands in for the app's backend: all server state in memory (accounts, tokens, config keys, events, phone codes).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ServerState {

    /** One reported app event (appEventInform). */
    public static class Event {
        public String userId;
        public String event;
        public String extra;
        public long time;
    }

    public final Map<String, Account> accountsByUserId = new LinkedHashMap<>();
    public final Map<String, Account> accountsByToken = new HashMap<>();
    public final Map<String, Account> replacedTokens = new HashMap<>();
    public final Map<String, Account> accountsByLogin = new HashMap<>();
    public final Map<String, String> config = new LinkedHashMap<>();
    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final int[] signInAwards = {10, 10, 20, 20, 30, 30, 50};
    public final PayDomain.Store pay = new PayDomain.Store();
    public final List<ActivityDomain.Pop> activityPops = new ArrayList<>();
    public String defaultCountry = "IN";
    /** The message server running on this state (it sets itself here), through which domains push; null without one. */
    public volatile server.socket.SocketServer socket;
    /** The backend's address once it listens (BackendServer.start): new accounts' head images are served there. */
    public volatile String baseUrl;
    private final Random random = new Random();
    private long nextId = 100001;

    public ServerState() {
        config.put("upi_time", "20");
        config.put("updateVersion", "1_0");
        config.put("svipCondition", "{\"level\":10,\"diamonds\":500,\"days\":30}");
        config.put("z_robot_trigger", "0");
        config.put("send_branch_purchase", "0");
        config.put("robotGMessage", "30");
        config.put("robotAcallNum", "3");
        config.put("robotACallFromStatusAndSelfCall", "80");
        config.put("matchVideoTime", "3");
        config.put("zego_user_per", "0");
        config.put("vip_customer_level", "3");
        config.put("android_payversion", "0");
        config.put("shareitpay_switch", "0");
        config.put("dockpay_switch", "0");
        config.put("paydialog_show", "1");
        config.put("matchPrice", "60");
        config.put("freecardlinkPrice", "300");
        config.put("random_to_popular_times", "1");
        config.put("zaya_match_probability", "50");
        config.put("guideSVipStyle", "1");
        config.put("is_show_userinfo_update_tip", "0");
    }

    public Account findByUserId(String userId) {
        Account account = userId == null ? null : accountsByUserId.get(userId);
        return account == null || account.deleted ? null : account;
    }

    /** Finds or creates the account for a login key (accessToken or accountId), giving it a fresh session token. */
    public Account login(String loginKey, String appId, String lang, String country, boolean undelete) {
        Account account = accountsByLogin.get(loginKey);
        if (account == null) {
            account = new Account(nextId++, appId, lang, country);
            account.info.headImg = baseUrl + "media/head/" + account.info.userId + ".png";
            accountsByUserId.put(account.info.userId, account);
            accountsByLogin.put(loginKey, account);
        } else if (account.deleted) {
            if (!undelete) {
                throw new ApiError(ApiError.ACCOUNT_DELETED, "this account was deleted");
            }
            account.deleted = false;
        }
        account.info.isRegister = account.logins == 0 ? 0 : 1;
        account.logins++;
        if (account.token != null) {
            accountsByToken.remove(account.token);
            replacedTokens.put(account.token, account);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(account.token, account);
        return account;
    }

    public void delete(Account account) {
        account.deleted = true;
        accountsByToken.remove(account.token);
        replacedTokens.put(account.token, account);
        account.token = null;
    }

    /** The account of a session token; a missing or unknown token gives 30010204, a replaced one 30010205. */
    public Account authenticate(String token) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.TOKEN_INVALID, "token required");
        }
        Account account = accountsByToken.get(token);
        if (account != null) {
            return account;
        }
        if (replacedTokens.containsKey(token)) {
            throw new ApiError(ApiError.TOKEN_REPLACED, "token replaced by a newer login");
        }
        throw new ApiError(ApiError.TOKEN_INVALID, "token invalid");
    }

    public String newPhoneCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        phoneCodes.put(phone, code);
        return code;
    }
}

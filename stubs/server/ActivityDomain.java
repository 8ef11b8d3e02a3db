// Stands in for the app's backend: the "vivalive-activity" module (daily sign-in, match/link cards, feedback).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityDomain {

    /** Free match-card rounds a day (activity "108"), cards per round, seconds between rounds. */
    public static final int CARD_ROUNDS_PER_DAY = 3;
    public static final int CARDS_PER_ROUND = 1;
    public static final int CARD_ROUND_SECONDS = 180;
    /** Match cards for downloading the partner app (once per user). */
    public static final int DOWNLOAD_CARDS = 2;
    /** Link cards a VIP gets once a day (activity "109"). */
    public static final int VIP_LINK_CARDS = 1;

    /** One activity the stand-in holds: its picture path, its queue order, whether it pops up and where (entrance 0 = everywhere). */
    public static class Pop {
        public String img;
        public int sort;
        public boolean popup;
        public int entrance;
    }

    public static void install(BackendServer server) {
        server.register("queryActivity", request -> queryActivity(server, request));
        server.register("querySignIn", ActivityDomain::querySignIn);
        server.register("dailySignIn", ActivityDomain::dailySignIn);
        server.register("queryMatchCardNum", ActivityDomain::queryMatchCardNum);
        server.register("queryRandomInfo", ActivityDomain::queryRandomInfo);
        server.register("joinActivity", ActivityDomain::joinActivity);
        server.register("feedbackCreate", ActivityDomain::feedbackCreate);
    }

    /** Sign-in days in the current streak, 0 when the streak was broken (a day missed). */
    static int streak(Account account) {
        if (account.lastSignInDay == null) {
            return 0;
        }
        LocalDate last = LocalDate.parse(account.lastSignInDay);
        LocalDate today = LocalDate.now();
        return last.equals(today) || last.equals(today.minusDays(1)) ? account.signInDays : 0;
    }

    static Object querySignIn(ApiRequest request) {
        Account account = request.caller();
        int[] awards = request.state.signInAwards;
        List<Object> list = new ArrayList<>();
        for (int award : awards) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsValue", award);
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("days", streak(account));
        bean.put("flag", LocalDate.now().toString().equals(account.lastSignInDay));
        bean.put("awards", list);
        return bean;
    }

    static Object dailySignIn(ApiRequest request) {
        Account account = request.caller();
        String today = LocalDate.now().toString();
        if (today.equals(account.lastSignInDay)) {
            throw new ApiError(ApiError.ALREADY_SIGNED_IN, "already signed in today");
        }
        int[] awards = request.state.signInAwards;
        int days = streak(account) % awards.length + 1;
        account.signInDays = days;
        account.lastSignInDay = today;
        account.detail.gold += awards[days - 1];
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("days", days);
        bean.put("goodsValue", awards[days - 1]);
        return bean;
    }

    static Object queryMatchCardNum(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        long now = System.currentTimeMillis();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("matchCardNum", validMatchCards(account));
        bean.put("linkCardNum", account.linkCardExpireTime == 0 || account.linkCardExpireTime > now ? account.linkCardNum : 0);
        bean.put("cardExpireTime", account.cardExpireTime);
        bean.put("linkCardExpireTime", account.linkCardExpireTime);
        bean.put("downloaded", account.downloaded);
        return bean;
    }

    static int validMatchCards(Account account) {
        return account.cardExpireTime == 0 || account.cardExpireTime > System.currentTimeMillis() ? account.matchCardNum : 0;
    }

    /** Uses one match card of the account; false when it has none left. For the match methods. */
    public static boolean useMatchCard(Account account) {
        if (validMatchCards(account) <= 0) {
            return false;
        }
        account.matchCardNum--;
        return true;
    }

    /** Uses one link (free call) card of the account; false when it has none left. */
    public static boolean useLinkCard(Account account) {
        if (account.linkCardExpireTime != 0 && account.linkCardExpireTime <= System.currentTimeMillis() || account.linkCardNum <= 0) {
            return false;
        }
        account.linkCardNum--;
        return true;
    }

    static Object queryRandomInfo(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cardNum", validMatchCards(account));
        bean.put("randomPrice", Integer.parseInt(request.state.config.getOrDefault("matchPrice", "0")));
        return bean;
    }

    /** joinActivity: "108" free match cards (rounds through the day, or the download reward), "109" VIP link cards. */
    static Object joinActivity(ApiRequest request) {
        Account account = request.caller();
        String type = request.required("activityType");
        Map<String, Object> extra = new LinkedHashMap<>();
        if ("108".equals(type)) {
            JsonObject ask = new JsonObject();
            String askText = request.string("extra");
            if (askText != null && !askText.isEmpty()) {
                ask = JsonParser.parseString(askText).getAsJsonObject();
            }
            boolean download = ask.has("downloadWafa") && ask.get("downloadWafa").getAsInt() == 1;
            long now = System.currentTimeMillis();
            String today = LocalDate.now().toString();
            if (!today.equals(account.cardRoundDay)) {
                account.cardRoundDay = today;
                account.cardRounds = 0;
                account.nextCardTime = 0;
            }
            List<Object> awards = new ArrayList<>();
            int cards = 0;
            if (download) {
                if (account.downloaded == 0) {
                    account.downloaded = 1;
                    cards = DOWNLOAD_CARDS;
                }
            } else if (account.cardRounds < CARD_ROUNDS_PER_DAY && now >= account.nextCardTime) {
                account.cardRounds++;
                account.nextCardTime = now + CARD_ROUND_SECONDS * 1000L;
                cards = CARDS_PER_ROUND;
            }
            if (cards > 0) {
                account.matchCardNum = validMatchCards(account) + cards;
                account.cardExpireTime = 0;
                Map<String, Object> award = new LinkedHashMap<>();
                award.put("goodsNum", cards);
                awards.add(award);
            }
            boolean doneToday = account.cardRounds >= CARD_ROUNDS_PER_DAY;
            extra.put("countDown", doneToday ? 0 : (int) Math.max(0, (account.nextCardTime - now + 999) / 1000));
            extra.put("tomorrowRec", doneToday ? 1 : 0);
            extra.put("receivedAwards", awards);
        } else if ("109".equals(type)) {
            String today = LocalDate.now().toString();
            if (account.detail.vipStatus == 1 && !today.equals(account.linkCardDay)) {
                account.linkCardDay = today;
                account.linkCardNum += VIP_LINK_CARDS;
                extra.put("count", VIP_LINK_CARDS);
            }
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown activity: " + type);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("extra", new Gson().toJson(extra));
        return bean;
    }

    /** The activities shown at the request's entrance, in sort order; popup 1 for those that pop up. */
    static Object queryActivity(BackendServer server, ApiRequest request) {
        int entrance = request.integer("entrance", 0);
        List<Pop> pops = new ArrayList<>(request.state.activityPops);
        pops.sort((a, b) -> Integer.compare(a.sort, b.sort));
        List<Object> list = new ArrayList<>();
        for (Pop pop : pops) {
            if (pop.entrance != 0 && pop.entrance != entrance) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("popup", pop.popup ? 1 : 0);
            bean.put("sort", pop.sort);
            bean.put("img", HomeDomain.url(server, pop.img));
            list.add(bean);
        }
        return list;
    }

    static Object feedbackCreate(ApiRequest request) {
        Account account = request.caller();
        String content = request.string("content");
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.missing("content");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("source", request.integer("source", 0));
        feedback.put("type", request.integer("type", 0));
        feedback.put("content", content);
        feedback.put("img", request.string("img"));
        feedback.put("email", request.string("email"));
        feedback.put("time", Account.now());
        account.feedback.add(feedback);
        return Collections.emptyMap();
    }
}

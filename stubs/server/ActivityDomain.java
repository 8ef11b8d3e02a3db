// Stands in for the app's backend: the "vivalive-activity" module (daily sign-in, match/link cards).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityDomain {

    public static void install(BackendServer server) {
        server.register("querySignIn", ActivityDomain::querySignIn);
        server.register("dailySignIn", ActivityDomain::dailySignIn);
        server.register("queryMatchCardNum", ActivityDomain::queryMatchCardNum);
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
        bean.put("matchCardNum", account.cardExpireTime == 0 || account.cardExpireTime > now ? account.matchCardNum : 0);
        bean.put("linkCardNum", account.linkCardExpireTime == 0 || account.linkCardExpireTime > now ? account.linkCardNum : 0);
        bean.put("cardExpireTime", account.cardExpireTime);
        bean.put("linkCardExpireTime", account.linkCardExpireTime);
        bean.put("downloaded", 0);
        return bean;
    }
}

// Stands in for the app's backend: one user account kept in memory (profile, wallet/VIP details, level, cards, sign-ins).
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Account {

    /** Profile with the field names of the app's UserInfoBean. */
    public static class UserInfo {
        public String userId;
        public long id;
        public String mobile;
        public String nickname;
        public String headImg;
        public int sex;
        public int level;
        public int isRegister;
        public long gold;
        public String lang;
        public String extendInfo;
        public String gmtCreate;
        public String gmtModify;
        public String birthday;
        public int status;
        public int vipStatus;
        public String vipExpire;
        public int payStatus;
        public String role = "1";
        public String appId;
        public String countryCode;
        public String email;
    }

    /** Wallet and VIP state with the field names of the app's AccountDetail. */
    public static class AccountDetail {
        public String userId;
        public long id;
        public long gold;
        public long diamonds;
        public int richLevel;
        public int vipLevel;
        public int starLevel;
        public int fans;
        public int follows;
        public int score;
        public int anchorLevel;
        public String vipExpire;
        public String appId;
        public int payStatus;
        public int vipStatus;
        public String gmtCreate;
        public String gmtModify;
        public int vigor;
        public int cashOutVigor;
    }

    public final UserInfo info = new UserInfo();
    public final AccountDetail detail = new AccountDetail();
    public String accessToken;
    public String accountId;
    public int accountType;
    public String token;
    public boolean deleted;
    public int logins;
    public int totalExp;
    public int matchCardNum;
    public int linkCardNum;
    public long cardExpireTime;
    public long linkCardExpireTime;
    public int signInDays;
    public String lastSignInDay;
    /** Free match-card activity ("108"): the day counted, rounds claimed that day, when the next round opens. */
    public String cardRoundDay;
    public int cardRounds;
    public long nextCardTime;
    /** 1 once the download ("wafa") reward was taken. */
    public int downloaded;
    /** The last day the VIP link-card activity ("109") gave cards. */
    public String linkCardDay;
    /** Feedback sent by this user (feedbackCreate), oldest first. */
    public final java.util.List<java.util.Map<String, Object>> feedback = new java.util.ArrayList<>();

    public Account(long id, String appId, String lang, String country) {
        String now = now();
        info.id = id;
        info.userId = String.valueOf(id);
        info.nickname = "User" + id;
        info.appId = appId;
        info.lang = lang;
        info.countryCode = country;
        info.gmtCreate = now;
        info.gmtModify = now;
        detail.id = id;
        detail.userId = info.userId;
        detail.appId = appId;
        detail.gmtCreate = now;
        detail.gmtModify = now;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Total experience needed to reach a grade: grade 0 at 0, 1 at 100, 2 at 300, 3 at 600, ... */
    public static int expForGrade(int grade) {
        return 50 * grade * (grade + 1);
    }

    public int grade() {
        int grade = 0;
        while (expForGrade(grade + 1) <= totalExp) {
            grade++;
        }
        return grade;
    }

    public void addExp(int exp) {
        totalExp += exp;
        info.level = grade();
    }

    /** The account's wallet, with a VIP whose end date has passed ended. */
    public AccountDetail detail() {
        try {
            if (detail.vipStatus == 1 && detail.vipExpire != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US).parse(detail.vipExpire).getTime() < System.currentTimeMillis()) {
                detail.vipStatus = 0;
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return detail;
    }

    /** The profile with the wallet/VIP values copied in, as the server returns it. */
    public UserInfo userInfo() {
        detail();
        info.level = grade();
        info.gold = detail.gold;
        info.vipStatus = detail.vipStatus;
        info.vipExpire = detail.vipExpire;
        info.payStatus = detail.payStatus;
        return info;
    }
}

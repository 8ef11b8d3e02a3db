// Stands in for the app's backend: the "user" module (routing, login, account details, profiles, levels, phone binding).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDomain {

    public static void install(final BackendServer server) {
        server.registerPublic("queryRouterDomains", request -> queryRouterDomains(server, request));
        server.registerPublic("login", UserDomain::login);
        server.registerPublic("loginAccount", UserDomain::loginAccount);
        server.register("getAccountDetail", request -> request.accountOrCaller("userId").detail());
        server.register("queryAccountDetail", request -> request.accountOrCaller("userId").detail());
        server.register("queryUserLoginSvip", UserDomain::queryUserLoginSvip);
        server.register("queryUserInfo", UserDomain::queryUserInfo);
        server.register("queryLevel", UserDomain::queryLevel);
        server.register("editUserInfo", UserDomain::editUserInfo);
        server.register("deleteAccount", UserDomain::deleteAccount);
        server.register("sendMessageCode", UserDomain::sendMessageCode);
        server.register("bindPhone", UserDomain::bindPhone);
    }

    static String country(ApiRequest request) {
        String country = request.string("country");
        if (country == null || country.isEmpty()) {
            country = ApiRequest.string(request.userAuth, "region");
        }
        return country == null || country.isEmpty() ? request.state.defaultCountry : country;
    }

    static Object queryRouterDomains(BackendServer server, ApiRequest request) {
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("domain", "server");
        domain.put("url", server.baseUrl());
        List<Object> domains = new ArrayList<>();
        domains.add(domain);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("zoneCode", 0);
        bean.put("groupId", 0);
        bean.put("country", country(request));
        bean.put("domainList", domains);
        return bean;
    }

    static Object registerBean(Account account) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", account.token);
        bean.put("userInfo", account.userInfo());
        bean.put("outRole", 0);
        return bean;
    }

    static Account login(ApiRequest request, String loginKey) {
        String appId = request.string("appId");
        if (appId == null) {
            appId = ApiRequest.string(request.userAuth, "appId");
        }
        Account account = request.state.login(loginKey, appId, ApiRequest.string(request.baseParams, "lang"),
                country(request), request.bool("undeleteAccount"));
        account.accessToken = request.string("accessToken");
        account.accountType = request.integer("accountType", account.accountType);
        return account;
    }

    /** The device is part of the key: quick login sends the same access token from every device. */
    static Object login(ApiRequest request) {
        String accessToken = request.required("accessToken");
        String device = request.string("device");
        return registerBean(login(request, "type" + request.integer("accountType", 0) + ":" + accessToken + "@" + (device == null ? "" : device)));
    }

    /** An account id with its password (accessToken); without an account id it is the quick login. */
    static Object loginAccount(ApiRequest request) {
        String accountId = request.string("accountId");
        if (accountId == null || accountId.isEmpty()) {
            return login(request);
        }
        Account known = request.state.accountsByLogin.get("account:" + accountId);
        if (known != null && !known.deleted && known.accessToken != null && !known.accessToken.equals(request.string("accessToken"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "wrong account or password");
        }
        Account account = login(request, "account:" + accountId);
        account.accountId = accountId;
        if (account.info.email == null && accountId.contains("@")) {
            account.info.email = accountId;
        }
        return registerBean(account);
    }

    static Object queryUserLoginSvip(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("bind", account.info.mobile != null);
        bean.put("svip", account.detail.vipStatus == 1 && account.detail.vipLevel >= 2);
        return bean;
    }

    static Object queryUserInfo(ApiRequest request) {
        String vsId = request.string("vsId");
        if (vsId == null || vsId.isEmpty()) {
            return request.caller().userInfo();
        }
        Account account = request.state.findByUserId(vsId);
        if (account == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + vsId);
        }
        return account.userInfo();
    }

    static Object queryLevel(ApiRequest request) {
        String target = request.string("targetUserId");
        Account account = target != null && !target.isEmpty() ? request.accountOrCaller("targetUserId") : request.accountOrCaller("userId");
        int grade = account.grade();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("grade", grade);
        bean.put("level", grade);
        bean.put("totalExp", account.totalExp);
        bean.put("curExp", account.totalExp - Account.expForGrade(grade));
        bean.put("upgradeExp", Account.expForGrade(grade + 1) - Account.expForGrade(grade));
        bean.put("nextGrade", String.valueOf(grade + 1));
        return bean;
    }

    static Object editUserInfo(ApiRequest request) {
        Account account = request.caller();
        Account.UserInfo info = account.info;
        if (request.has("nickname")) info.nickname = request.string("nickname");
        if (request.has("headImg")) info.headImg = request.string("headImg");
        if (request.has("birthday")) info.birthday = request.string("birthday");
        if (request.has("sex")) info.sex = request.integer("sex", info.sex);
        if (request.has("lang")) info.lang = request.string("lang");
        if (request.has("extendInfo")) info.extendInfo = request.string("extendInfo");
        info.gmtModify = Account.now();
        return account.userInfo();
    }

    static Object deleteAccount(ApiRequest request) {
        request.state.delete(request.caller());
        return Collections.emptyMap();
    }

    static Object sendMessageCode(ApiRequest request) {
        request.state.newPhoneCode(phoneKey(request));
        return Collections.emptyMap();
    }

    static String phoneKey(ApiRequest request) {
        String zone = request.string("zone");
        return (zone == null ? "" : zone) + "-" + request.required("phone");
    }

    static Object bindPhone(ApiRequest request) {
        String phone = phoneKey(request);
        String code = request.state.phoneCodes.get(phone);
        if (code == null || !code.equals(request.string("code"))) {
            throw new ApiError(ApiError.WRONG_CODE, "wrong verification code");
        }
        request.state.phoneCodes.remove(phone);
        String zone = request.string("zone");
        request.caller().info.mobile = (zone == null ? "" : zone) + request.required("phone");
        return Collections.emptyMap();
    }
}

// Stands in for the app's backend: the "vivalive-anchor" module and the home checks (anchor lists, status videos, online state, anchor details, banners, black list), and the media files they name.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeDomain {

    public static final int ONLINE = 0;
    public static final int BUSY = 1;
    public static final int OFFLINE = 2;

    /** One anchor the stand-in holds; picture and video fields are paths on the stand-in (see url). */
    public static class Anchor {
        public String userId;
        public String vsId;
        public String appId = "zaya_a";
        public String nickName;
        public int age;
        public int gender = 1;
        public String regionName;
        public String countryCode;
        public String lang;
        public int price;
        public int status;
        public long income;
        public int level;
        public boolean star;
        public String description;
        /** Status-video clips: each one a picture path and a video path. */
        public final List<String[]> clips = new ArrayList<>();
    }

    /** One banner of the messages tab. */
    public static class Banner {
        public String url;
        public int type;
        public String configTitle;
        public String configDesc;
    }

    /** The home state of one server: its anchors, banners, black list and each user's sweeties (userId → anchor userIds). */
    public static class State {
        public final List<Anchor> anchors = new ArrayList<>();
        public final List<Banner> banners = new ArrayList<>();
        public final Set<String> blackList = new HashSet<>();
        public final Map<String, Set<String>> sweeties = new LinkedHashMap<>();

        public Anchor anchor(String userId) {
            for (Anchor anchor : anchors) {
                if (anchor.userId.equals(userId) || anchor.vsId.equals(userId)) {
                    return anchor;
                }
            }
            return null;
        }
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<ServerState, State>());

    /** The home state of a server (seeded on first use). */
    public static State of(ServerState serverState) {
        synchronized (STATES) {
            State state = STATES.get(serverState);
            if (state == null) {
                state = seed();
                STATES.put(serverState, state);
            }
            return state;
        }
    }

    static State seed() {
        State state = new State();
        Object[][] rows = {
                // name, age, country, code, lang, price, status, income, star, clips
                {"Priya", 23, "India", "IN", "hi", 120, ONLINE, 5400L, true, 2},
                {"Maria", 25, "Philippines", "PH", "en", 200, ONLINE, 3200L, false, 1},
                {"Linh", 22, "Vietnam", "VN", "vi", 160, BUSY, 900L, true, 2},
                {"Ana", 27, "Brazil", "BR", "pt", 300, ONLINE, 12500L, false, 0},
                {"Aisha", 24, "Egypt", "EG", "ar", 260, OFFLINE, 700L, true, 1},
                {"Sofia", 26, "Colombia", "CO", "es", 180, ONLINE, 2100L, false, 3},
        };
        long id = 200001;
        for (Object[] row : rows) {
            Anchor anchor = new Anchor();
            anchor.userId = String.valueOf(id);
            anchor.vsId = String.valueOf(id + 500000);
            anchor.nickName = (String) row[0];
            anchor.age = (Integer) row[1];
            anchor.regionName = (String) row[2];
            anchor.countryCode = (String) row[3];
            anchor.lang = (String) row[4];
            anchor.price = (Integer) row[5];
            anchor.status = (Integer) row[6];
            anchor.income = (Long) row[7];
            anchor.star = (Boolean) row[8];
            anchor.level = (int) (anchor.income / 1000);
            anchor.description = "Hi, I am " + anchor.nickName + " from " + anchor.regionName + ".";
            for (int i = 1; i <= (Integer) row[9]; i++) {
                anchor.clips.add(new String[]{"media/anchor/" + id + "/clip" + i + ".jpg", "media/anchor/" + id + "/clip" + i + ".mp4"});
            }
            state.anchors.add(anchor);
            id++;
        }
        Banner banner = new Banner();
        banner.url = "media/banner/vip.html";
        banner.type = 100;
        banner.configTitle = "VIP";
        banner.configDesc = "Become VIP";
        state.banners.add(banner);
        return state;
    }

    public static void install(final BackendServer server) {
        server.register("getAngleListNew", request -> getAngleListNew(server, request));
        server.register("queryStarList", request -> queryStarList(server, request));
        server.register("queryStatusList", request -> queryStatusList(server, request));
        server.register("getUserOnlineStatus", HomeDomain::getUserOnlineStatus);
        server.register("queryCpList", request -> queryCpList(server, request));
        server.register("bestMatchAngle", request -> bestMatchAngle(server, request));
        server.register("getGoddessDetail", request -> getGoddessDetail(server, request));
        server.register("init", request -> bannerList(server, request));
        server.register("userBlacklistFunction", HomeDomain::userBlacklistFunction);
        server.servePath("/media/", HomeDomain::media);
    }

    /**
     * A GET of a media address: a picture (.jpg/.png) is a plain square of one colour taken from its path, so that each
     * picture tells apart; a clip (.mp4) is the one short clip beside this class.
     */
    static void media(HttpExchange exchange) throws IOException {
        try {
            String path = "GET".equalsIgnoreCase(exchange.getRequestMethod()) ? exchange.getRequestURI().getPath() : "";
            byte[] bytes = null;
            String type = "image/png";
            if (path.endsWith(".jpg") || path.endsWith(".png")) {
                bytes = GiftDomain.square(java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.75f), 240, 0);
            } else if (path.endsWith(".mp4")) {
                type = "video/mp4";
                try (InputStream in = HomeDomain.class.getResourceAsStream("clip.mp4")) {
                    bytes = in.readAllBytes();
                }
            }
            BackendServer.send(exchange, type, bytes);
        } finally {
            exchange.close();
        }
    }

    static String url(BackendServer server, String path) {
        return server.baseUrl() + path;
    }

    static String cover(BackendServer server, Anchor anchor) {
        return url(server, "media/anchor/" + anchor.userId + "/cover.jpg");
    }

    static String flag(BackendServer server, Anchor anchor) {
        return url(server, "media/flag/" + anchor.countryCode.toLowerCase() + ".png");
    }

    /** The anchors that match the request's lang filter (none or "ALL" keeps all), in list order. */
    static List<Anchor> filtered(ApiRequest request) {
        String lang = request.string("lang");
        List<Anchor> list = new ArrayList<>();
        for (Anchor anchor : of(request.state).anchors) {
            if (lang == null || lang.isEmpty() || "ALL".equalsIgnoreCase(lang) || lang.equalsIgnoreCase(anchor.lang)
                    || lang.equalsIgnoreCase(anchor.countryCode)) {
                list.add(anchor);
            }
        }
        return list;
    }

    /** One page (pageNo from 1, pageSize rows; no paging asked gives all). */
    static <T> List<T> page(ApiRequest request, List<T> list) {
        int pageSize = request.integer("pageSize", 0);
        if (pageSize <= 0) {
            return list;
        }
        int from = (Math.max(request.integer("pageNo", 1), 1) - 1) * pageSize;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(from + pageSize, list.size())));
    }

    /** Online first, then busy, then offline; within each, the higher income first. */
    static void sortPopular(List<Anchor> list) {
        Collections.sort(list, new Comparator<Anchor>() {
            @Override
            public int compare(Anchor a, Anchor b) {
                if (a.status != b.status) {
                    return Integer.compare(a.status, b.status);
                }
                return Long.compare(b.income, a.income);
            }
        });
    }

    static Map<String, Object> room(BackendServer server, Anchor anchor) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", anchor.userId);
        bean.put("vsId", anchor.vsId);
        bean.put("uid", anchor.vsId);
        bean.put("appId", anchor.appId);
        bean.put("nickName", anchor.nickName);
        bean.put("age", anchor.age);
        bean.put("gender", anchor.gender);
        bean.put("regionName", anchor.regionName);
        bean.put("flagUrl", flag(server, anchor));
        bean.put("headImg", cover(server, anchor));
        bean.put("cover", cover(server, anchor));
        bean.put("imgUrl", cover(server, anchor));
        bean.put("price", String.valueOf(anchor.price));
        bean.put("status", anchor.status);
        bean.put("income", anchor.income);
        bean.put("level", anchor.level);
        bean.put("role", "3");
        bean.put("starFlag", anchor.star ? 1 : 0);
        bean.put("description", anchor.description);
        if (!anchor.clips.isEmpty()) {
            bean.put("videoCoverUrl", url(server, anchor.clips.get(0)[0]));
            bean.put("videoUrl", url(server, anchor.clips.get(0)[1]));
            bean.put("hasVideo", "1");
        }
        return bean;
    }

    static List<Object> rooms(BackendServer server, List<Anchor> anchors) {
        List<Object> list = new ArrayList<>();
        for (Anchor anchor : anchors) {
            list.add(room(server, anchor));
        }
        return list;
    }

    /** Popular list; its rows sit one level deeper, in {code, message, data}. */
    static Object getAngleListNew(BackendServer server, ApiRequest request) {
        List<Anchor> list = filtered(request);
        sortPopular(list);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("code", BackendServer.OK);
        wrapper.put("message", "success");
        wrapper.put("data", rooms(server, page(request, list)));
        return wrapper;
    }

    /** Star anchors, the highest income first. */
    static Object queryStarList(BackendServer server, ApiRequest request) {
        List<Anchor> list = new ArrayList<>();
        for (Anchor anchor : filtered(request)) {
            if (anchor.star) {
                list.add(anchor);
            }
        }
        Collections.sort(list, new Comparator<Anchor>() {
            @Override
            public int compare(Anchor a, Anchor b) {
                return Long.compare(b.income, a.income);
            }
        });
        return rooms(server, page(request, list));
    }

    /** Anchors with status videos that are not offline. */
    static Object queryStatusList(BackendServer server, ApiRequest request) {
        List<Object> list = new ArrayList<>();
        List<Anchor> anchors = new ArrayList<>(of(request.state).anchors);
        sortPopular(anchors);
        for (Anchor anchor : anchors) {
            if (anchor.clips.isEmpty() || anchor.status == OFFLINE) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", anchor.userId);
            bean.put("uid", anchor.vsId);
            bean.put("appId", anchor.appId);
            bean.put("nickname", anchor.nickName);
            bean.put("headImg", cover(server, anchor));
            bean.put("regionName", anchor.regionName);
            bean.put("flagUrl", flag(server, anchor));
            list.add(bean);
        }
        return page(request, list);
    }

    /** The status of each asked user that is a known anchor. */
    static Object getUserOnlineStatus(ApiRequest request) {
        List<Object> list = new ArrayList<>();
        JsonElement users = request.business.get("users");
        if (users == null || !users.isJsonArray()) {
            throw ApiError.missing("users");
        }
        for (JsonElement element : (JsonArray) users) {
            if (!element.isJsonObject()) {
                continue;
            }
            String userId = ApiRequest.string((JsonObject) element, "userId");
            Anchor anchor = userId == null ? null : of(request.state).anchor(userId);
            if (anchor == null) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", anchor.userId);
            bean.put("appId", anchor.appId);
            bean.put("status", anchor.status);
            list.add(bean);
        }
        return list;
    }

    /** The caller's sweeties (anchors they have been matched with). */
    static Object queryCpList(BackendServer server, ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        Set<String> ids = of(request.state).sweeties.get(account.info.userId);
        List<Object> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Anchor anchor = of(request.state).anchor(id);
                if (anchor == null) {
                    continue;
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", anchor.userId);
                bean.put("uid", anchor.vsId);
                bean.put("appId", anchor.appId);
                bean.put("nickname", anchor.nickName);
                bean.put("headImg", cover(server, anchor));
                bean.put("grade", anchor.level);
                bean.put("state", anchor.status);
                list.add(bean);
            }
        }
        return page(request, list);
    }

    /** The best online anchor for the caller: same language first, then the popular order. */
    static Object bestMatchAngle(BackendServer server, ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        List<Anchor> anchors = new ArrayList<>(of(request.state).anchors);
        sortPopular(anchors);
        Anchor best = null;
        for (Anchor anchor : anchors) {
            if (anchor.status != ONLINE) {
                continue;
            }
            if (best == null || (anchor.lang.equals(account.info.lang) && !best.lang.equals(account.info.lang))) {
                best = anchor;
            }
        }
        if (best == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no anchor online");
        }
        return room(server, best);
    }

    /** An anchor's detail page with its status-video clips. */
    static Object getGoddessDetail(BackendServer server, ApiRequest request) {
        String userId = request.required("userId");
        Anchor anchor = of(request.state).anchor(userId);
        if (anchor == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such anchor: " + userId);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", anchor.userId);
        bean.put("vsId", anchor.vsId);
        bean.put("appId", anchor.appId);
        bean.put("grade", anchor.level);
        bean.put("regionName", anchor.regionName);
        bean.put("flagUrl", flag(server, anchor));
        bean.put("role", 3);
        bean.put("nickName", anchor.nickName);
        bean.put("cover", cover(server, anchor));
        bean.put("headImg", cover(server, anchor));
        bean.put("price", anchor.price);
        bean.put("age", anchor.age);
        bean.put("gender", anchor.gender);
        bean.put("status", anchor.status);
        bean.put("description", anchor.description);
        List<Object> covers = new ArrayList<>();
        covers.add(cover(server, anchor));
        bean.put("covers", covers);
        List<Object> secrets = new ArrayList<>();
        for (int i = 0; i < anchor.clips.size(); i++) {
            Map<String, Object> clip = new LinkedHashMap<>();
            clip.put("id", anchor.userId + "-" + (i + 1));
            clip.put("sort", i + 1);
            clip.put("url", url(server, anchor.clips.get(i)[0]));
            clip.put("videoAddress", url(server, anchor.clips.get(i)[1]));
            clip.put("type", 1);
            clip.put("unlock", true);
            secrets.add(clip);
        }
        bean.put("secrets", secrets);
        return bean;
    }

    /** Banner list (method "init" of module vivalive-vcm). */
    static Object bannerList(BackendServer server, ApiRequest request) {
        List<Object> list = new ArrayList<>();
        for (Banner banner : of(request.state).banners) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("url", url(server, banner.url));
            bean.put("type", banner.type);
            bean.put("configTitle", banner.configTitle);
            bean.put("configDesc", banner.configDesc);
            list.add(bean);
        }
        return list;
    }

    /** white is false for a user or a device on the black list. */
    static Object userBlacklistFunction(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        Set<String> blackList = of(request.state).blackList;
        String device = request.string("device");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("white", !blackList.contains(account.info.userId) && (device == null || device.isEmpty() || !blackList.contains(device)));
        return bean;
    }
}

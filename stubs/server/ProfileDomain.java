// Stands in for the app's backend: the profile calls (album covers, secret pictures, anchor info, role/state) and the file storage behind the "upload" token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ProfileDomain {

    /** The path the upload signature covers (the app signs it with its XYSignJni). */
    public static final String UPLOAD_API_PATH = "/api/rest/oss/base/upload";
    /** Where uploaded files are put (PUT/POST) and read back (GET) on the same HTTP server. */
    public static final String STORAGE_PATH = "/oss/";
    public static final int TOKEN_SECONDS = 1800;

    /** One album cover or secret picture/video of a user. */
    public static class Pic {
        public String id;
        public int sort;
        public String url;
        public String videoAddress;
        public int type;
        public int price;
    }

    /** A granted upload: files may be stored under prefix until expiresAt. */
    public static class Grant {
        public String userId;
        public String prefix;
        public long expiresAt;
    }

    /** The profile state of one server: each user's covers and secrets (userId → list), stored files and upload grants. */
    public static class Store {
        public final Map<String, List<Pic>> covers = new HashMap<>();
        public final Map<String, List<Pic>> secrets = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, Grant> grants = new HashMap<>();
        /** Diamonds a viewer pays to unlock one secret of a user (userId → price); none means free. */
        public final Map<String, Integer> secretPrices = new HashMap<>();
        private long nextPicId = 1;

        public List<Pic> covers(String userId) {
            return list(covers, userId);
        }

        public List<Pic> secrets(String userId) {
            return list(secrets, userId);
        }

        private static List<Pic> list(Map<String, List<Pic>> map, String userId) {
            List<Pic> list = map.get(userId);
            if (list == null) {
                list = new ArrayList<>();
                map.put(userId, list);
            }
            return list;
        }
    }

    private static final Map<ServerState, Store> STORES = Collections.synchronizedMap(new java.util.WeakHashMap<ServerState, Store>());

    /** The profile state of a server. */
    public static Store of(ServerState serverState) {
        synchronized (STORES) {
            Store store = STORES.get(serverState);
            if (store == null) {
                store = new Store();
                STORES.put(serverState, store);
            }
            return store;
        }
    }

    public static void install(final BackendServer server) {
        server.register("queryCovers", request -> pics(request, of(request.state).covers(owner(request).info.userId)));
        server.register("updateCovers", request -> updateCovers(request));
        server.register("querySecrets", request -> pics(request, of(request.state).secrets(owner(request).info.userId)));
        server.register("saveSecretPics", request -> saveSecretPics(request));
        server.register("updateAnchorInfo", request -> updateAnchorInfo(server, request));
        server.register("batchQueryRoleAndStateInfo", ProfileDomain::batchQueryRoleAndStateInfo);
        server.register("upload", request -> upload(server, request));
        server.servePath(STORAGE_PATH, exchange -> storage(server, exchange));
    }

    /** The user named by business.userId, or the caller. */
    static Account owner(ApiRequest request) {
        return request.accountOrCaller("userId");
    }

    static Map<String, Object> pic(Pic pic, boolean unlocked) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", pic.id);
        bean.put("sort", pic.sort);
        bean.put("url", pic.url);
        bean.put("videoAddress", pic.videoAddress);
        bean.put("type", pic.type);
        bean.put("price", pic.price);
        bean.put("unlock", unlocked);
        return bean;
    }

    /** One page (page from 1, pageSize rows; no paging asked gives all) of a user's pictures in sort order; the owner sees them unlocked. */
    static Object pics(ApiRequest request, List<Pic> all) {
        List<Pic> sorted = new ArrayList<>(all);
        Collections.sort(sorted, new Comparator<Pic>() {
            @Override
            public int compare(Pic a, Pic b) {
                return Integer.compare(a.sort, b.sort);
            }
        });
        int pageSize = request.integer("pageSize", 0);
        int from = pageSize <= 0 ? 0 : (Math.max(request.integer("page", 1), 1) - 1) * pageSize;
        int to = pageSize <= 0 ? sorted.size() : Math.min(from + pageSize, sorted.size());
        boolean own = request.account != null && request.account == owner(request);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(pic(sorted.get(i), own || sorted.get(i).price == 0));
        }
        return list;
    }

    /** The JSON list in business.newAddress (an empty list when absent). */
    static List<JsonObject> newAddress(ApiRequest request) {
        List<JsonObject> items = new ArrayList<>();
        String text = request.string("newAddress");
        if (text == null || text.trim().isEmpty()) {
            return items;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "newAddress is not a JSON list");
        }
        if (!parsed.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "newAddress is not a JSON list");
        }
        for (JsonElement element : (JsonArray) parsed) {
            if (element.isJsonObject()) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    /** Removes the caller's picture named by deleteId (unknown ids are refused). */
    static void delete(ApiRequest request, List<Pic> list) {
        String deleteId = request.string("deleteId");
        if (deleteId == null || deleteId.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (deleteId.equals(list.get(i).id)) {
                list.remove(i);
                return;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such picture: " + deleteId);
    }

    static Pic add(ApiRequest request, List<Pic> list, int sort, String url) {
        Store store = of(request.state);
        Pic pic = new Pic();
        pic.id = String.valueOf(store.nextPicId++);
        pic.sort = sort;
        pic.url = url;
        list.add(pic);
        return pic;
    }

    static Map<String, Object> added(List<Pic> pics) {
        StringBuilder ids = new StringBuilder();
        for (Pic pic : pics) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(pic.id);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("addIdAll", ids.toString());
        return bean;
    }

    /** Deletes deleteId, then adds each newAddress item {sort, address} that has an address; answers the new ids. */
    static Object updateCovers(ApiRequest request) {
        List<Pic> covers = of(request.state).covers(request.caller().info.userId);
        List<JsonObject> items = newAddress(request);
        delete(request, covers);
        List<Pic> added = new ArrayList<>();
        for (JsonObject item : items) {
            String address = ApiRequest.string(item, "address");
            if (address != null && !address.isEmpty()) {
                added.add(add(request, covers, integer(item, "sort"), address));
            }
        }
        return added(added);
    }

    /** Deletes deleteId, then adds each newAddress item {sort, type, url, videoUrl} that has a url; answers the new ids. */
    static Object saveSecretPics(ApiRequest request) {
        Account caller = request.caller();
        Store store = of(request.state);
        List<Pic> secrets = store.secrets(caller.info.userId);
        List<JsonObject> items = newAddress(request);
        delete(request, secrets);
        List<Pic> added = new ArrayList<>();
        for (JsonObject item : items) {
            String url = ApiRequest.string(item, "url");
            if (url == null || url.isEmpty()) {
                continue;
            }
            Pic pic = add(request, secrets, integer(item, "sort"), url);
            pic.type = integer(item, "type");
            pic.videoAddress = ApiRequest.string(item, "videoUrl");
            if (pic.type == 1 && (pic.videoAddress == null || pic.videoAddress.isEmpty())) {
                secrets.remove(pic);
                throw new ApiError(ApiError.BAD_REQUEST, "a video needs videoUrl");
            }
            Integer price = store.secretPrices.get(caller.info.userId);
            pic.price = price == null ? 0 : price;
            added.add(pic);
        }
        return added(added);
    }

    static int integer(JsonObject item, String name) {
        String value = ApiRequest.string(item, name);
        try {
            return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a number: " + name);
        }
    }

    /** An anchor's own profile: description becomes the bio, the first picture the avatar and the rest the covers. */
    static Object updateAnchorInfo(BackendServer server, ApiRequest request) {
        Account account = request.caller();
        if (account.info.role == null || !account.info.role.contains("3")) {
            throw new ApiError(ApiError.BAD_REQUEST, "not an anchor");
        }
        if (request.has("description")) {
            account.info.extendInfo = request.string("description");
        }
        JsonElement lists = request.business.get("mLists");
        if (lists != null && lists.isJsonArray() && ((JsonArray) lists).size() > 0) {
            JsonArray urls = (JsonArray) lists;
            account.info.headImg = urls.get(0).getAsString();
            List<Pic> covers = of(request.state).covers(account.info.userId);
            covers.clear();
            for (int i = 1; i < urls.size(); i++) {
                add(request, covers, i - 1, urls.get(i).getAsString());
            }
        }
        account.info.gmtModify = Account.now();
        return detail(request, account);
    }

    /** A user's page data in the fields of the app's ZayaGoddessDetail. */
    static Map<String, Object> detail(ApiRequest request, Account account) {
        Account.UserInfo info = account.userInfo();
        List<Pic> covers = of(request.state).covers(info.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", info.userId);
        bean.put("vsId", String.valueOf(info.id));
        bean.put("appId", info.appId);
        bean.put("grade", account.grade());
        bean.put("role", info.role != null && info.role.contains("3") ? 3 : 1);
        bean.put("nickName", info.nickname);
        bean.put("headImg", info.headImg);
        bean.put("cover", covers.isEmpty() ? info.headImg : covers.get(0).url);
        bean.put("age", age(info.birthday));
        bean.put("gender", info.sex);
        bean.put("description", info.extendInfo);
        List<Object> coverUrls = new ArrayList<>();
        for (Pic pic : covers) {
            coverUrls.add(pic.url);
        }
        bean.put("covers", coverUrls);
        List<Object> secrets = new ArrayList<>();
        for (Pic pic : of(request.state).secrets(info.userId)) {
            secrets.add(pic(pic, true));
        }
        bean.put("secrets", secrets);
        return bean;
    }

    /** Whole years since a "yyyy-MM-dd[ HH:mm:ss]" birthday (0 when there is none). */
    static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday.substring(0, 10));
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Role and state of each id in "ids" (comma-separated user ids or anchor vsIds): a stand-in anchor has its own status,
     * a user is online (0) while logged in and offline (2) otherwise, an unknown or deleted one is gone (3). Always a list.
     */
    static Object batchQueryRoleAndStateInfo(ApiRequest request) {
        List<Object> list = new ArrayList<>();
        String ids = request.string("ids");
        if (ids == null) {
            return list;
        }
        for (String raw : ids.split(",")) {
            String id = raw.trim();
            if (id.isEmpty()) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", id);
            HomeDomain.Anchor anchor = HomeDomain.of(request.state).anchor(id);
            Account account = request.state.findByUserId(id);
            if (anchor != null) {
                bean.put("state", String.valueOf(anchor.status));
                bean.put("grade", anchor.level);
            } else if (account != null) {
                bean.put("state", account.token != null ? "0" : "2");
                bean.put("grade", account.grade());
            } else {
                bean.put("state", "3");
                bean.put("grade", 0);
            }
            list.add(bean);
        }
        return list;
    }

    /** An upload token for one file: checks the request's sign, then grants the caller's folder for TOKEN_SECONDS. */
    static Object upload(BackendServer server, ApiRequest request) {
        Account caller = request.caller();
        String appKey = request.required("appKey");
        String timestamp = request.required("timestamp");
        String fileName = request.required("fileName");
        if (fileName.contains("/") || fileName.contains("..")) {
            throw new ApiError(ApiError.BAD_REQUEST, "bad file name: " + fileName);
        }
        if (!md5(appKey + "\nPOST\n\n" + UPLOAD_API_PATH + "\n" + timestamp).equals(request.string("sign"))) {
            throw new ApiError(ApiError.SIGN_INVALID, "upload sign mismatch");
        }
        Grant grant = new Grant();
        grant.userId = caller.info.userId;
        grant.prefix = ("1".equals(request.string("privatelyStore")) || "true".equals(request.string("privatelyStore"))
                ? "private/" : "user/") + caller.info.userId + "/";
        grant.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        String securityToken = UUID.randomUUID().toString().replace("-", "");
        of(request.state).grants.put(securityToken, grant);
        String base = server.baseUrl() + STORAGE_PATH.substring(1);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("ossType", "stand-in");
        token.put("expirySeconds", TOKEN_SECONDS);
        token.put("accessKey", caller.info.userId);
        token.put("accessSecret", UUID.randomUUID().toString().replace("-", ""));
        token.put("securityToken", securityToken);
        token.put("uploadHost", base);
        token.put("filePath", grant.prefix);
        token.put("region", "local");
        token.put("bucket", "zaya");
        token.put("accessUrl", base);
        return token;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PUT/POST stores the body under the path (with a valid x-oss-security-token for that folder); GET gives it back. */
    static void storage(BackendServer server, HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getPath().substring(STORAGE_PATH.length());
            String method = exchange.getRequestMethod().toUpperCase(Locale.US);
            Store store = of(server.state);
            if ("PUT".equals(method) || "POST".equals(method)) {
                byte[] body = read(exchange.getRequestBody());
                int status;
                synchronized (server.state) {
                    Grant grant = store.grants.get(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                    if (grant == null || grant.expiresAt < System.currentTimeMillis() || !key.startsWith(grant.prefix)
                            || key.length() == grant.prefix.length() || key.contains("..")) {
                        status = 403;
                    } else {
                        store.files.put(key, body);
                        status = 200;
                    }
                }
                exchange.sendResponseHeaders(status, -1);
            } else if ("GET".equals(method)) {
                byte[] bytes;
                synchronized (server.state) {
                    bytes = store.files.get(key);
                }
                if (bytes == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", contentType(key));
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    static String contentType(String key) {
        String lower = key.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}

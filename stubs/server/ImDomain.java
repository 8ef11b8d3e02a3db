// Stands in for the app's backend: the "vivalive-im" module (IM tokens, anchor notices, customer-service and official messages).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.RongIMClient;

public class ImDomain {

    /** A notice for another user (notifyAnchor): type 1 a call invitation, 0 a message written while they were offline. */
    public static class Notice {
        public String fromUserId;
        public int type;
        public String targetUserId;
        public String targetAppId;
        public String content;
        public long time;
    }

    /** A message a user wrote to customer service (imMessageAdd). */
    public static class ServiceMessage {
        public String uid;
        public String fromUserId;
        public String content;
        public long time;
    }

    /** An official message (getOfficialList); language null reaches every language. */
    public static class OfficialMessage {
        public int id;
        public String content;
        public String language;
    }

    /** The IM state of one server. */
    public static class State {
        /** userId → the IM token issued for that user. */
        public final Map<String, String> imTokens = new LinkedHashMap<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<ServiceMessage> serviceMessages = new ArrayList<>();
        public final List<OfficialMessage> officialMessages = new ArrayList<>();

        public OfficialMessage addOfficial(String content, String language) {
            OfficialMessage message = new OfficialMessage();
            message.id = officialMessages.size() + 1;
            message.content = content;
            message.language = language;
            officialMessages.add(message);
            return message;
        }
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<ServerState, State>());

    public static State of(ServerState serverState) {
        synchronized (STATES) {
            State state = STATES.get(serverState);
            if (state == null) {
                state = new State();
                STATES.put(serverState, state);
            }
            return state;
        }
    }

    public static void install(BackendServer server) {
        // A new backend is a new IM world: the IM server forgets earlier tokens and messages, and this
        // process's IM client starts empty (under tests, each test starts its own backend).
        RongIMClient.reset();
        server.register("getImToken", ImDomain::getImToken);
        server.register("notifyAnchor", ImDomain::notifyAnchor);
        server.register("imMessageAdd", ImDomain::imMessageAdd);
        server.register("getOfficialList", ImDomain::getOfficialList);
    }

    /** The caller's IM token: issued once per user and registered with the IM server, which accepts only such tokens. */
    static Object getImToken(ApiRequest request) {
        Account account = request.caller();
        String userId = request.string("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(account.info.userId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "an IM token is issued only for the caller");
        }
        State im = of(request.state);
        String token = im.imTokens.get(account.info.userId);
        if (token == null) {
            token = "im" + UUID.randomUUID().toString().replace("-", "");
            im.imTokens.put(account.info.userId, token);
            RongIMClient.registerToken(token, account.info.userId);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("imToken", token);
        return bean;
    }

    static Object notifyAnchor(ApiRequest request) {
        Notice notice = new Notice();
        notice.fromUserId = request.caller().info.userId;
        notice.type = request.integer("type", 0);
        notice.targetUserId = request.required("targetUserId");
        notice.targetAppId = request.string("targetAppId");
        notice.content = request.string("content");
        notice.time = System.currentTimeMillis();
        of(request.state).notices.add(notice);
        return Collections.emptyMap();
    }

    static Object imMessageAdd(ApiRequest request) {
        ServiceMessage message = new ServiceMessage();
        message.fromUserId = request.caller().info.userId;
        message.uid = request.required("uid");
        message.content = request.required("content");
        message.time = System.currentTimeMillis();
        of(request.state).serviceMessages.add(message);
        return Collections.emptyMap();
    }

    /** Official messages newer than maxId in the request's language (or for all), by id, one page. */
    static Object getOfficialList(ApiRequest request) {
        request.caller();
        int maxId = request.integer("maxId", 0);
        int pageNo = Math.max(1, request.integer("pageNo", 1));
        int pageSize = Math.max(1, request.integer("pageSize", 20));
        String language = request.string("language");
        List<Object> list = new ArrayList<>();
        int skip = (pageNo - 1) * pageSize;
        for (OfficialMessage message : of(request.state).officialMessages) {
            if (message.id <= maxId || (message.language != null && !message.language.equals(language))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            if (list.size() == pageSize) {
                break;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", message.id);
            bean.put("content", message.content);
            list.add(bean);
        }
        return list;
    }
}

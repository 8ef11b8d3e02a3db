// Stands in for the app's backend: the "vivalive-room" calls (random match, one-to-one links, call charging) and the anchor side of a call (its answers and pushes, its place in the RTC channel).
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.agora.rtc2.internal.RtcNetwork;

public class LiveDomain {

    /** Link kinds: a random match, the user calling an anchor, an anchor calling the user. */
    public static final String MATCH = "match";
    public static final String CALL = "call";
    public static final String INCOMING = "incoming";

    /** Link states. */
    public static final String REQUESTED = "requested";
    public static final String ACCEPTED = "accepted";
    public static final String CONNECTED = "connected";
    public static final String REFUSED = "refused";
    public static final String CANCELLED = "cancelled";
    public static final String ENDED = "ended";

    /** matchAnchor without a match card and without gold for one match. */
    public static final int NO_MATCH_RIGHTS = 30090020;

    /** One link between a user and an anchor, on its own RTC channel. */
    public static class Link {
        public String kind;
        public String cname;
        public String liveId;
        public String token;
        public String userId;
        public HomeDomain.Anchor anchor;
        public volatile String state = REQUESTED;
        /** Why it ended: "hangup" (user), "skip", "cancel", "anchor", "owe" (no gold for the next minute). */
        public String endReason;
        public int price;
        public boolean linkCardUsable;
        public boolean linkCardUsed;
        public int minutesCharged;
        public long connectedAt;
        boolean anchorJoined;
        ScheduledFuture<?> minuteTask;

        public boolean open() {
            return REQUESTED.equals(state) || ACCEPTED.equals(state) || CONNECTED.equals(state);
        }
    }

    /** The live state of one server. */
    public static class State {
        BackendServer server;
        /** cname → link, oldest first. */
        public final Map<String, Link> links = new LinkedHashMap<>();
        /** How many matchAnchor calls each user made. */
        public final Map<String, Integer> matchRequests = new LinkedHashMap<>();
        /** The anchor each user was matched with last (a new match prefers another one). */
        public final Map<String, String> lastMatched = new LinkedHashMap<>();
        /** Robot calls a user declined (notifyReject): "userId→anchorUserId". */
        public final List<String> robotRejects = new ArrayList<>();
        /** Recharge reminders sent to anchors (huntCallRechargeRemind): "userId→anchorUserId". */
        public final List<String> rechargeReminds = new ArrayList<>();
        /** Each user's last rating of an anchor after a call (anchorAppraisal): "userId→anchorUserId" → score. */
        public final Map<String, Integer> appraisals = new LinkedHashMap<>();
        /** How long an anchor takes to answer a call, how long it rings a user, and the length of a charged minute. */
        public long answerMillis = 1000;
        public long ringMillis = 60000;
        public long minuteMillis = 60000;
        /** Free seconds of a random match before it ends. */
        public int matchFreeSeconds = 15;

        /** The open link the anchor is in, or null. */
        public Link linkOf(HomeDomain.Anchor anchor) {
            for (Link link : links.values()) {
                if (link.anchor == anchor && link.open()) {
                    return link;
                }
            }
            return null;
        }

        /** The user's latest link, or null. */
        public Link lastLinkOf(String userId) {
            Link last = null;
            for (Link link : links.values()) {
                if (link.userId.equals(userId)) {
                    last = link;
                }
            }
            return last;
        }
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<ServerState, State>());
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "live-domain");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();
    /** Numbers links across all servers of the process, as the RTC network (RtcNetwork) is one for them all. */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_LINK = new java.util.concurrent.atomic.AtomicInteger(1);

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

    public static void install(final BackendServer server) {
        // A new backend is a new call network too: nobody is in a channel any more.
        RtcNetwork.reset();
        of(server.state).server = server;
        server.register("matchAnchor", LiveDomain::matchAnchor);
        server.register("fainLink", LiveDomain::fainLink);
        server.register("appCallBack", LiveDomain::appCallBack);
        server.register("queryLinkPrice", LiveDomain::queryLinkPrice);
        server.register("checkBeforeLianMai", request -> checkBeforeLianMai(server, request));
        server.register("huntCallRechargeRemind", LiveDomain::huntCallRechargeRemind);
        server.register("anchorAppraisal", LiveDomain::anchorAppraisal);
        server.register("requestLink", LiveDomain::requestLink);
        server.register("acceptLink", LiveDomain::acceptLink);
        server.register("refuseLink", LiveDomain::refuseLink);
        server.register("cancelLink", LiveDomain::cancelLink);
        server.register("notifyReject", LiveDomain::notifyReject);
        server.register("reportChannelState", LiveDomain::reportChannelState);
        server.register("queryLinkRecList", request -> queryLinkRecList(server, request));
        // The call screen asks these for the other side of a call, which may be an anchor; users are UserDomain's.
        server.register("queryUserInfo", LiveDomain::queryUserInfo);
        server.register("queryLevel", LiveDomain::queryLevel);
    }

    static HomeDomain.Anchor anchor(ApiRequest request, String... fields) {
        for (String field : fields) {
            String id = request.string(field);
            HomeDomain.Anchor anchor = id == null || id.isEmpty() ? null : HomeDomain.of(request.state).anchor(id);
            if (anchor != null) {
                return anchor;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such anchor: " + request.string(fields[0]));
    }

    /** The caller's link on the named channel; when that is not open (or none is named), the caller's open link with the anchor. */
    static Link link(ApiRequest request, HomeDomain.Anchor anchor) {
        String userId = request.caller().info.userId;
        String cname = request.string("cname");
        Link link = cname == null || cname.isEmpty() ? null : of(request.state).links.get(cname);
        if ((link == null || !link.open()) && anchor != null) {
            for (Link open : of(request.state).links.values()) {
                if (open.anchor == anchor && open.userId.equals(userId) && open.open()) {
                    link = open;
                }
            }
        }
        if (link == null || !link.userId.equals(userId)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such link: " + cname);
        }
        return link;
    }

    static Link newLink(State live, String kind, Account account, HomeDomain.Anchor anchor) {
        Link link = new Link();
        int n = NEXT_LINK.getAndIncrement();
        link.kind = kind;
        link.cname = kind + "_" + account.info.userId + "_" + n;
        link.liveId = String.valueOf(900000 + n);
        link.userId = account.info.userId;
        link.anchor = anchor;
        link.price = anchor.price;
        live.links.put(link.cname, link);
        return link;
    }

    static int matchPrice(ServerState state) {
        return Integer.parseInt(state.config.getOrDefault("matchPrice", "0"));
    }

    /** A random match: an online anchor not in a call (another than the last one when there is a choice), waiting in a new channel. */
    static Object matchAnchor(ApiRequest request) {
        Account account = request.caller();
        State live = of(request.state);
        live.matchRequests.merge(account.info.userId, 1, Integer::sum);
        List<HomeDomain.Anchor> free = new ArrayList<>();
        for (HomeDomain.Anchor anchor : HomeDomain.of(request.state).anchors) {
            if (anchor.status == HomeDomain.ONLINE && live.linkOf(anchor) == null) {
                free.add(anchor);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        if (free.isEmpty()) {
            return bean;
        }
        HomeDomain.Anchor anchor = free.get(0);
        for (HomeDomain.Anchor candidate : free) {
            if (!candidate.userId.equals(live.lastMatched.get(account.info.userId))) {
                anchor = candidate;
                break;
            }
        }
        if (!ActivityDomain.useMatchCard(account)) {
            if (account.detail.gold < matchPrice(request.state)) {
                throw new ApiError(NO_MATCH_RIGHTS, "no match card and not enough gold");
            }
            account.detail.gold -= matchPrice(request.state);
            pushBalance(request.state, account);
        }
        live.lastMatched.put(account.info.userId, anchor.userId);
        Link link = newLink(live, MATCH, account, anchor);
        link.token = newToken();
        link.state = ACCEPTED;
        anchorJoins(link);
        bean.put("cname", link.cname);
        bean.put("token", link.token);
        bean.put("liveId", link.liveId);
        bean.put("linkUid", anchor.vsId);
        bean.put("linkAppId", anchor.appId);
        bean.put("linkUserId", anchor.userId);
        bean.put("linkName", anchor.nickName);
        bean.put("linkAge", String.valueOf(anchor.age));
        bean.put("linKPortraitUrl", HomeDomain.cover(live.server, anchor));
        bean.put("linkFreeTimeMills", String.valueOf(live.matchFreeSeconds * 1000L));
        bean.put("price", String.valueOf(anchor.price));
        bean.put("grade", String.valueOf(anchor.level));
        if (!anchor.clips.isEmpty()) {
            bean.put("randomVideo", HomeDomain.url(live.server, anchor.clips.get(0)[1]));
        }
        bean.put("setVoice", 0);
        return bean;
    }

    /** A like in a random match: the anchor becomes one of the user's sweeties. */
    static Object fainLink(ApiRequest request) {
        Account account = request.caller();
        HomeDomain.Anchor anchor = anchor(request, "linkUserId");
        Map<String, java.util.Set<String>> sweeties = HomeDomain.of(request.state).sweeties;
        if (!sweeties.containsKey(account.info.userId)) {
            sweeties.put(account.info.userId, new java.util.LinkedHashSet<String>());
        }
        sweeties.get(account.info.userId).add(anchor.userId);
        return Collections.emptyMap();
    }

    /** Events of a match channel; eventType 2: the user skipped to the next anchor. */
    static Object appCallBack(ApiRequest request) {
        Link link = link(request, null);
        if (request.integer("eventType", 0) == 2) {
            end(request.state, link, "skip");
        }
        return Collections.emptyMap();
    }

    static Object queryLinkPrice(ApiRequest request) {
        HomeDomain.Anchor anchor = anchor(request, "userId", "linkUserId");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("price", anchor.price);
        return bean;
    }

    /** Whether the anchor can take a call now; if not, the online anchors that can. */
    static Object checkBeforeLianMai(BackendServer server, ApiRequest request) {
        request.caller();
        State live = of(request.state);
        HomeDomain.Anchor target = anchor(request, "vsId");
        boolean free = target.status == HomeDomain.ONLINE && live.linkOf(target) == null;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("checkResult", free);
        if (!free) {
            List<Object> others = new ArrayList<>();
            for (HomeDomain.Anchor anchor : HomeDomain.of(request.state).anchors) {
                if (anchor != target && anchor.status == HomeDomain.ONLINE && live.linkOf(anchor) == null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("vsid", anchor.vsId);
                    item.put("appId", anchor.appId);
                    item.put("headImg", HomeDomain.cover(server, anchor));
                    item.put("nickName", anchor.nickName);
                    item.put("age", anchor.age);
                    item.put("price", anchor.price);
                    others.add(item);
                }
            }
            bean.put("angleList", others);
        }
        return bean;
    }

    static Object huntCallRechargeRemind(ApiRequest request) {
        Account account = request.caller();
        HomeDomain.Anchor anchor = anchor(request, "anchorUserId", "anchorUid");
        of(request.state).rechargeReminds.add(account.info.userId + "→" + anchor.userId);
        return Collections.emptyMap();
    }

    /** The user rates an anchor (score 0 to 5 stars); a later rating replaces the earlier one. */
    static Object anchorAppraisal(ApiRequest request) {
        Account account = request.caller();
        HomeDomain.Anchor anchor = anchor(request, "anchorUid", "anchorUserId");
        int score = request.integer("score", -1);
        if (score < 0 || score > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "score out of range: " + request.string("score"));
        }
        of(request.state).appraisals.put(account.info.userId + "→" + anchor.userId, score);
        return Collections.emptyMap();
    }

    /**
     * The user calls an anchor. The anchor answers after answerMillis: an online anchor accepts (2008 with the token,
     * and waits in the channel), a busy one refuses (2006), an offline one does not answer.
     */
    static Object requestLink(ApiRequest request) {
        Account account = request.caller();
        final HomeDomain.Anchor anchor = anchor(request, "linkUserId", "linkUid");
        final State live = of(request.state);
        final Link link = newLink(live, CALL, account, anchor);
        link.linkCardUsable = request.bool("linkCardUsable");
        final ServerState state = request.state;
        TIMER.schedule(() -> {
            synchronized (state) {
                if (!REQUESTED.equals(link.state)) {
                    return;
                }
                if (anchor.status == HomeDomain.ONLINE && live.linkOf(anchor) == link) {
                    link.token = newToken();
                    link.state = ACCEPTED;
                    anchorJoins(link);
                    push(state, link.userId, 2008, accepted(state, link));
                } else if (anchor.status != HomeDomain.OFFLINE) {
                    link.state = REFUSED;
                    push(state, link.userId, 2006, rejected(link, 1, "busy"));
                }
            }
        }, live.answerMillis, TimeUnit.MILLISECONDS);
        return linkBean(link, false);
    }

    /** The user takes an anchor's call: the answer has the token to join with. */
    static Object acceptLink(ApiRequest request) {
        Link link = link(request, anchor(request, "linkUserId"));
        if (!INCOMING.equals(link.kind) || !REQUESTED.equals(link.state)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the call is no longer waiting: " + link.state);
        }
        link.token = newToken();
        link.state = ACCEPTED;
        anchorJoins(link);
        return linkBean(link, true);
    }

    static Object refuseLink(ApiRequest request) {
        Link link = link(request, anchor(request, "linkUserId"));
        if (REQUESTED.equals(link.state)) {
            link.state = REFUSED;
            link.endReason = request.string("reason");
        }
        return Collections.emptyMap();
    }

    /** The user withdraws a call (or leaves one): an unanswered call is cancelled, an answered one ended. */
    static Object cancelLink(ApiRequest request) {
        Link link = link(request, anchor(request, "linkUserId"));
        if (REQUESTED.equals(link.state)) {
            link.state = CANCELLED;
        } else {
            end(request.state, link, "cancel");
        }
        return Collections.emptyMap();
    }

    static Object notifyReject(ApiRequest request) {
        Account account = request.caller();
        HomeDomain.Anchor anchor = anchor(request, "linkUserId");
        of(request.state).robotRejects.add(account.info.userId + "→" + anchor.userId);
        return Collections.emptyMap();
    }

    /** state 1: the user joined the channel (the call connects and is charged); 2: the user left (the call ends). */
    static Object reportChannelState(ApiRequest request) {
        Link link = link(request, null);
        int channelState = request.integer("state", 0);
        if (channelState == 1 && ACCEPTED.equals(link.state)) {
            connect(request.state, link);
        } else if (channelState == 2) {
            end(request.state, link, "hangup");
        }
        return Collections.emptyMap();
    }

    /** Online anchors within the price limit, one page. */
    static Object queryLinkRecList(BackendServer server, ApiRequest request) {
        request.caller();
        State live = of(request.state);
        int limit = request.integer("linkPriceLimit", Integer.MAX_VALUE);
        List<HomeDomain.Anchor> list = new ArrayList<>();
        for (HomeDomain.Anchor anchor : HomeDomain.of(request.state).anchors) {
            if (anchor.status == HomeDomain.ONLINE && live.linkOf(anchor) == null && anchor.price <= limit) {
                list.add(anchor);
            }
        }
        HomeDomain.sortPopular(list);
        int size = request.integer("pageSize", list.size());
        return HomeDomain.rooms(server, list.subList(0, Math.min(Math.max(size, 0), list.size())));
    }

    /** An anchor (by vsId or userId) in the fields of the app's UserInfoBean; anyone else as UserDomain answers. */
    static Object queryUserInfo(ApiRequest request) {
        String vsId = request.string("vsId");
        HomeDomain.Anchor anchor = vsId == null || vsId.isEmpty() ? null : HomeDomain.of(request.state).anchor(vsId);
        if (anchor == null) {
            return UserDomain.queryUserInfo(request);
        }
        BackendServer server = of(request.state).server;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", anchor.userId);
        bean.put("id", Long.parseLong(anchor.vsId));
        bean.put("appId", anchor.appId);
        bean.put("nickname", anchor.nickName);
        bean.put("headImg", HomeDomain.cover(server, anchor));
        bean.put("sex", anchor.gender);
        bean.put("age", String.valueOf(anchor.age));
        bean.put("level", anchor.level);
        bean.put("lang", anchor.lang);
        bean.put("countryCode", anchor.countryCode);
        bean.put("role", "3");
        bean.put("status", anchor.status);
        if (!anchor.clips.isEmpty()) {
            bean.put("privatePhotoUrl", HomeDomain.url(server, anchor.clips.get(0)[0]));
            bean.put("privateVideoUrl", HomeDomain.url(server, anchor.clips.get(0)[1]));
        }
        return bean;
    }

    /** An anchor's level is its own; a user's is UserDomain's. */
    static Object queryLevel(ApiRequest request) {
        String target = request.string("targetUserId");
        HomeDomain.Anchor anchor = target == null || target.isEmpty() ? null : HomeDomain.of(request.state).anchor(target);
        if (anchor == null) {
            return UserDomain.queryLevel(request);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("grade", anchor.level);
        bean.put("level", anchor.level);
        return bean;
    }

    /**
     * The anchor calls the user (the anchor's side of a call, for tests and the start command): a new link waiting
     * for the user, announced with push 2007; the anchor stops ringing after ringMillis. Returns the link.
     */
    public static Link anchorCalls(final ServerState state, String anchorUserId, String userId) {
        synchronized (state) {
            Account account = state.findByUserId(userId);
            HomeDomain.Anchor anchor = HomeDomain.of(state).anchor(anchorUserId);
            if (account == null || anchor == null) {
                throw new ApiError(ApiError.NOT_FOUND, "no such user or anchor");
            }
            final Link link = newLink(of(state), INCOMING, account, anchor);
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("uid", anchor.vsId);
            request.put("appId", anchor.appId);
            request.put("userId", anchor.userId);
            request.put("eventTime", System.currentTimeMillis());
            request.put("cname", link.cname);
            request.put("lianmaiType", "1");
            request.put("streamType", 1);
            request.put("liveId", link.liveId);
            push(state, userId, 2007, request);
            TIMER.schedule(() -> {
                synchronized (state) {
                    if (REQUESTED.equals(link.state)) {
                        link.state = CANCELLED;
                    }
                }
            }, of(state).ringMillis, TimeUnit.MILLISECONDS);
            return link;
        }
    }

    /** The anchor hangs up an open link: push 2005 (reason 4) and the anchor leaves the channel. */
    public static void anchorHangsUp(ServerState state, Link link) {
        synchronized (state) {
            if (link.open()) {
                push(state, link.userId, 2005, exit(link, 4, "the anchor hung up"));
                end(state, link, "anchor");
            }
        }
    }

    /**
     * The user is in the channel: a match tells its free time (2010); a call uses a link card (2020 says whether one
     * was used) or is charged its first minute, and then each minute until the gold runs out.
     */
    static void connect(final ServerState state, final Link link) {
        link.connectedAt = System.currentTimeMillis();
        State live = of(state);
        if (MATCH.equals(link.kind)) {
            link.state = CONNECTED;
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("msgType", 1);
            time.put("countDown", live.matchFreeSeconds);
            push(state, link.userId, 2010, time);
            return;
        }
        Account account = state.findByUserId(link.userId);
        int freeCardPrice = Integer.parseInt(state.config.getOrDefault("freecardlinkPrice", "0"));
        link.linkCardUsed = link.linkCardUsable && link.price <= freeCardPrice && ActivityDomain.useLinkCard(account);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cname", link.cname);
        card.put("linkCardConsumeFlag", String.valueOf(link.linkCardUsed));
        card.put("liveId", link.liveId);
        push(state, link.userId, 2020, card);
        if (!link.linkCardUsed) {
            chargeMinute(state, link);
            if (!link.open()) {
                return;
            }
        }
        link.state = CONNECTED;
        link.minuteTask = TIMER.scheduleAtFixedRate(() -> {
            synchronized (state) {
                if (CONNECTED.equals(link.state)) {
                    chargeMinute(state, link);
                }
            }
        }, live.minuteMillis, live.minuteMillis, TimeUnit.MILLISECONDS);
    }

    /** Takes one minute's price from the user (2004); a user who cannot pay it is sent out (2005, reason 1), one who cannot pay the next is warned (2009). */
    static void chargeMinute(ServerState state, Link link) {
        Account account = state.findByUserId(link.userId);
        if (account == null || account.detail.gold < link.price) {
            push(state, link.userId, 2005, exit(link, 1, "not enough gold"));
            end(state, link, "owe");
            return;
        }
        account.detail.gold -= link.price;
        link.minutesCharged++;
        pushBalance(state, account);
        if (account.detail.gold < link.price) {
            Map<String, Object> insufficient = new LinkedHashMap<>();
            insufficient.put("countDown", of(state).minuteMillis / 1000);
            insufficient.put("userGold", account.detail.gold);
            push(state, link.userId, 2009, insufficient);
        }
    }

    static void end(ServerState state, Link link, String reason) {
        if (!link.open()) {
            return;
        }
        if (link.minuteTask != null) {
            link.minuteTask.cancel(false);
        }
        if (link.anchorJoined) {
            link.anchor.status = HomeDomain.ONLINE;
            RtcNetwork.leave(link.cname, Integer.parseInt(link.anchor.vsId));
        }
        link.endReason = reason;
        link.state = ENDED;
    }

    /** The anchor waits in the link's channel (so the user's engine meets it there) and is busy until the link ends. */
    static void anchorJoins(Link link) {
        link.anchorJoined = true;
        link.anchor.status = HomeDomain.BUSY;
        RtcNetwork.join(link.cname, Integer.parseInt(link.anchor.vsId));
    }

    static void pushBalance(ServerState state, Account account) {
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("userGold", account.detail.gold);
        balance.put("userVigor", account.detail.vigor);
        push(state, account.info.userId, 2004, balance);
    }

    static Map<String, Object> accepted(ServerState state, Link link) {
        BackendServer server = of(state).server;
        Account account = state.findByUserId(link.userId);
        Map<String, Object> accepted = new LinkedHashMap<>();
        accepted.put("token", link.token);
        accepted.put("uid", account.info.id);
        accepted.put("appId", link.anchor.appId);
        accepted.put("userId", link.anchor.userId);
        accepted.put("cname", link.cname);
        accepted.put("streamType", 1);
        accepted.put("liveId", link.liveId);
        accepted.put("headImg", HomeDomain.cover(server, link.anchor));
        accepted.put("nickname", link.anchor.nickName);
        accepted.put("age", link.anchor.age);
        accepted.put("otherUid", link.anchor.vsId);
        return accepted;
    }

    static Map<String, Object> rejected(Link link, int reason, String message) {
        Map<String, Object> rejected = new LinkedHashMap<>();
        rejected.put("linkAppId", link.anchor.appId);
        rejected.put("linkUserId", link.anchor.userId);
        rejected.put("cname", link.cname);
        rejected.put("liveId", link.liveId);
        rejected.put("message", message);
        rejected.put("reason", reason);
        return rejected;
    }

    static Map<String, Object> exit(Link link, int reason, String message) {
        Map<String, Object> exit = new LinkedHashMap<>();
        exit.put("cname", link.cname);
        exit.put("liveId", link.liveId);
        exit.put("message", message);
        exit.put("reason", reason);
        return exit;
    }

    static Map<String, Object> linkBean(Link link, boolean withToken) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cname", link.cname);
        bean.put("liveId", link.liveId);
        if (withToken) {
            bean.put("token", link.token);
        }
        return bean;
    }

    static String newToken() {
        return "rtc" + UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends a push through the message-server stand-in, if one runs beside this backend (else the user is out of reach). */
    static void push(ServerState state, String userId, int msgType, Map<String, Object> content) {
        if (state.socket != null) {
            state.socket.push(userId, msgType, GSON.toJson(content));
        }
    }
}

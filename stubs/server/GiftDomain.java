// Stands in for the app's backend: the "goods" and "vivalive-order" gift calls (gift list, owned gifts, sending a gift for gold) and the gift pictures.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class GiftDomain {

    /** Where the gift pictures and animation files are served. */
    public static final String FILES_PATH = "/gift/";
    /** sendGift's answer when the sender's gold does not cover the gift. */
    public static final int GOLD_NOT_ENOUGH = 30070001;
    /** The socket push of a sent gift's effect (the app's SpecialEffectGift). */
    public static final int PUSH_GIFT_EFFECT = 2003;

    /** One gift on sale; an animated one has an animation file (its size in bytes) shown for showDuration ms. */
    public static class Goods {
        public String goodsId;
        public String goodsName;
        public int price;
        public String scenes;
        public byte[] picture;
        public byte[] animation;
        public long showDuration;
    }

    /** One sent gift. */
    public static class Order {
        public String orderId;
        public String senderUserId;
        public String receiverUserId;
        public String goodsId;
        public int goodsNum;
        public boolean purchase;
        public long gold;
        public String scene;
        public String cname;
    }

    /** The gift state of one server: the goods, each user's owned gifts (userId → goodsId → count), the orders. */
    public static class State {
        public final List<Goods> goods = new ArrayList<>();
        public final Map<String, Map<String, Integer>> owned = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();

        public Goods goods(String goodsId) {
            for (Goods one : goods) {
                if (one.goodsId.equals(goodsId)) {
                    return one;
                }
            }
            return null;
        }

        public Map<String, Integer> owned(String userId) {
            Map<String, Integer> mine = owned.get(userId);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                owned.put(userId, mine);
            }
            return mine;
        }
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<ServerState, State>());

    /** The gift state of a server (seeded on first use). */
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
                // id, name, price, scenes, colour, animated ms (0: none)
                {"1", "Rose", 10, "videocall,chatpage", 0xE0245E, 0L},
                {"2", "Heart", 50, "videocall,chatpage", 0xF45D8C, 0L},
                {"3", "Kiss", 100, "videocall,chatpage", 0xC2185B, 0L},
                {"4", "Sports car", 500, "videocall", 0x1E88E5, 3000L},
                {"5", "Castle", 1000, "videocall", 0x8E24AA, 4000L},
        };
        for (Object[] row : rows) {
            Goods goods = new Goods();
            goods.goodsId = (String) row[0];
            goods.goodsName = (String) row[1];
            goods.price = (Integer) row[2];
            goods.scenes = (String) row[3];
            goods.picture = square((Integer) row[4], 96, 12);
            goods.showDuration = (Long) row[5];
            if (goods.showDuration > 0) {
                goods.animation = square((Integer) row[4], 240, 30);
            }
            state.goods.add(goods);
        }
        return state;
    }

    /** A plain picture: one square of the colour, margin pixels inside its edges (a gift's has one), as PNG bytes. */
    static byte[] square(int rgb, int size, int margin) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(margin, margin, size - 2 * margin, size - 2 * margin);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static void install(final BackendServer server) {
        server.register("queryGoods", request -> queryGoods(server, request));
        server.register("goodsRelease", GiftDomain::goodsRelease);
        server.register("sendGift", request -> sendGift(server, request));
        server.servePath(FILES_PATH, exchange -> files(server, exchange));
    }

    /** The gifts offered in the request's scene (no scene: all), as the app's GiftMap. */
    static Object queryGoods(BackendServer server, ApiRequest request) {
        String scene = request.string("scene");
        List<Object> list = new ArrayList<>();
        for (Goods goods : of(request.state).goods) {
            if (scene == null || scene.isEmpty() || ("," + goods.scenes + ",").contains("," + scene + ",")) {
                list.add(giftMap(server, goods));
            }
        }
        return list;
    }

    static Map<String, Object> giftMap(BackendServer server, Goods goods) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("goodsId", goods.goodsId);
        bean.put("goodsName", goods.goodsName);
        bean.put("goodsPic", server.baseUrl() + FILES_PATH.substring(1) + goods.goodsId + ".png");
        bean.put("price", goods.price);
        if (goods.animation != null) {
            bean.put("animationUrl", server.baseUrl() + FILES_PATH.substring(1) + goods.goodsId + ".webp");
            bean.put("fileSize", goods.animation.length);
            bean.put("showDuration", goods.showDuration);
        }
        return bean;
    }

    /** The gifts the user owns (count above 0), sent free of gold. */
    static Object goodsRelease(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : of(request.state).owned(account.info.userId).entrySet()) {
            if (entry.getValue() > 0) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("goodsId", entry.getKey());
                bean.put("goodsNum", entry.getValue());
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The caller sends goodsNum of a gift: from the owned ones when there are enough, otherwise for
     * price x goodsNum gold (refused when the gold is short). The receiver's vigor (an anchor's
     * income) grows by the gift's value, and a gift sent in a call is pushed to both sides' sockets.
     */
    static Object sendGift(BackendServer server, ApiRequest request) {
        Account sender = request.caller();
        State state = of(request.state);
        Goods goods = state.goods(request.required("goodsId"));
        if (goods == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such gift: " + request.string("goodsId"));
        }
        int num = request.integer("goodsNum", 1);
        if (num < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "goodsNum must be 1 or more");
        }
        String receiverUserId = request.required("receiverUserId");
        Account receiver = request.state.findByUserId(receiverUserId);
        HomeDomain.Anchor anchor = receiver == null ? HomeDomain.of(request.state).anchor(receiverUserId) : null;
        if (receiver == null && anchor == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + receiverUserId);
        }
        long value = (long) goods.price * num;
        Map<String, Integer> owned = state.owned(sender.info.userId);
        Integer have = owned.get(goods.goodsId);
        Order order = new Order();
        order.purchase = have == null || have < num;
        if (order.purchase) {
            if (sender.detail.gold < value) {
                throw new ApiError(GOLD_NOT_ENOUGH, "not enough gold");
            }
            sender.detail.gold -= value;
            order.gold = value;
        } else {
            owned.put(goods.goodsId, have - num);
        }
        long receiverVigor;
        String receiverName;
        if (receiver != null) {
            receiver.detail.vigor += value;
            receiverVigor = receiver.detail.vigor;
            receiverName = receiver.info.nickname;
        } else {
            anchor.income += value;
            receiverVigor = anchor.income;
            receiverName = anchor.nickName;
        }
        order.orderId = UUID.randomUUID().toString().replace("-", "");
        order.senderUserId = sender.info.userId;
        order.receiverUserId = receiverUserId;
        order.goodsId = goods.goodsId;
        order.goodsNum = num;
        order.scene = request.string("scene");
        order.cname = request.string("cname");
        state.orders.add(order);
        if ("videocall".equals(order.scene) && request.state.socket != null) {
            Map<String, Object> effect = new LinkedHashMap<>();
            effect.put("goodImgAddr", giftMap(server, goods).get("goodsPic"));
            effect.put("goodsId", Long.parseLong(goods.goodsId));
            effect.put("goodsName", goods.goodsName);
            effect.put("goodsNum", num);
            effect.put("purchase", order.purchase);
            effect.put("receiverAppId", request.string("receiverAppId"));
            effect.put("receiverNickName", receiverName);
            effect.put("receiverUserId", receiverUserId);
            effect.put("receiverVigor", receiverVigor);
            effect.put("senderAppId", sender.info.appId);
            effect.put("senderHeadImage", sender.info.headImg);
            effect.put("senderNickName", sender.info.nickname);
            effect.put("senderUserId", sender.info.userId);
            effect.put("title", goods.goodsName);
            String json = new Gson().toJson(effect);
            request.state.socket.push(sender.info.userId, PUSH_GIFT_EFFECT, json);
            request.state.socket.push(receiverUserId, PUSH_GIFT_EFFECT, json);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userGold", sender.detail.gold);
        result.put("orderId", order.orderId);
        return result;
    }

    /** GET /gift/<goodsId>.png (the picture) or .webp (the animation file; a plain PNG picture here). */
    static void files(BackendServer server, HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
            int dot = name.lastIndexOf('.');
            byte[] bytes = null;
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod()) && dot > 0) {
                synchronized (server.state) {
                    Goods goods = of(server.state).goods(name.substring(0, dot));
                    if (goods != null) {
                        bytes = name.endsWith(".png") ? goods.picture : name.endsWith(".webp") ? goods.animation : null;
                    }
                }
            }
            BackendServer.send(exchange, "image/png", bytes);
        } finally {
            exchange.close();
        }
    }
}

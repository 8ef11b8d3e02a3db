// Stands in for the app's backend: the "vivalive-pay" module (products, pay ways and config, orders and balances, purchase checks, UPI reports, PAN details).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PayDomain {

    public static final String UNPAID = "UNPAID";
    public static final String PAID = "PAID";
    /** Product lists: type 0 / itemType 1 are coin packs, type 2 / itemType 3 VIP subscriptions (as the app asks for them). */
    public static final int TYPE_COINS = 0;
    public static final int ITEM_COINS = 1;
    public static final int TYPE_VIP = 2;
    public static final int ITEM_VIP = 3;
    public static final String GOOGLE_PLAY = "googleplay";
    public static final String UPI = "upi";
    /** Error code: the order has not been paid. */
    public static final int NOT_PAID = 30020402;
    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    /** A product with the field names of the app's LiveProductItem. */
    public static class Product {
        public int id;
        public String configId;
        public String productId;
        public String name;
        public String title;
        public String desc;
        public double price;
        public String origPrice;
        public int discount;
        public int itemCount;
        public int itemOrigCount;
        public int itemType;
        public int type;
        public int channel;
        public int showType;
        public boolean enable = true;
        /** Days of VIP a subscription gives (not sent). */
        public transient int vipDays;
        /** Coins and match cards a subscription gives on top (not sent; the app reads them from desc). */
        public transient int bonusCoins;
        public transient int bonusCards;
    }

    /** A pay way with the field names of the app's PayWayResponse. */
    public static class PayWay {
        public String icon;
        public String payChannel;
        public int payType;
        public float presentRate;
    }

    /** One order. */
    public static class Order {
        public String orderId;
        public String userId;
        public String configId;
        public String payChannel;
        public int buyGoodsType;
        public String currency;
        public double amount;
        public String pageName;
        public String source;
        public String status = UNPAID;
        public String purchaseToken;
        public final List<String> upiReports = new ArrayList<>();
        public final List<String> statusChecks = new ArrayList<>();
        public transient Product product;
    }

    /** PAN/KYC details with the field names of the app's SelectPanInfoBean. */
    public static class PanInfo {
        public String id;
        public String userId;
        public String email;
        public String cname;
        public String citizenIdNo;
        public String status;
        public String gmtCreate;
        public String gmtModify;
        public String appId;
    }

    /** The pay module's state (kept in ServerState.pay). */
    public static class Store {
        public final List<Product> products = new ArrayList<>();
        public final List<PayWay> payWays = new ArrayList<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final Map<String, PanInfo> panInfos = new LinkedHashMap<>();
        /** getPayConfig's paySwitch: 1 puts the app in its review mode; off unless a test sets it. */
        public int paySwitch;
        public int versionAuditSwitch;
        private int nextOrder = 1;
        private int nextPan = 1;

        public Store() {
            coins(1, "zaya_coins_60", 60, 0, 49, 0);
            coins(2, "zaya_coins_300", 300, 250, 199, 0);
            coins(3, "zaya_coins_650", 650, 500, 399, 0);
            coins(4, "zaya_coins_1400", 1400, 1000, 799, 0);
            coins(5, "zaya_coins_first_100", 100, 60, 19, 1);
            vip(11, "zaya_vip_week", "1 Week", "\u20b9 Weekly", 99, 0, 7, 50, 3);
            vip(12, "zaya_vip_month", "1 Month", "\u20b9 Monthly", 299, 30, 30, 300, 10);
            vip(13, "zaya_vip_quarter", "3 Months", "\u20b9 Quarterly", 699, 50, 90, 1000, 30);
            payWay(GOOGLE_PLAY, 6, 0f);
            payWay(UPI, 6, 0.05f);
            payWay("paytm", 6, 0.1f);
            payWay("dokypay", 4, 0.15f);
        }

        private Product product(int id, String configId, int type, int itemType, double price) {
            Product p = new Product();
            p.id = id;
            p.configId = configId;
            p.productId = configId;
            p.type = type;
            p.itemType = itemType;
            p.price = price;
            products.add(p);
            return p;
        }

        private void coins(int id, String configId, int count, int origCount, double price, int showType) {
            Product p = product(id, configId, TYPE_COINS, ITEM_COINS, price);
            p.name = count + " Coins";
            p.title = "\u20b9";
            p.itemCount = count;
            p.itemOrigCount = origCount;
            p.showType = showType;
        }

        private void vip(int id, String configId, String name, String title, double price, int discount, int days, int coins, int cards) {
            Product p = product(id, configId, TYPE_VIP, ITEM_VIP, price);
            p.name = name;
            p.title = title;
            p.discount = discount;
            p.origPrice = String.valueOf(Math.round(price * 100 / (100 - discount)));
            p.itemCount = days;
            p.vipDays = days;
            p.bonusCoins = coins;
            p.bonusCards = cards;
            p.desc = "{\"diamondNum\":" + coins + ",\"matchCardNum\":" + cards + "}";
        }

        private void payWay(String channel, int payType, float presentRate) {
            PayWay way = new PayWay();
            way.payChannel = channel;
            way.payType = payType;
            way.presentRate = presentRate;
            way.icon = "";
            payWays.add(way);
        }

        public Product findProduct(String configId) {
            for (Product p : products) {
                if (p.enable && (p.configId.equals(configId) || p.productId.equals(configId))) {
                    return p;
                }
            }
            return null;
        }

        public PayWay findPayWay(String channel) {
            for (PayWay way : payWays) {
                if (way.payChannel.equals(channel)) {
                    return way;
                }
            }
            return null;
        }
    }

    public static void install(final BackendServer server) {
        server.registerPublic("getPayConfig", PayDomain::getPayConfig);
        server.register("getProductList", PayDomain::getProductList);
        server.register("createOrder", request -> createOrder(server, request));
        server.register("queryPayWays", PayDomain::queryPayWays);
        server.register("queryPayConfig", PayDomain::queryPayConfig);
        server.registerPublic("queryVersionAuditSwitch", PayDomain::queryVersionAuditSwitch);
        server.register("reportUpiCallback", PayDomain::reportUpiCallback);
        server.register("checkOrderStatus", PayDomain::checkOrderStatus);
        server.register("verifyInApp", request -> verifyPurchase(request, false));
        server.register("verifySub", request -> verifyPurchase(request, true));
        server.register("fetchPanInfo", PayDomain::fetchPanInfo);
        server.register("submitPanInfo", PayDomain::submitPanInfo);
        server.register("queryUserPayInfo", PayDomain::queryUserPayInfo);
    }

    static Object getPayConfig(ApiRequest request) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("paySwitch", request.state.pay.paySwitch);
        return bean;
    }

    static Object getProductList(ApiRequest request) {
        String configId = request.string("configId");
        List<Product> list = new ArrayList<>();
        for (Product p : request.state.pay.products) {
            if (p.enable && p.type == request.integer("type", p.type) && p.itemType == request.integer("itemType", p.itemType)
                    && p.channel == request.integer("channel", p.channel) && (configId == null || configId.equals(p.configId))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The channel type the app's pay ways are filtered by: 6 (shareit) or 4 (dokypay) from the switches, 6 when neither is on. */
    static int channelType(ServerState state) {
        if ("1".equals(state.config.get("shareitpay_switch"))) {
            return 6;
        }
        return "1".equals(state.config.get("dockpay_switch")) ? 4 : 6;
    }

    static Object queryPayWays(ApiRequest request) {
        return request.state.pay.payWays;
    }

    static Object queryPayConfig(ApiRequest request) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("channelType", channelType(request.state));
        return bean;
    }

    static Object queryVersionAuditSwitch(ApiRequest request) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("auditSwitch", request.state.pay.versionAuditSwitch);
        return bean;
    }

    static Object createOrder(BackendServer server, ApiRequest request) {
        Account account = request.caller();
        Store store = request.state.pay;
        Product product = store.findProduct(request.required("goodsUniqueCode"));
        if (product == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such product: " + request.string("goodsUniqueCode"));
        }
        boolean vip = request.integer("buyGoodsType", 0) == 1;
        if (vip != (product.type == TYPE_VIP)) {
            throw new ApiError(ApiError.BAD_REQUEST, "buyGoodsType does not match the product");
        }
        String payChannel = request.string("payChannel");
        if (payChannel == null || payChannel.isEmpty()) {
            payChannel = GOOGLE_PLAY;
        }
        if (store.findPayWay(payChannel) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no such pay channel: " + payChannel);
        }
        Order order = new Order();
        order.orderId = String.format(Locale.US, "ZO%08d", store.nextOrder++);
        order.userId = account.info.userId;
        order.configId = product.configId;
        order.product = product;
        order.payChannel = payChannel;
        order.buyGoodsType = vip ? 1 : 0;
        order.currency = "INR";
        order.amount = product.price;
        order.pageName = request.string("pageName");
        String extra = request.string("extra");
        if (extra != null && !extra.isEmpty()) {
            try {
                JsonObject msQuery = JsonParser.parseString(extra).getAsJsonObject().getAsJsonObject("msQuery");
                order.source = msQuery == null ? null : ApiRequest.string(msQuery, "source");
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "extra is not a JSON object");
            }
        }
        store.orders.put(order.orderId, order);

        Map<String, Object> responseExtra = new LinkedHashMap<>();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderId", order.orderId);
        if (UPI.equals(payChannel)) {
            responseExtra.put("upi", "upi://pay?pa=zaya@upi&pn=Zaya&tr=" + order.orderId + "&am=" + order.amount + "&cu=" + order.currency);
        } else if (!GOOGLE_PLAY.equals(payChannel)) {
            String url = server.baseUrl() + "pay/" + payChannel + "?orderId=" + order.orderId;
            responseExtra.put("thirdPayUrl", url);
            responseExtra.put("thirdAmount", order.amount);
            responseExtra.put("thirdOrderId", payChannel + "-" + order.orderId);
            bean.put("thirdPayUrl", url);
            bean.put("thirdAmount", order.amount);
            bean.put("thirdOrderId", payChannel + "-" + order.orderId);
        }
        bean.put("extra", new com.google.gson.Gson().toJson(responseExtra));
        return bean;
    }

    static Order ownOrder(ApiRequest request, String orderId) {
        Order order = orderId == null ? null : request.state.pay.orders.get(orderId);
        if (order == null || !order.userId.equals(request.caller().info.userId)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such order: " + orderId);
        }
        return order;
    }

    static Map<String, Object> orderStatus(Order order) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderId", order.orderId);
        bean.put("status", order.status);
        return bean;
    }

    /** The UPI app's answer is only recorded: it never marks an order paid. */
    static Object reportUpiCallback(ApiRequest request) {
        Order order = ownOrder(request, request.required("orderId"));
        order.upiReports.add(request.string("response"));
        return orderStatus(order);
    }

    /** The pay page's answer is only recorded: the order's state is what the payment provider confirmed. */
    static Object checkOrderStatus(ApiRequest request) {
        Order order = ownOrder(request, request.required("bizOrderId"));
        order.statusChecks.add(request.string("channel") + ":" + request.string("thirdOrderId"));
        return orderStatus(order);
    }

    /** A store purchase is accepted only for the caller's order of that product once the store has confirmed it (markPaid). */
    static Object verifyPurchase(ApiRequest request, boolean subscription) {
        String payload = request.required("extra");
        String orderId;
        try {
            orderId = ApiRequest.string(JsonParser.parseString(payload).getAsJsonObject(), "orderId");
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "payload is not a JSON object");
        }
        Order order = ownOrder(request, orderId);
        String sku = request.required(subscription ? "subscriptionId" : "payProductId");
        if (!sku.equals(order.configId) || subscription != (order.buyGoodsType == 1)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the purchase does not match order " + orderId);
        }
        String token = request.required("payToken");
        if (!PAID.equals(order.status)) {
            throw new ApiError(NOT_PAID, "order " + orderId + " is not paid");
        }
        if (order.purchaseToken != null && !order.purchaseToken.equals(token)) {
            throw new ApiError(ApiError.BAD_REQUEST, "order " + orderId + " was paid with another purchase");
        }
        order.purchaseToken = token;
        return orderStatus(order);
    }

    static PanInfo panInfo(ApiRequest request) {
        Account account = request.caller();
        String userId = request.string("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(account.info.userId)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + userId);
        }
        return request.state.pay.panInfos.get(account.info.userId);
    }

    static Object fetchPanInfo(ApiRequest request) {
        return panInfo(request);
    }

    static Object submitPanInfo(ApiRequest request) {
        PanInfo info = panInfo(request);
        String pan = request.required("citizenIdNo");
        String email = request.required("email");
        String name = request.required("cname");
        if (!PAN.matcher(pan).matches()) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a PAN: " + pan);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ApiError.BAD_REQUEST, "not an email address: " + email);
        }
        String now = Account.now();
        if (info == null) {
            info = new PanInfo();
            info.id = String.valueOf(request.state.pay.nextPan++);
            info.userId = request.caller().info.userId;
            info.appId = request.caller().info.appId;
            info.gmtCreate = now;
            request.state.pay.panInfos.put(info.userId, info);
        } else if (!info.id.equals(request.string("id"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "PAN record id does not match");
        }
        info.citizenIdNo = pan;
        info.email = email;
        info.cname = name;
        info.status = "1";
        info.gmtModify = now;
        return info;
    }

    static Object queryUserPayInfo(ApiRequest request) {
        Account account = request.accountOrCaller("userId");
        int payCount = 0;
        int subCount = 0;
        for (Order order : request.state.pay.orders.values()) {
            if (PAID.equals(order.status) && order.userId.equals(account.info.userId)) {
                if (order.buyGoodsType == 1) {
                    subCount++;
                } else {
                    payCount++;
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("payCount", payCount);
        bean.put("subCount", subCount);
        return bean;
    }

    /**
     * Test hook (never reached from the app): the payment provider confirms the order. The order is marked
     * paid and the account credited once: coins (plus the pay way's bonus rate), or VIP days with the
     * subscription's coins and match cards. Returns the pay notice the server sends the app (PayBean fields).
     */
    public static Map<String, Object> markPaid(ServerState state, String orderId) {
        synchronized (state) {
            Order order = state.pay.orders.get(orderId);
            if (order == null) {
                throw new IllegalArgumentException("no such order: " + orderId);
            }
            Account account = state.findByUserId(order.userId);
            Product product = order.product;
            boolean vip = order.buyGoodsType == 1;
            int coins;
            if (PAID.equals(order.status)) {
                coins = 0;
            } else {
                order.status = PAID;
                if (vip) {
                    coins = product.bonusCoins;
                    account.detail.vipStatus = 1;
                    account.detail.vipLevel = Math.max(account.detail.vipLevel, 1);
                    account.detail.vipExpire = addDays(account.detail.vipExpire, product.vipDays);
                    account.matchCardNum += product.bonusCards;
                } else {
                    PayWay way = state.pay.findPayWay(order.payChannel);
                    coins = product.itemCount + (way == null ? 0 : (int) (way.presentRate * product.itemCount));
                }
                account.detail.gold += coins;
                account.detail.payStatus = 1;
                account.detail.gmtModify = Account.now();
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("orderId", order.orderId);
            notice.put("currency", order.currency);
            notice.put("amount", order.amount);
            notice.put("source", order.source);
            notice.put("vip", vip);
            notice.put("coinNum", coins);
            notice.put("presents", vip ? product.bonusCards : 0);
            return notice;
        }
    }

    /** The VIP end after adding days: counted from the current end while it is still ahead, else from now. */
    static String addDays(String expire, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long start = System.currentTimeMillis();
        if (expire != null) {
            try {
                start = Math.max(start, format.parse(expire).getTime());
            } catch (ParseException ignored) {
            }
        }
        return format.format(new Date(start + days * 24L * 60 * 60 * 1000));
    }
}

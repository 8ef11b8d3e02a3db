/*
 * Exposes methods to JavaScript in a payment WebView and turns the page's callbacks into purchase
 * hooks, analytics events, app events and navigation. dockPayUrl passes a query string to
 * handlePayUrl, which pulls out price, currency, order type and status. When the status is
 * "success", it calls onPurchase and records the price. dokyPayFinish hands the page's own result
 * fields to trackPayFinish, which sends two behavior events and, after a successful member order,
 * sets the loaded user's vipStatus. The other bridge methods post an EventBus event, open a
 * personal page, or finish the hosting Activity taken from the WebView's context.
 */
package app.navigation;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.soltenor.service.data.EventBusBaseData;

import app.analytics.UserBehaviorTracker;
import app.base.pay.PayChannelMapper;
import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.UserManager;
import app.helpers.EmptyTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PayWebBridge {
    /**
     * close, exitPage and goPersonalActivity cast this view's context to Activity, so the WebView
     * must be built with an Activity context.
     */
    private WebView webView;

    public PayWebBridge(WebView webView) {
        this.webView = webView;
    }

    /**
     * Empty body. Every successful-payment path calls it, with a transaction or product id, a
     * currency and a price.
     */
    public void onPurchase(String transNo, String currency, double price) {

    }

    @JavascriptInterface
    public void dockPayUrl(String payeUrl) {
        String message = "dockPayUrl: " + payeUrl;
        handlePayUrl(payeUrl);
    }

    // Parses the pay result query string and reports successful payments.
    private void handlePayUrl(String payeUrl) {
        String redirect_url = payeUrl;

        String price = "";
        String currency = "";
        String orderType = "";
        String transStatus = "";// 获取回调支付状态
        String transNo = "";
        String payFrom = "";
        String anchorNickName = "";
        String productId = "";
        String amount = "";
        if (!TextUtils.isEmpty(redirect_url)) {

            // Splits on '&' only and matches each pair with contains, not an exact key test. For
            // example, "cb?processAmount=10&processCurrency=INR" still gives price "10" and
            // currency "INR", because the leading path stays on the key side. A pair such as
            // "xamount=5" would also set amount. When several pairs match, the last one wins, and
            // values are not URL-decoded.
            String[] urlParamArray = redirect_url.split("&");
            for (int i = 0; i < urlParamArray.length; i++) {
                String transPrice = "processAmount";
                if (urlParamArray[i].contains(transPrice)) {
                    String[] priceArray = urlParamArray[i].split("=");
                    // The length check leaves the field as "" when a pair has no '='. For
                    // "transNo=a=b", only "a" is kept.
                    if (priceArray.length > 1) {
                        price = priceArray[1];
                    }
                }

                String transCurrency = "processCurrency";
                if (urlParamArray[i].contains(transCurrency)) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        currency = dollarArray[1];
                    }
                }

                if (urlParamArray[i].contains("orderType")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        orderType = dollarArray[1];
                    }
                }

                if (urlParamArray[i].contains("transStatus")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        transStatus = dollarArray[1];
                    }
                }
                if (urlParamArray[i].contains("transNo")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        transNo = dollarArray[1];
                    }
                }
                if (urlParamArray[i].contains("payFrom")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        payFrom = dollarArray[1];
                    }
                }
                if (urlParamArray[i].contains("anchorNickName")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        anchorNickName = dollarArray[1];
                    }
                }
                if (urlParamArray[i].contains("payProductId")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        productId = dollarArray[1];
                    }
                }

                if (urlParamArray[i].contains("amount")) {
                    String[] dollarArray = urlParamArray[i].split("=");
                    if (dollarArray.length > 1) {
                        amount = dollarArray[1];
                    }
                }
            }
        }
        String message = "dockPayUrl: currency:" + currency + "--price:" + price + "--orderType:" + orderType;
        // Both order types report the same way: only a transStatus of exactly "success" calls
        // onPurchase and trackPrice. Double.valueOf throws NumberFormatException when no
        // processAmount pair was found and price is still "".
        if ("1".equals(orderType)) {//会员支付
            if ("success".equals(transStatus)) {
                onPurchase(transNo, currency, Double.valueOf(price));
                EmptyTracker.trackPrice(Double.valueOf(price), currency);
            }
        } else {//充值
            if ("success".equals(transStatus)) {
                onPurchase(transNo, currency, Double.valueOf( price));
                EmptyTracker.trackPrice(Double.valueOf(price), currency);
            }
        }
    }

    /**
     * Builds one map and sends a success or failed event chosen by orderType and status. It then
     * adds orderType and status to the same map and sends a finish event, so the second event
     * carries every field of the first. payFrom must be an integer string: Integer.parseInt
     * otherwise throws NumberFormatException before any event is sent.
     */
    private void trackPayFinish(String productid, String status, String orderType, String payFrom, String anchorUserId, String anchorNickName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", productid);
        map.put("payment_method", "ptm");
        map.put("from", PayChannelMapper.getPayFromName(Integer.parseInt(payFrom)));
        map.put("anchor_id", String.valueOf(anchorUserId));
        map.put("anchorname", String.valueOf(anchorNickName));
        String eventID;
        if ("1".equals(orderType)) {//会员支付
            eventID = "success".equals(status) ? "Zaya_members_pay_success" : "Zaya_members_pay_failed";
            if ("success".equals(status)) {
                // Sets vipStatus to 1 on the object returned by loadRegisterBean. On this path,
                // and on the diamond path below, onPurchase gets fixed INR amounts (199 for a
                // member order, 350 otherwise) rather than values from the page.
                UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.vipStatus = 1;
                onPurchase(productid, "INR", 199);
            }
        } else {  //充值
            eventID = "success".equals(status) ? "Zaya_Diamonds_pay_success" : "Zaya_Diamonds_pay_failed";
            if ("success".equals(status)) {
                onPurchase(productid, "INR", 350);
            }
        }

        UserBehaviorTracker.getInstance().trackEvent(webView.getContext(), eventID, map);
        map.put("orderType", String.valueOf(orderType));
        map.put("status", String.valueOf(status));
        UserBehaviorTracker.getInstance().trackEvent(webView.getContext(),
                "Zaya_pay_dockyFinish", map);
    }

    @JavascriptInterface
    public void dokyPayFinish(String productid, String status, String orderType, String payFrom, String anchorUserId, String anchorNickName) {
        String message = "dokyPayFinish:status: " + status + "==productid:" + productid + "==orderType:" + orderType + "==payFrom:" + payFrom + "==anchorid:" + anchorUserId + "==name" + anchorNickName;
        trackPayFinish(productid, status, orderType, payFrom, anchorUserId, anchorNickName);
    }


    @JavascriptInterface
    public void gofriendsList() throws IllegalArgumentException, IllegalStateException {
        // Posts an event keyed goFriendList on the default EventBus, and its subscribers decide
        // what happens next.
        EventBusBaseData eventData = new EventBusBaseData();
        eventData.KEY = EventBusBaseData.goFriendList;
        EventBus.getDefault().post(eventData);
    }

    @JavascriptInterface
    public void close() throws IllegalArgumentException, IllegalStateException {
        // The cast throws ClassCastException when the context is not an Activity; the null check
        // only covers a null context.
        Activity activity = (Activity) webView.getContext();
        if (null != activity)
            activity.finish();
    }

    @JavascriptInterface
    public void goPersonalActivity(String userId, String appId) throws IllegalArgumentException, IllegalStateException {
        Activity activity = (Activity) webView.getContext();
        // Passes the literal "H5" and false along with the page's userId and appId.
        Navigator.openPersonalPage(activity, userId, false, appId, "H5");
    }

    @JavascriptInterface
    public void exitPage() throws IllegalArgumentException, IllegalStateException {
        // Behaves like close: it finishes the Activity that hosts the WebView.
        Activity activity = (Activity) webView.getContext();
        if (null != activity)
            activity.finish();
    }

}

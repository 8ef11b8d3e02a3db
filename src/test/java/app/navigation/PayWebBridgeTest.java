package app.navigation;

import android.content.Intent;
import android.webkit.WebView;

import com.ludo.gameplay.R;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.zaya.CommonWebPage;
import com.soltenor.zaya.zaya.mine.PersonalActivity;
import com.valrenix.pay.PayTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.core.common.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay page's "payjs" bridge reports the pay results, opens the friends list, a personal page, or closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebBridgeTest {
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBaseData data) {
        posted.add(data.KEY);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().clearAll();
    }

    @Test
    public void payPageCallsReachTheApp() {
        PayTestSupport.reset();
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebPage.class)
                .putExtra("webview_url", "http://127.0.0.1/pay/paytm?orderId=ZO1").putExtra("webview_title", "NO_TITLE");
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        PayWebBridge bridge = (PayWebBridge) shadowOf(web).getJavascriptInterface(CommonWebPage.PAY_JS_INTERFACE_NAME);

        bridge.dokyPayFinish("zaya_coins_300", "success", "0", "2", "a1", "Asha");
        assertTrue(PayTestSupport.tracked("Zaya_Diamonds_pay_success", "product_id", "zaya_coins_300"));
        assertTrue(PayTestSupport.tracked("Zaya_pay_dockyFinish", "status", "success"));
        // A paid result is parsed for its amount: one without it cannot be.
        assertThrows(NumberFormatException.class, () -> bridge.dockPayUrl("orderType=0&transStatus=success"));
        bridge.gofriendsList();
        assertEquals(EventBusBaseData.goFriendList, posted.get(posted.size() - 1));
        bridge.goPersonalActivity("100009", "zaya");
        Intent personal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("100009", personal.getStringExtra("userId"));
        assertFalse(page.isFinishing());
        bridge.close();
        assertTrue(page.isFinishing());
    }
}

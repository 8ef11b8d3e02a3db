package whh.gift.api;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.AccountHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.agora.openlive.activities.LiveActivity;
import server.GiftDomain;
import testing.Backend;
import testing.SocketServerRule;
import whh.gift.widget.AnimationGiftItemView;
import whh.gift.widget.GiftPanelDialog;

import static org.junit.Assert.assertEquals;

/**
 * A gift sent in a call takes the gold, and its effect (the gift row and the animation) plays
 * on the call screen when the server's 2003 push comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftServiceImpTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    @Test
    public void giftInCallTakesTheGoldAndPlaysItsEffect() {
        String me = backend.quickLogin();
        backend.server.state.findByUserId(me).detail.gold = 700;
        AccountHelper.refreshAccount(null);
        Backend.await(() -> UserManager.getGold() == 700);
        Map<String, Object> reply = backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"anchor\",\"accountType\":1,\"appId\":\"zaya_a\"}}");
        RegisterBean anchor = new Gson().fromJson(new Gson().toJson(reply.get("data")), RegisterBean.class);

        // A call to the anchor, who accepts it (2008): the call panel with its gift button shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("ohterVsId", anchor.userInfo.userId);
        intent.putExtra("from", "FromMySelfCall");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        Backend.await(() -> live.liveController.getPeerUser() != null);
        backend.socket.push(me, 2008, "{\"token\":\"rtc\",\"uid\":" + anchor.userInfo.id + ",\"appId\":\"zaya_a\",\"userId\":\""
                + anchor.userInfo.userId + "\",\"cname\":\"c1\"}");
        View giftButton = live.findViewById(R.id.iv_gift);
        Backend.await(() -> giftButton.getVisibility() == View.VISIBLE);

        giftButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftPanelDialog);
        GiftPanelDialog panel = (GiftPanelDialog) ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.gv_gifts);
        Backend.await(() -> grid.getAdapter().getCount() == 5);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        panel.findViewById(R.id.tv_gift_send).performClick();

        Backend.await(() -> UserManager.getGold() == 200);
        assertEquals(200, backend.server.state.findByUserId(me).detail.gold);
        assertEquals("c1", GiftDomain.of(backend.server.state).orders.get(0).cname);
        ViewGroup giftView = live.findViewById(R.id.giftView);
        AnimationGiftItemView row = (AnimationGiftItemView) giftView.getChildAt(0);
        SimpleDraweeView animation = (SimpleDraweeView) giftView.getChildAt(2);
        Backend.await(() -> row.getVisibility() == View.VISIBLE && animation.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, giftView.getVisibility());
        assertEquals(live.getString(R.string.str_send_gift, "Sports car"), ((TextView) row.findViewById(R.id.tv_gift_item_name)).getText().toString());
        assertEquals("x1", ((TextView) row.findViewById(R.id.tv_gift_item_count)).getText().toString());
        assertEquals("200", ((TextView) live.findViewById(R.id.tv_diamonds_num)).getText().toString());
    }
}

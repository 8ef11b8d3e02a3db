package io.agora.openlive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.valrenix.pay.PayDialog;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.socket.ServiceLocator;
import io.agora.openlive.LiveTesting;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recharge reminders of a free-link call (built as FreeLinkUIHelper builds them, which stays out of the
 * build) each lead to the coin picker, whose button opens the pay dialog for the picked pack; the ten-second
 * reminder counts down and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeLinkDialogsTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void fresh() {
        PayTestSupport.reset();
    }

    @After
    public void close() {
        LiveTesting.closeAll();
        PayTestSupport.reset();
    }

    @Test
    public void eachReminderLeadsToTheCoinPickerWhichPaysForThePickedPack() {
        LoggedIn.user(backend, "free-link");
        Activity call = LiveTesting.start(Activity.class, null);
        ServiceLocator.getService(IPayService.class).requestGetSkuItems(call);
        Backend.await(() -> ServiceLocator.getService(IPayService.class).getProductItems().size() > 1);

        ChatPayDialog picker = null;
        for (Dialog reminder : new Dialog[]{new HelperMyGirlDialog(call, null), new Chat10sDialog(call, null), new ChatMyGirlDialog(call, null)}) {
            if (picker != null) {
                picker.findViewById(R.id.iv_close).performClick();
                LiveTesting.idleFor(1);
                assertFalse(picker.isShowing());
            }
            reminder.show();
            reminder.findViewById(R.id.iv_go_charge).performClick();
            LiveTesting.idleFor(1);
            assertFalse(reminder.isShowing());
            picker = LiveTesting.shown(ChatPayDialog.class);
            assertNotNull(picker);
        }

        RecyclerView packs = picker.findViewById(R.id.recyclerView);
        PayTestSupport.row(packs, 1).performClick();
        picker.findViewById(R.id.iv_go_charge).performClick();
        PayDialog pay = LiveTesting.shown(PayDialog.class);
        List<LiveProductItem> items = ServiceLocator.getService(IPayService.class).getProductItems();
        assertEquals(String.valueOf(items.get(1).getItemCount()), ((TextView) pay.findViewById(R.id.tv_buy_bean)).getText().toString());
        assertTrue(picker.isShowing());
    }

    @Test
    public void theTenSecondReminderCountsDownAndClosesItself() {
        Activity call = LiveTesting.start(Activity.class, null);
        Chat10sDialog reminder = new Chat10sDialog(call, null);
        reminder.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView seconds = reminder.findViewById(R.id.tv_time);
        assertEquals("9s", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        assertEquals("1s", seconds.getText().toString());
        assertTrue(reminder.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("0s", seconds.getText().toString());
        assertFalse(reminder.isShowing());
    }
}

package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.dialog.ConfirmDialog;
import testing.Clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top-up prompt (nothing in the app opens it yet, so the test calls it as a screen would) leads to the
 * purchase page for the anchor, and closes first.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpDialogHelperTest {

    @Test
    public void topUpOpensThePurchasePage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TopUpDialogHelper.showTopUpDialog(screen, "anchor-7", 14);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        TextView topUp = dialog.findViewById(R.id.dialog_button_start);
        assertEquals(screen.getString(R.string.str_top_up), topUp.getText().toString());

        Clicks.tap(topUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        Intent purchase = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("anchor-7", purchase.getStringExtra("anchorUserId"));
        assertEquals(14, purchase.getIntExtra("from", 0));
    }
}

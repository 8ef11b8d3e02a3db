package com.soltenor.zaya.zaya.vip;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation.Navigator;
import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP centre shows the server's VIP end date and level progress, and renew opens the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    @Test
    public void showsVipEndAndLevelAndRenewOpensVipPage() {
        Account account = PayTestSupport.logIn(backend, 0);
        account.detail.vipStatus = 1;
        account.detail.vipExpire = "2031-05-06 10:00:00";
        account.addExp(650); // grade 3: 50 of the 400 to grade 4
        Robolectric.buildActivity(Activity.class).setup();
        Navigator.openVipCenter();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class, opened).setup().get();
        TextView due = centre.findViewById(R.id.tv_due_date_vipcenter);
        TextView exp = centre.findViewById(R.id.tv_exp);
        Backend.await(() -> due.getText().toString().contains("2031") && exp.getText().toString().contains("/"));
        assertEquals("Due date 2031-05-06 ", due.getText().toString());
        assertEquals("100/900", exp.getText().toString());

        centre.findViewById(R.id.tv_renew_vipcenter).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

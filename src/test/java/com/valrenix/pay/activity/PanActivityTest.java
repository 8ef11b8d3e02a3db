package com.valrenix.pay.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.service.pay.LiveProductItem;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PAN form shows the price after discount, refuses empty or malformed details and keeps valid ones for next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PanActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private PanActivity open(Activity host, LiveProductItem product) {
        PanActivity.start(host, product, 0, 2, "", 20);
        return Robolectric.buildActivity(PanActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static void submit(PanActivity pan, String card, String mail, String name) {
        ((EditText) pan.findViewById(R.id.et_pancard)).setText(card);
        ((EditText) pan.findViewById(R.id.et_mail)).setText(mail);
        ((EditText) pan.findViewById(R.id.et_name)).setText(name);
        PayTestSupport.allowNextClick();
        pan.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void refusesEmptyOrMalformedPanAndKeepsValidOne() {
        String userId = PayTestSupport.logIn(backend, 0).info.userId;
        Gson gson = new Gson();
        LiveProductItem product = gson.fromJson(gson.toJson(backend.server.state.pay.findProduct("zaya_coins_300")), LiveProductItem.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PanActivity pan = open(host, product);
        assertEquals("Gem Type", ((TextView) pan.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("\u20b9199.0", ((TextView) pan.findViewById(R.id.tv_price_show)).getText().toString());
        assertEquals("\u20b9159.2", ((TextView) pan.findViewById(R.id.tv_price_actual)).getText().toString());

        submit(pan, " ", "asha@mail.in", "Asha");
        assertEquals("Please input the correct PAN card", ShadowToast.getTextOfLatestToast());
        submit(pan, "ABC12", "asha@mail.in", "Asha");
        Backend.await(() -> PayTestSupport.answered("submitPanInfo"));
        assertTrue(backend.server.state.pay.panInfos.isEmpty());

        submit(pan, "ABCDE1234F", "asha@mail.in", "Asha");
        Backend.await(() -> !backend.server.state.pay.panInfos.isEmpty());
        PayDomain.PanInfo saved = backend.server.state.pay.panInfos.get(userId);
        assertEquals("ABCDE1234F", saved.citizenIdNo);

        PanActivity again = open(host, product);
        EditText card = again.findViewById(R.id.et_pancard);
        Backend.await(() -> "ABCDE1234F".contentEquals(card.getText()));
        assertEquals("Asha", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }
}

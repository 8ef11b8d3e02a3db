package com.soltenor.zaya.zaya.purchase;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Rule public Backend backend = new Backend();

    private RegisterBean logIn() {
        Map<String, Object> reply = backend.server.call("login", "user", "x", "{\"business\":{\"accessToken\":\"p1\",\"accountType\":1}}");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(reply.get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        return bean;
    }

    @Test
    public void probe() {
        logIn();
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920);
        System.out.println("PROBE items " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("PROBE " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_amount)).getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText());
        }
        page.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d + " " + (d == null ? "" : d.isShowing()));
    }
}

package com.soltenor.zaya.zaya.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Binding a phone number with the OTP the server sent; a wrong OTP is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void wrongOtpIsRefusedAndTheSentOneBindsThePhone() {
        Account account = LoggedIn.user(backend, "phone");
        PhoneBindingActivity screen = Robolectric.buildActivity(PhoneBindingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("9876543210");
        Clicks.tap(screen.findViewById(R.id.tv_getopt));
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.str_message_code_send_success), ShadowToast.getTextOfLatestToast());
        String code = backend.server.state.phoneCodes.get("+91-9876543210");

        EditText otp = screen.findViewById(R.id.et_otp);
        otp.setText("12345");
        assertFalse(screen.findViewById(R.id.tv_bindtoaccount).isClickable());
        otp.setText(code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        Clicks.tap(screen.findViewById(R.id.tv_bindtoaccount));
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.loadRegisterBean(screen).userInfo.mobile);
        assertNull(account.info.mobile);

        otp.setText(code);
        Clicks.tap(screen.findViewById(R.id.tv_bindtoaccount));
        Backend.await(() -> UserManager.loadRegisterBean(screen).userInfo.mobile != null);
        assertEquals("+91 9876543210", UserManager.loadRegisterBean(screen).userInfo.mobile);
        assertEquals("+919876543210", account.info.mobile);
        assertEquals("+91 9876543210", ((TextView) screen.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals(View.GONE, otp.getVisibility());
    }
}

package app.retrofit.call;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.login.LoginActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.network.account.AccountApi;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A refused call reaches the caller's onError with the server's code and message; the token codes 30010204/30010205
 * also reach AppManager's forced logout (J07's trigger).
 */
@RunWith(RobolectricTestRunner.class)
public class CallExecutorTest {

    @Rule
    public Backend backend = new Backend();

    private RegisterBean logIn(String accountId) {
        Object data = backend.server.call("loginAccount", "user", "v.u.loginAccount",
                "{\"business\":{\"accountId\":\"" + accountId + "\"}}").get("data");
        return new Gson().fromJson(new Gson().toJson(data), RegisterBean.class);
    }

    private void queryDetail(String userId, AtomicInteger code, AtomicReference<String> message) {
        AccountAo ao = new AccountAo();
        ao.userId = userId;
        AccountApi.getAccountDetail(ao, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail data) {
                code.set(200);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                code.set(errorCode);
                message.set(errorMessage);
            }
        });
        Backend.await(() -> code.get() != 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorReplyReachesOnErrorAndTokenErrorsLogOut() {
        UserManager.saveRegisterBean(AppContextHolder.getContext(), logIn("error@example.com"));
        AtomicInteger code = new AtomicInteger();
        AtomicReference<String> message = new AtomicReference<>();

        // Another error code: onError gets it and the user stays logged in.
        queryDetail("999", code, message);
        assertEquals(30010404, code.get());
        assertEquals("no such user: 999", message.get());
        assertNull(nextStarted());

        // A newer login replaced the stored token: onError gets 30010205, then the app logs out and opens login.
        logIn("error@example.com");
        code.set(0);
        queryDetail(null, code, message);
        assertEquals(30010205, code.get());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(UserManager.loadRegisterBean(AppContextHolder.getContext()).token);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

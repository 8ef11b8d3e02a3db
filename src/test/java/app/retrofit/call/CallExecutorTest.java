package app.retrofit.call;

import com.dynamicload.framework.app.AppContextHolder;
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
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A refused call reaches the caller's onError with the server's code and message; the token codes (here 30010204)
 * also reach AppManager's forced logout.
 */
@RunWith(RobolectricTestRunner.class)
public class CallExecutorTest {

    @Rule
    public Backend backend = new Backend();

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
        LoggedIn.user(backend, "error");
        AtomicInteger code = new AtomicInteger();
        AtomicReference<String> message = new AtomicReference<>();

        // An error that is not about the token: onError gets it and the user stays logged in.
        queryDetail("999", code, message);
        assertEquals(30010404, code.get());
        assertEquals("no such user: 999", message.get());
        assertNull(nextStarted());
        assertTrue(UserManager.isLoggedIn(AppContextHolder.getContext()));

        // A token the server never gave out: onError gets 30010204, then the app logs out and opens login.
        RegisterBean stored = UserManager.loadRegisterBean(AppContextHolder.getContext());
        stored.token = "not-issued";
        UserManager.saveRegisterBean(AppContextHolder.getContext(), stored);
        code.set(0);
        queryDetail(null, code, message);
        assertEquals(30010204, code.get());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn(AppContextHolder.getContext()));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

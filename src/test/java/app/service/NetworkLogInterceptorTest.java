package app.service;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import app.network.account.AccountApi;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testing.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The request envelope (BusinessAo with the stored login) and the sign NetworkLogInterceptor puts on every call.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLogInterceptorTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void loggedInUsersSignedCallIsAnswered() {
        AtomicReference<RegisterBean> login = new AtomicReference<>();
        UserAo userAo = new UserAo();
        userAo.accountId = "envelope@example.com";
        AccountApi.loginAccount(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean data) {
                login.set(data);
            }
        });
        Backend.await(() -> login.get() != null);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), login.get());

        // No userId in the business part: the server takes the caller from the envelope's token.
        AtomicReference<AccountDetail> detail = new AtomicReference<>();
        AccountApi.getAccountDetail(new AccountAo(), new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail data) {
                detail.set(data);
            }
        });
        Backend.await(() -> detail.get() != null);
        assertEquals(login.get().userInfo.userId, detail.get().userId);
    }

    @Test
    public void serverRefusesWhatWasChangedAfterSigning() throws IOException {
        String body = "{\"business\":{\"country\":\"BR\"}}";
        // Sent without a module header: the default module is sent and signed.
        JsonObject signed = post(body, null);
        assertEquals(200, signed.get("code").getAsInt());
        assertEquals("BR", signed.getAsJsonObject("data").get("country").getAsString());
        JsonObject changedBody = post(body, chain -> chain.proceed(chain.request().newBuilder()
                .post(RequestBody.create(MediaType.get("application/json"), body.replace("BR", "US"))).build()));
        assertEquals(401, changedBody.get("code").getAsInt());
        JsonObject changedTime = post(body, chain -> chain.proceed(chain.request().newBuilder()
                .header("timestamp", "1").build()));
        assertEquals(401, changedTime.get("code").getAsInt());
    }

    @Test(expected = ConnectException.class)
    public void unreachableServerFailsWithItsOwnError() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + closedPort + "/")
                .post(RequestBody.create(MediaType.get("application/json"), "{}")).build();
        new OkHttpClient.Builder().addInterceptor(new NetworkLogInterceptor()).build().newCall(request).execute();
    }

    /** Posts a router-domain query through the app's interceptor, then through {@code after} when given. */
    private JsonObject post(String body, okhttp3.Interceptor after) throws IOException {
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new NetworkLogInterceptor());
        if (after != null) {
            client.addInterceptor(after);
        }
        Request request = new Request.Builder().url(backend.server.baseUrl())
                .header("appId", "v.u.queryRouterDomains").header("method", "queryRouterDomains")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        try (Response response = client.build().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}

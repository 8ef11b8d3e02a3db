package testing;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import java.util.Map;

import server.Account;

/**
 * A logged-in user: logs in at the stand-in server with an access token and stores the answer as the app's user.
 */
public class LoggedIn {

    public static Account user(Backend backend, String accessToken) {
        Map<String, Object> reply = backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accountType\":7,\"accessToken\":\"" + accessToken + "\"}}");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(reply.get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        return backend.server.state.accountsByUserId.get(bean.userInfo.userId);
    }
}

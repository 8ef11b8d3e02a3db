// Stands in for the app's backend: the "vivalive-ms" module (app config keys, A/B version, app event reports).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigDomain {

    public static void install(BackendServer server) {
        server.registerPublic("query4ServerMock", ConfigDomain::appConfig);
        server.registerPublic("fetchAppConfig", ConfigDomain::appConfig);
        server.registerPublic("getAppConfig", ConfigDomain::appConfig);
        server.registerPublic("queryAbTestVersion", ConfigDomain::queryAbTestVersion);
        server.registerPublic("appEventInform", ConfigDomain::appEventInform);
    }

    static Object appConfig(ApiRequest request) {
        String key = request.string("key");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : request.state.config.entrySet()) {
            if (key == null || key.isEmpty() || key.equals(entry.getKey())) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("key", entry.getKey());
                bean.put("value", entry.getValue());
                list.add(bean);
            }
        }
        return list;
    }

    static Object queryAbTestVersion(ApiRequest request) {
        String id = request.string("uId");
        if (id == null) {
            id = request.account != null ? request.account.info.userId : ApiRequest.string(request.userAuth, "device");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("abVersion", id == null || (id.hashCode() & 1) == 0 ? "A" : "B");
        return bean;
    }

    static Object appEventInform(ApiRequest request) {
        ServerState.Event event = new ServerState.Event();
        event.userId = request.string("userId");
        if (event.userId == null && request.account != null) {
            event.userId = request.account.info.userId;
        }
        event.event = request.required("event");
        event.extra = request.string("extra");
        event.time = System.currentTimeMillis();
        request.state.events.add(event);
        return Collections.emptyMap();
    }
}

// Stands in for the app's backend: one parsed call (method/module/appId headers and the BusinessAo body).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ApiRequest {

    public final String method;
    public final String module;
    public final String appId;
    public final JsonObject userAuth;
    public final JsonObject baseParams;
    public final JsonObject business;
    public final ServerState state;
    /** The caller's account, found from userAuth.token (null for public methods called without a known token). */
    public Account account;

    public ApiRequest(String method, String module, String appId, JsonObject body, ServerState state) {
        this.method = method;
        this.module = module;
        this.appId = appId;
        this.userAuth = object(body, "userAuth");
        this.baseParams = object(body, "baseParams");
        this.business = object(body, "business");
        this.state = state;
    }

    private static JsonObject object(JsonObject body, String name) {
        JsonElement element = body == null ? null : body.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public String string(String name) {
        return string(business, name);
    }

    public String required(String name) {
        String value = string(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.missing(name);
        }
        return value;
    }

    public int integer(String name, int defaultValue) {
        String value = string(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a number: " + name);
        }
    }

    public boolean bool(String name) {
        return "true".equals(string(name)) || "1".equals(string(name));
    }

    public boolean has(String name) {
        return string(name) != null;
    }

    public String token() {
        return string(userAuth, "token");
    }

    /** The account named by business.userId (or another field), or the caller's account when that field is empty. */
    public Account accountOrCaller(String field) {
        String userId = string(field);
        if (userId == null || userId.isEmpty()) {
            if (account == null) {
                throw ApiError.missing(field);
            }
            return account;
        }
        Account found = state.findByUserId(userId);
        if (found == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + userId);
        }
        return found;
    }

    public Account caller() {
        if (account == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "not logged in");
        }
        return account;
    }
}

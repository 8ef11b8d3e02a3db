// Stands in for the app's backend: an error answer (non-200 code and message in the reply wrapper).
package server;

public class ApiError extends RuntimeException {

    public static final int BAD_REQUEST = 400;
    public static final int SIGN_INVALID = 401;
    public static final int UNKNOWN_METHOD = 404;
    public static final int SERVER_ERROR = 500;
    public static final int NOT_FOUND = 30010404;
    public static final int TOKEN_INVALID = 30010204;
    public static final int TOKEN_REPLACED = 30010205;
    public static final int ACCOUNT_DELETED = 30010850;
    public static final int WRONG_CODE = 30010301;
    public static final int ALREADY_SIGNED_IN = 30060001;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError missing(String name) {
        return new ApiError(BAD_REQUEST, "missing parameter: " + name);
    }
}

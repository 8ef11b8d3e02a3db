/*
 * Declares the outcomes of a token-based authentication step, plus an ErrorCode enum that turns
 * integer codes into enum values.
 */
package com.soltenor.service.message;

public interface AuthStatusCallback {

    /**
     * token失效，需要重新获取
     */
    void onTokenInvalid();

    void onError (ErrorCode e);

    void onSuccess(String token);

    void onTokenIncorrect();

    enum ErrorCode {
        /**
         * 未知错误...
         */
        UNKNOWN(-1, "unknown"),

        /**
         * 已连接
         */
        CONNECTED(0, "connected");


        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * 获取Message 实例信息描述
         *
         * @return message return
         */
        public String getMessage() {
            return msg;
        }

        /**
         * 获取Message code
         *
         * @return code int
         */
        public int getValue() {
            return code;
        }

        /**
         * Overloads the built-in valueOf(String). A known code returns its constant, so 0 gives
         * CONNECTED. Any other code is written into the shared UNKNOWN constant before UNKNOWN is
         * returned: 5 sets its value to 5 and its message to "5". UNKNOWN therefore reports the
         * latest unmatched code to every holder, and a later valueOf(-1) no longer matches it.
         */
        public static ErrorCode valueOf(int code) {
            for (ErrorCode ec : values()) {
                if (code == ec.getValue()) {
                    return ec;
                }
            }

            UNKNOWN.code = code;
            UNKNOWN.msg = code + "";

            return UNKNOWN;
        }

        /**
         * 存储code
         */
        private int code;
        /**
         * 存储Message  string
         */
        private String msg;
    }
}

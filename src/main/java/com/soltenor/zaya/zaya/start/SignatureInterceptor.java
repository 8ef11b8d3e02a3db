/*
 * OkHttp interceptor that adds gateway headers and an MD5 signature to each request, then times
 * the call and reports it to analytics. The signature hashes the request body, method header,
 * module, a fixed RPC type, a millisecond timestamp and the gateway secret from ServerConfig. A
 * failed call sends a "Zaya_network_error" event with its duration before the exception is
 * rethrown. A completed call sends a timing event, plus a separate error event when the response
 * JSON has a "code" other than 200. It also writes one log line with url, method, headers, request
 * body and response text.
 */
package com.soltenor.zaya.zaya.start;

import android.text.TextUtils;

import com.soltenor.service.app.IAppInfoService;
import app.socket.ServiceLocator;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.user.ServerConfig;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.quvideo.xiaoying.common.FileUtils;
import com.quvideo.xiaoying.common.MD5;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String module = request.headers().get("module");
        Request.Builder builder = request.newBuilder();

        // A missing or empty "module" header falls back to the default module name, which is then
        // both sent and signed.
        if (TextUtils.isEmpty(module)) {
            module = "vivalive-voice-room";
        }

        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        builder.cj("module", module);

        // One timestamp string feeds both the signature and the "timestamp" header, so the two
        // always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A missing "method" header is appended as the text "null" in the signed string.
        final String sign = buildSign(request.headers().get("method"), module,
                timestamp,
                bodyToString(request.body()));

        builder.cj("Content-Type", "application/json")
                .cj("appVersion", "1")
                .cj("rpcType", "dubbo")
                .cj("sign", sign)
                .cj("appKey", appInfoService.getNetAppKey())
                .cj("timestamp", timestamp)
                .cj("packageName", appInfoService.getPackAgeName());

        //记录 请求-方法请求时间
        final long startTime = System.nanoTime();
        Response response = null;
        // An IOException is recorded as "Zaya_network_error" with its message and elapsed ms. It
        // is then rethrown to the caller.
        try {
            response = chain.proceed(builder.build());
        } catch (IOException e) {
            //记录网络事件
            HashMap<String, String> map = new HashMap<>();
            final long endTime = System.nanoTime();
            // Elapsed time from just before proceed to the failure, converted from nanoseconds to
            // whole milliseconds.
            final long tookMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

            map.put("appId", request.headers().get("appId"));
            final String message = e.getMessage();
            map.put("reason", message);
            map.put("tookMs", String.valueOf(tookMs));
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_network_error", map);
            throw e;
        }

        // Failed calls rethrow above, and no timing event is sent for them.
        if (response == null) {
            return response;
        }
        final long endTime = System.nanoTime();
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

        //记录耗时
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", request.headers().get("appId"));
        map.put("sign", sign);
        map.put("appKey", appInfoService.getNetAppKey());
        map.put("timestamp", timestamp);
        map.put("module", module);
        map.put("tookMs", String.valueOf(tookMs));
        map.put("method", request.headers().get("method"));
        map.put("packageName", appInfoService.getPackAgeName());
        // Whole seconds by integer division, so 2500 ms gives "2" and 999 ms gives "0".
        map.put("tookMs_s", String.valueOf(tookMs / 1000));

        logResult(map, request, response);
        return response;
    }

    /**
     * Sends the timing event first, then checks the response JSON for an error code, then logs. A
     * body that is not JSON, or a "code" that is not an integer, throws JSONException, which is
     * printed, and no error event is sent.
     */
    private void logResult(HashMap map, Request request, Response response) {
        String resultJson = responseBodyString(response.body());
        //记录 请求-方法请求时间
        AnalyticsManager.getInstance().trackEvent("requestNetWorkTime", map);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.has("code")) {
                //打点错误code
                int code = jsonObject.getInt("code");
                if (code != 200) {
                    // The result gets the appId header as a prefix, so appId "A1" and body
                    // {"code":500} give "A1-->{"code":500}"; a missing appId gives "null-->" in
                    // front.
                    resultJson = new StringBuffer().append(request.headers().get("appId")).append("-->").append(resultJson).toString();
                    map.put("responseResult", resultJson);
                    map.put("body", requestBodyString(request));
                    AnalyticsManager.getInstance().trackEvent("zaya_network_error_byself", map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = null;
        try {
            if (map.containsKey("responseResult")) {
                // The response text is dropped from the map so the log's head part does not repeat
                // it, but the body part of the log still carries the appId-prefixed text on error.
                map.remove("responseResult");
            }
            result = new StringBuffer()
                    .append("--->  url ---")
                    .append(request.url().toString())
                    .append("\n")
                    .append("---> method --- ")
                    .append(request.headers().get("method"))
                    .append("\n")
                    .append("---> head   --- ")
                    .append(new Gson().toJson(map))
                    .append("\n")
                    .append("---> body   --- ")
                    .append(requestBodyString(request))
                    .append("\n")
                    .append("---> result --- ")
                    .append(resultJson)
                    .append("  <----").toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading the request body throws, result stays null and null is what gets logged.
        Logger.log("OkHttpResult", result);
    }

    private String requestBodyString(Request request) throws IOException {
        // Non-POST requests report "not post". POST form bodies are turned into a JSON object of
        // field names to values, where a repeated name keeps its last value. Any other POST body
        // is written into a buffer and returned from it.
        if ("POST".equals(request.method())) {
            RequestBody requestBody = request.body();

            HashMap<String, String> map = new HashMap<>();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                for (int index = 0; index < formBody.size(); index++) {
                    map.put(formBody.xG(index), formBody.xI(index));
                }
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                return buffer.bda();
            }
            return new Gson().toJson(map);
        }
        return "not post";
    }

    private String responseBodyString(ResponseBody responseBody) {
        //将响应字节流 转成 字符串
        String bodyString = "";
        BufferedSource source = responseBody.source();
        long bodySize = responseBody.contentLength();
        try {
            source.eJ(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Without a content type, or with one that names no charset, the text is decoded as
            // UTF-8.
            Charset charset = FileUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(FileUtils.UTF8);
                } catch (UnsupportedCharsetException e) {
                    return "";
                }
            }
            if (!isPrintable(buffer)) {
                return "";
            }
            if (bodySize != 0) {
                return buffer.bdf().readString(charset);
            } else {
                return bodyString;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bodyString;
    }

    /**
     * Looks at no more than the first 64 bytes and checks no more than 16 code points. A control
     * character other than whitespace makes the body non-printable, so a leading tab or newline
     * passes but a 0x01 byte fails; an EOFException while reading also yields false.
     */
    static boolean isPrintable(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // The smaller of the buffer size and 64, so a 10-byte body copies 10 bytes and a 1 KB
            // body copies 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.bdd();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private String buildSign(String methodName, String module, String timestamp, String content) {
        // The fields always go in the same order with fixed labels, each label followed by its
        // value and the secret added last, then the MD5 is upper-cased. For body "{}", method
        // "get", the default module and timestamp "123", the hashed text is
        // "content{}methodgetmodulevivalive-voice-roomrpcTypedubbotimestamp123" followed by the
        // secret. Changing any label, the order or a value changes the hash.
        String signOrigin = new StringBuffer("content").append(content)
                .append("method").append(methodName)
                .append("module").append(module)
                .append("rpcType").append("dubbo")
                .append("timestamp").append(timestamp)
                .append(ServerConfig.getGatewayAppSecret())
                .toString();
        return MD5.md5(signOrigin).toUpperCase();
    }

    /**
     * A null body signs as an empty string, and a write failure signs the literal "did not work".
     */
    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.bda();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}

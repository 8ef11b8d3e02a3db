/*
 * OkHttp interceptor that signs each outgoing request and reports timing and failures. intercept
 * defaults the module header, builds an uppercase MD5 sign from the body text, method header,
 * module and a millisecond timestamp, and adds it alongside other fixed and service-supplied
 * headers. A network exception is tracked with its elapsed time and then rethrown. A completed
 * response goes to logResponse. That method reads a copy of the buffered body, tracks a timing
 * event, tracks a separate error event when the JSON code is not 200, and writes a warning log.
 */
package app.service;

import android.text.TextUtils;

import com.soltenor.service.app.IAppInfoService;
import com.google.gson.Gson;
import com.quvideo.xiaoying.common.FileUtils;
import com.quvideo.xiaoying.common.MD5;

import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;

import app.analytics.UserBehaviorTracker;
import app.config.state.AppConfig;
import app.ui.media.Logger;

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

public class NetworkLogInterceptor implements Interceptor {
    /**
     * Serialises the body into a fresh buffer so it can be read back as UTF-8 text. A request
     * without a body gives an empty string, and a write failure gives a fixed marker text.
     */
    private String requestBodyText(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private String requestParamsText(Request request) throws IOException {
        // Body text for logging. Form fields become a JSON object mapping each name to its value,
        // so a repeated name keeps its last value. Any other POST body is read as UTF-8, and a
        // non-POST request gives a fixed placeholder.
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            HashMap<String, String> mapParams = new HashMap<>();
            // form
            if (body instanceof FormBody) {
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    mapParams.put(((FormBody) body).name(i), ((FormBody) body).value(i));
                }
                return new Gson().toJson(mapParams);
            } else {
                Buffer mBuffer = new Buffer();
                body.writeTo(mBuffer);
                String postRequestMessage = mBuffer.readUtf8();
                return postRequestMessage;
            }
        } else {
            return "not post";
        }
    }

    /**
     * 读取响应参数
     */
    private String readResponseText(ResponseBody responseBody) {
        // An empty string comes back for an unsupported charset, content that looks binary, a
        // declared length of zero, or a read error.
        String result = "";
        BufferedSource source = responseBody.source();
        long cl = responseBody.contentLength();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // Defaults to UTF-8 unless the Content-Type names a charset.
            Charset charset = FileUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    return result;
                }
            }

            if (!isPlainText(buffer)) {
                return result;
            }

            // contentLength is -1 when the length is unknown, so such bodies are still read; only
            // an explicit zero is skipped.
            if (cl != 0) {
                // Reads from a clone so the buffered bytes stay in the source and the caller still
                // receives the complete body.
                result = buffer.clone().readString(charset);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * sign 构成 content xxx + method xxx + module xxx + rpcType dubbo + timestamp xxx + AppConfig.getProjectName()
     */
    private String makeSign(String method, String module, String timeStamp, String content) {
        // Worked example: content {}, method m, module x and timestamp 1 give
        // "content{}methodmmodulexrpcTypedubbotimestamp1" followed by the project name, which is
        // then MD5-hashed and uppercased. A null method is appended as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("content").append(content);
        sb.append("method").append(method);
        sb.append("module").append(module);
        sb.append("rpcType").append("dubbo");
        sb.append("timestamp").append(timeStamp);
        sb.append(AppConfig.getProjectName());
        return MD5.md5(sb.toString()).toUpperCase();
    }

    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and 16 code points. Any control character other
            // than whitespace marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private void logResponse(HashMap logParams, Request request, Response response) {
        String response2 = readResponseText(response.body());
        // The timing event is tracked for every response, before the body is parsed.
        UserBehaviorTracker.getInstance().trackAppEvent("requestNetWorkTime", logParams);
        try {
            // A body that is not JSON throws JSONException, which skips the error event but still
            // reaches the warning log below.
            JSONObject jsonObject = new JSONObject(response2);
            if (jsonObject.has("code")) {
                if (jsonObject.getInt("code") != 200) {
                    // The error text is prefixed with the request's appId header, for example
                    // "a1-->{...}".
                    StringBuffer temp = new StringBuffer().append(request.headers().get("appId"));
                    temp.append("-->").append(response2);
                    response2 = temp.toString();
                    logParams.put("responseResult", response2);
                    logParams.put("body", requestParamsText(request));
                    UserBehaviorTracker.getInstance().trackAppEvent("zaya_network_error_byself", logParams);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String logResult = null;
        try {
            // responseResult is present only when the error event above ran. Both branches build
            // the same text, and the else branch removes the key first so the head line never
            // contains it.
            if (!logParams.containsKey("responseResult")) {
                StringBuffer temp = new StringBuffer();
                temp.append("--->  url ---").append(request.url().toString()).append("\n");
                temp.append("---> method --- ").append(request.headers().get("method")).append("\n");
                temp.append("---> head   --- ").append(new Gson().toJson(logParams)).append("\n");
                temp.append("---> body   --- ").append(requestParamsText(request)).append("\n");
                temp.append("---> result --- ").append(response2).append("  <----");
                logResult = temp.toString();
            } else {
                logParams.remove("responseResult");//去掉这个参数，上报日志没有这个字段
                StringBuffer temp = new StringBuffer();
                temp.append("--->  url ---").append(request.url().toString()).append("\n");
                temp.append("---> method --- ").append(request.headers().get("method")).append("\n");
                temp.append("---> head   --- ").append(new Gson().toJson(logParams)).append("\n");
                temp.append("---> body   --- ").append(requestParamsText(request)).append("\n");
                temp.append("---> result --- ").append(response2).append("  <----");
                logResult = temp.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // logResult stays null if building it threw.
        Logger.logWarning("OkHttpResult", logResult);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String headModule = request.headers().get("module");
        Request.Builder newRequest = request.newBuilder();
        // Falls back to the default module when the header is absent or empty.
        String moduleName = TextUtils.isEmpty(headModule) ? "vivalive-voice-room" : headModule;

        IAppInfoService appService = ServiceLocator.getService(IAppInfoService.class);
        // header() replaces any existing value, so this and the headers set below override
        // whatever the caller supplied.
        newRequest.header("module", moduleName);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The sign is computed over the original request's body text and its method header, which
        // may be null.
        String bodyString = requestBodyText(request.body());
        String method = request.headers().get("method");

        String sign = makeSign(method, moduleName, timeStamp, bodyString);
        newRequest.header("Content-Type", "application/json")
                .header("appVersion", "1")
                .header("rpcType", "dubbo")
                .header("sign", sign)
                .header("appKey", appService.getNetAppKey())
                .header("timestamp", timeStamp)
                .header("packageName", appService.getPackAgeName());

        // Timing starts after signing, so tookMs covers only the downstream chain and the network.
        long startNanos = System.nanoTime();
        Response response = null;
        try {
            response = chain.proceed(newRequest.build());
        } catch (IOException e) {
            HashMap<String, String> nwErrorMap = new HashMap<>();
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
            nwErrorMap.put("appId", request.headers().get("appId"));
            nwErrorMap.put("reason", e.getMessage());
            nwErrorMap.put("tookMs", String.valueOf(tookMs));
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_network_error", nwErrorMap);
            // Rethrown after tracking so the caller still sees the failure.
            throw e;
        }
        if (response == null) {
            return response;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);

        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("appId", request.headers().get("appId"));
        logParams.put("sign", sign);
        logParams.put("appKey", appService.getNetAppKey());
        logParams.put("timestamp", timeStamp);
        logParams.put("module", moduleName);
        logParams.put("tookMs", String.valueOf(tookMs));
        logParams.put("method", request.headers().get("method"));
        logParams.put("packageName", appService.getPackAgeName());
        // Whole seconds, truncated; for example, 1999 ms gives "1".
        logParams.put("tookMs_s", String.valueOf(tookMs / 1000));
        logResponse(logParams, request, response);
        return response;
    }
}

/*
 * Receives calls from web page JavaScript through methods marked @JavascriptInterface and turns
 * them into native actions: showing the diamonds dialog, posting an exit event, logging out and
 * opening another app or its store page. WebView runs these methods on a background thread, so UI
 * work is posted to mainHandler, which is bound to the main looper. JSON payloads are parsed in
 * lunchHayaWebAction, which dispatches on functionName. Any parsing or launch failure there is
 * caught, logged and reported with a toast.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;

import app.ui.media.Logger;
import app.util.PackageUtils;

import org.json.JSONObject;

public class JsBridge {

    public static final String JS_INTERFACE_NAME = "mobilejs";

    /**
     * Log tag used by every warning this class writes.
     */
    public static final String TAG = "c";

    private Context context;

    /**
     * Created with the main looper so posted Runnables run on the UI thread, not the JavaScript
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * 只校验参数, 不做其他处理
     */
    @JavascriptInterface
    public void handleUserDetail(String result) {
        if (TextUtils.isEmpty(result) || context == null) {
            Logger.logWarning(TAG, "handleUserDetail: params is null");
            return;
        }
    }

    /**
     * 显示钻石弹窗
     */
    @JavascriptInterface
    public void handlePaidPage() {
        // The cast needs the context to be an AppCompatActivity; the dialog is built with it.
        final AppCompatActivity activity = (AppCompatActivity) context;
        if (activity == null ||
                activity.isDestroyed() ||
                activity.isFinishing()) {
            return;
        }
        // The destroyed and finishing checks run on the JavaScript thread before the post, so the
        // activity is checked again only implicitly when the dialog shows.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ZayaLiveDiamondsDialog liveDiamondsDialog = new ZayaLiveDiamondsDialog(activity);
                liveDiamondsDialog.show();
            }
        });
    }

    /**
     * 发送退出游戏事件
     */
    @JavascriptInterface
    public void handleExitGame() {
        // Any EventBus subscriber for String events receives the plain text "handleExitGame" and
        // must compare it to act.
        org.greenrobot.eventbus.EventBus.getDefault().post("handleExitGame");
    }

    /**
     * app退出
     */
    @JavascriptInterface
    public void handleLoginOut() {
        // Clears the stored login and restarts at the login screen in a new task.
        Navigator.openLogin(context);
    }

    @JavascriptInterface
    public void lunchHayaWebAction(String result) {
        // Expects a JSON object string; getString throws if "functionName" is absent, which lands
        // in the catch below.
        if (TextUtils.isEmpty(result) || context == null) {
            Logger.logWarning(TAG, "lunchHayaWebAction: params is null");
            return;
        }
        try {
            JSONObject item = new JSONObject(result);
            String functionName = item.getString("functionName");
            if (TextUtils.isEmpty(functionName) || context == null) {
                Logger.logWarning(TAG, "lunchHayaWebAction: functionName is null");
                return;
            }
            // Only "addGroup" has a case; any other name falls through and is silently ignored.
            switch (functionName) {
                case "addGroup":
                    openStoreOrLink(item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning(TAG, "lunchHayaWebAction: " + e.getMessage());
            // The toast is posted because this catch runs on the JavaScript thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "can't open!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Needs "url" and "pkgName" in the JSON; either missing throws and the caller shows the toast.
     * If the package is installed, the URL opens as a browsable link. Otherwise the Play Store app
     * is tried with a market URI, then the store's web page, and a toast shows when neither
     * resolves.
     */
    private void openStoreOrLink(JSONObject action) throws Exception {
        String url = action.getString("url");
        String pkgName = action.getString("pkgName");

        if (PackageUtils.isAppInstalled(context, pkgName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the target to be chosen only from the URL.
            intent.setComponent(null);
            intent.setSelector(null);
            // A failure to start here propagates to lunchHayaWebAction's catch.
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pkgName));
            // Limits the market intent to the Play Store package, so it does not resolve if that
            // app is absent.
            intent.setPackage("com.android.vending");

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "can't open!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

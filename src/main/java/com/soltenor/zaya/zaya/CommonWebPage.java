package com.soltenor.zaya.zaya;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.base.BaseActivity;

import app.navigation.JsBridge;
import app.navigation.PayWebBridge;

/**
 * In-app web page opened by Navigator with extras webview_url, webview_title ("NO_TITLE" hides the
 * title bar) and, for pay pages, webview_postdata (posted instead of a plain load). The page can
 * call the app through the "mobilejs" and "payjs" bridges.
 */
public class CommonWebPage extends BaseActivity {
    public static final String PAY_JS_INTERFACE_NAME = "payjs";

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        super.initViews();
        String url = getIntent().getStringExtra("webview_url");
        String title = getIntent().getStringExtra("webview_title");
        String postData = getIntent().getStringExtra("webview_postdata");

        View titleBar = findViewById(R.id.rl_title);
        TextView titleView = findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title) || "NO_TITLE".equals(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JsBridge(this), JsBridge.JS_INTERFACE_NAME);
        webView.addJavascriptInterface(new PayWebBridge(webView), PAY_JS_INTERFACE_NAME);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (postData != null) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JsBridge.JS_INTERFACE_NAME);
            webView.removeJavascriptInterface(PAY_JS_INTERFACE_NAME);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

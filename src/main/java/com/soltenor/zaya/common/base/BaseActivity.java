/*
 * Base for the app's activities. onCreate stores self references, then initWindow styles the
 * status bar and inflates getLayoutId. It then calls initViews, afterInject and initData in that
 * order and finally blocks screenshots with FLAG_SECURE. finish always removes the activity from
 * ActivityStack, and exitApp clears that stack before killing the process. A registered
 * OnKeyBackDownDeal can take over the back key.
 */
package com.soltenor.zaya.common.base;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import lib.app.core.common.utils.StatusBarHelper;
import lib.app.core.common.ActivityStack;
import com.ludo.gameplay.R;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner {

    /**
     * activity and mActivity point to the same object. Both are null until onCreate assigns them.
     */
    public Activity activity;
    public Activity mActivity;
    public OnKeyBackDownDeal keyBackListener;
    /**
     * context and mContext are set only after setContentView succeeds in initWindow. If inflation
     * throws, they stay null.
     */
    public Context context;
    public Context mContext;

    /**
     * 子类去进行实例化View   通过 findViewById() 实例化View对象
     */
    public void initViews() {

    }

    /**
     * 子类去进行实例Data类
     */
    public void initData() {

    }

    /**
     * 子类去实现View构建，设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 布局设置后的回调，在 initViews 之后、initData 之前运行
     */
    protected void afterInject() {

    }

    /**
     * Every finish, including the one after a failed layout inflation, removes this activity from
     * ActivityStack before the framework finishes it.
     */
    @Override
    public void finish() {
        ActivityStack.getInstance().remove(this);

        super.finish();
    }

    public void exitApp() {
        ActivityStack.getInstance().clearAll();

        // The stack is cleared first, then the process is killed. System.exit is reached only if
        // the kill call returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 设置键盘返回键监听
     */
    public void setKeyBackListener(OnKeyBackDownDeal listener) {
        keyBackListener = listener;
    }

    /**
     * 沉浸状态栏
     */
    public void setTransparentStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On API 21 and up, the translucent flag added above is cleared again. It is replaced by a
        // transparent status bar color with content laid out beneath it. On KitKat only the
        // translucent flag stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * 提示用户弹出软键盘
     */
    public void showKeyboard(EditText editText) {
        // Focus must be on the field before showSoftInput, because the keyboard is shown only for
        // a focused view.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        InputMethodManager manager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, 0);
        }
    }

    /**
     * 监听键盘返回键
     */
    public interface OnKeyBackDownDeal {
        boolean onKeyBackDown();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mActivity = this;
        // The layout is inflated before initViews, so subclasses can find their views. If
        // inflation failed, finish has already been called, yet initViews and the later steps
        // still run.
        initWindow();
        initViews();
        afterInject();
        initData();
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

    }

    /**
     * Subclasses return false to get the solid color branch in initWindow instead of a transparent
     * bar.
     */
    public boolean isStatusBarColorEnabled() {
        return true;
    }

    /**
     * 初始化窗口样式：透明状态栏
     */
    private void initWindow() {
        if (isStatusBarColorEnabled()) {
            StatusBarHelper.applyTransparent(this);
            StatusBarHelper.applyStatusPadding(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The solid color is applied only on API 21 and up. Older versions keep the
                // default bar.
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_E22A40));
            }
        }
        try {
            setContentView(getLayoutId());
        } catch (Exception e) {
            finish();
            return;
        }
        context = this;
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * For the back key with a listener set, the listener's return value decides whether the event
     * counts as handled. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyBackListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            return keyBackListener.onKeyBackDown();
        }
        return super.onKeyDown(keyCode, event);
    }
}

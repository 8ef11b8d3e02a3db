/*
 * Process-wide loading indicator: one static LoadingDialog is created on first request and reused
 * until hide clears it. onCreate turns the window into a borderless, undimmed, non-cancelable
 * overlay and starts an SVGA animation. show refuses to appear over a destroyed or finishing
 * activity and swallows any error.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.opensource.svgaplayer.SVGAImageView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.cache.SvgaLoader;

import com.dynamicload.framework.app.AppContextHolder;

public class LoadingDialog extends Dialog {

    private SVGAImageView svgaImageView;
    /**
     * Shared instance; null both before first use and after hide.
     */
    private static LoadingDialog loadingDialog = null;

    private AnimationSet animationSet;

    private LoadingDialog(@NonNull Context context) {
        super(context);

    }

    private LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Not synchronized; the context given on first creation is kept, and later contexts are
     * ignored until hide resets the instance.
     */
    public static LoadingDialog getInstance(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    /**
     * get and create are aliases that return the same shared instance.
     */
    public static LoadingDialog get(Context context) {
        return getInstance(context);
    }

    public static LoadingDialog create(Context context) {
        return getInstance(context);
    }

    private void initAnimation() {
        animationSet = new AnimationSet(true);
        //动画效果
        RotateAnimation ra_1 = new RotateAnimation(0, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra_1.setRepeatCount(Animation.INFINITE);// 重复执行
        ra_1.setStartOffset(0);// 执行前的等待时间
        ra_1.setDuration(1500);
        animationSet.setInterpolator(new LinearInterpolator()); // 设置为线性插补器
        animationSet.addAnimation(ra_1);


    }

    public void hide() {
        super.hide();
        // super.hide() leaves isShowing() false, so the window is dismissed without asking it;
        // dismiss does nothing for a window that is not attached.
        if (loadingDialog != null) {
            try {
                dismiss();
            } catch (Exception ex) {

            }
        }
        // Cleared even if dismiss threw, so the next getInstance builds a fresh dialog, possibly
        // with a new context.
        loadingDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Dialog上面的标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // A transparent background and zero dim leave only the animation visible and keep the
        // screen behind from darkening.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.loading_view_layout);
        // 用户不能通过back键关闭进度条
        setCancelable(false);
        svgaImageView = findViewById(R.id.ivLoading);
        // SvgaLoader plays the loading.svga asset into the view found above.
        SvgaLoader.playSvga(AppContextHolder.getContext(), "loading.svga", svgaImageView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        try {

            Context context1 = getContext();
            // The instanceof checks mean a dialog made from a non-Activity context gets no
            // lifecycle check.
            if (context1 instanceof Activity && ((Activity) context1).isDestroyed()) {
                return;
            }
            if (context1 instanceof Activity && ((Activity) context1).isFinishing()) {
                return;
            }
            // Any exception from showing is caught and dropped, so a failed show leaves the dialog
            // hidden without reporting an error.
            super.show();

        } catch (Exception e) {

        }

    }

}

/*
 * Full-screen, focusable popup that inflates the subclass's layout and animates two optional views
 * found by id: on show img_background fades in and body_layout slides up from its own height, and
 * on dismissal the background fades out while the body slides down, the window closing when that
 * slide ends. Tapping the background starts the animated dismissal. Subclasses supply the layout
 * through getLayoutId and may adjust the inflated view in onContentViewCreated.
 */
package com.soltenor.zaya.common.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;


public abstract class BasePopView extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View rootView;

    private View bodyLayout;
    private ImageView backgroundView;

    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * Milliseconds; both slides and the fade-out use it, while the fade-in uses half, 100.
     */
    private static final int ANIMATION_DURATION = 200;

    public abstract int getLayoutId();

    public void onContentViewCreated(final View conentView) {

    }

    public BasePopView(Context context) {
        this(context, null);
    }

    public BasePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView, and so getLayoutId and onContentViewCreated, runs inside the constructor before
     * any subclass field initializers, so those overrides must not depend on subclass fields.
     */
    public BasePopView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflator.inflate(getLayoutId(), null);
        this.setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null, empty background is what lets PopupWindow react to outside touches and the
        // back key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        backgroundView = rootView.findViewById(R.id.img_background);
        bodyLayout = rootView.findViewById(R.id.body_layout);

        // Both views are optional; when the layout lacks either id, its listener and animations
        // are skipped.
        if (bodyLayout != null) {
            bodyLayout.setOnClickListener(this);
        }

        if (backgroundView != null) {
            backgroundView.setOnClickListener(this);
        }

        // 动画初始化
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeInAnim.setInterpolator(new LinearInterpolator());
        fadeOutAnim.setInterpolator(new LinearInterpolator());
        fadeInAnim.setDuration(ANIMATION_DURATION / 2);
        fadeOutAnim.setDuration(ANIMATION_DURATION);

        slideInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnim.setDuration(ANIMATION_DURATION);
        slideOutAnim.setDuration(ANIMATION_DURATION);

        // Fill-after keeps both views at their hidden end state until dismiss runs, so they do not
        // flash back into place.
        slideOutAnim.setFillAfter(true);
        fadeOutAnim.setFillAfter(true);

        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the window once the body has slid fully out of view.
                BasePopView.this.dismiss();
            }
        });
        onContentViewCreated(rootView);
    }

    public void dismissWithAnimation(boolean useAnimation) {
        if (useAnimation) {
            if (backgroundView != null) {
                backgroundView.startAnimation(fadeOutAnim);
            }
            if (bodyLayout != null) {
                bodyLayout.startAnimation(slideOutAnim);
            } else {
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(final View v) {
        // Body taps reach this listener but are ignored; only a background tap dismisses.
        if (v.equals(backgroundView)) {
            dismissWithAnimation(true);
        } else if (v.equals(bodyLayout)) {

        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        if (backgroundView != null) {
            backgroundView.startAnimation(fadeInAnim);
        }
        if (bodyLayout != null) {
            bodyLayout.startAnimation(slideInAnim);
        }
        // The animations start first so they play as the window appears; any exception from
        // showing is caught and dropped, leaving the popup unshown.
        try {
            super.showAtLocation(view, gravity, x, y);
        } catch (Exception e) {
        }
    }
}

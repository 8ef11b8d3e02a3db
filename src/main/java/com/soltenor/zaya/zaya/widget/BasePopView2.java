/*
 * Base for popup windows that span the screen width but are only as tall as their
 * subclass-supplied layout. Construction inflates the layout, hooks up the optional img_background
 * and body_layout views, prepares slide and fade animations, and then calls onViewInflated. A show
 * slides the body up and fades the background in. A background tap or dismissWithAnimation(true)
 * reverses both, and the window closes once the body's slide-down finishes.
 */
package com.soltenor.zaya.zaya.widget;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;


public abstract class BasePopView2 extends PopupWindow implements View.OnClickListener {

    public Context context;

    private View contentView;
    private ImageView backgroundImage;
    private LinearLayout bodyLayout;

    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation backgroundShowAnimation;
    private Animation backgroundHideAnimation;

    /**
     * In milliseconds: the slides and the background fade-out last 200, and the fade-in lasts 100
     * because it uses half the value.
     */
    private final static int ANIMATION_DURATION = 200;

    public BasePopView2(Context context){
        this(context,null);
    }

    public BasePopView2(Context context,
                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopView2(Context context,
                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must be set before initView, which uses it to fetch the layout inflater.
        this.context = context;

        // Because initView runs from this constructor, subclass overrides of getLayoutId and
        // onViewInflated run before the subclass's fields are initialized, so they cannot depend
        // on those fields.
        initView();
    }

    /**
     * 获取每个子类的布局文件
     * @return layout的资源Id
     */
    public abstract int getLayoutId();

    /**
     * ViewDidLoad
     * 视图加载完毕之后调用
     * @param conentView contentView
     */
    public void onViewInflated(View conentView){

    }

    /**
     * 初始化视图
     */
    private void initView(){

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's XML layout params are ignored, and the window dimensions
        // set below decide the size.
        contentView = inflater.inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height wraps the content, so unlike BasePopView this window is only as tall as its
        // layout needs.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        backgroundImage = (ImageView) contentView.findViewById(R.id.img_background);

        bodyLayout = (LinearLayout) contentView.findViewById(R.id.body_layout);

        // A click listener makes the body clickable, so its taps are handled by onClick, where
        // they do nothing, rather than reaching views behind it.
        if (bodyLayout != null){

            bodyLayout.setOnClickListener(this);
        }

        if (backgroundImage != null){

            backgroundImage.setOnClickListener(this);
        }

        // Measured in the body's own height: the show starts one height lower (1.0) and ends in
        // place (0), and hide moves from 0 to 1.0.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0.f);

        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 1.f);

        backgroundShowAnimation = new AlphaAnimation(0.f, 1.f);
        backgroundHideAnimation = new AlphaAnimation(1.f, 0.f);

        backgroundShowAnimation.setInterpolator(new LinearInterpolator());
        backgroundHideAnimation.setInterpolator(new LinearInterpolator());
        backgroundShowAnimation.setDuration(ANIMATION_DURATION / 2);
        backgroundHideAnimation.setDuration(ANIMATION_DURATION);

        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        showAnimation.setDuration(ANIMATION_DURATION);
        hideAnimation.setDuration(ANIMATION_DURATION);

        // The hidden end state is kept after both hide animations finish, so nothing pops back
        // into view before the window is gone.
        hideAnimation.setFillAfter(true);
        backgroundHideAnimation.setFillAfter(true);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

                // The animated close ends here when the layout has a body_layout; without one,
                // dismissWithAnimation(true) closes the window at once.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Runs after the views and all four animations are ready, so a subclass may use them here.
        onViewInflated(contentView);
    }

    public void dismissWithAnimation(boolean animation){

        if (animation){

            if (backgroundImage != null){

                backgroundImage.startAnimation(backgroundHideAnimation);
            }

            // When a body exists, dismissal is delayed until its 200 ms slide-down ends, while the
            // background fades over the same span.
            if (bodyLayout != null){

                bodyLayout.startAnimation(hideAnimation);
            }else {

                dismiss();
            }
        }else {

            dismiss();
        }
    }

    /**
     * Only the body's show and hide animations are swapped, and they take effect on the next show
     * or dismiss; the background fades keep their settings.
     */
    public void setAnimations(Animation show, Animation hide){

        this.showAnimation = show;
        this.hideAnimation = hide;
    }

    @Override
    public void onClick(View v) {

        // Only a background tap triggers the animated close; a body tap falls into the empty
        // branch.
        if (v.equals(backgroundImage)){

            dismissWithAnimation(true);
        }else if (v.equals(bodyLayout)){


        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Starting the animations before the window appears makes them run from the first frame
        // the views draw.
        if (backgroundImage != null){

            backgroundImage.startAnimation(backgroundShowAnimation);
        }

        if (bodyLayout != null){

            bodyLayout.startAnimation(showAnimation);
        }

        // Exceptions thrown while showing are caught and discarded, so the caller gets no signal
        // when the window fails to open.
        try{

            super.showAtLocation(parent, gravity, x, y);
        }catch (Exception e){

        }
    }
}

/*
 * Static factories that build property animators acting on a view's translation, alpha and scale
 * properties. Each factory returns an animator that has not been started, so the caller starts it.
 * The exception is playInSequence, which starts its set before returning. Durations and delays are
 * in milliseconds.
 */
package app.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimationHelper2 {

    /**
     * 动画效果——属性动画——上位移、alpha
     */
    public static ObjectAnimator createSlideFade(final View target, float oriPoint, float destPoint, int duration, int delay) {
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", oriPoint, destPoint);
        // Alpha always runs from fully opaque to fully transparent whatever the points are, so the
        // view fades out while it slides from oriPoint to destPoint.
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhY, pvhA);
        // The delay comes before the duration, so with delay 200 and duration 500 the view
        // finishes moving 700 ms after start is called.
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 动画效果——属性动画——左右位移
     */
    public static ObjectAnimator createSlideX(final View target, float oriPoint, float destPoint, int duration, TimeInterpolator timeInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", oriPoint, destPoint);
        // The caller's interpolator shapes the slide from oriPoint to destPoint along the x axis.
        animator.setInterpolator(timeInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 动画效果——属性动画——渐显并缩放回弹
     */
    public static AnimatorSet createBounceIn(View target) {
        final AnimatorSet bounceAnim = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 0f, 1f)).setDuration(50);
        ObjectAnimator scaleOutX = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f)).setDuration(167);
        ObjectAnimator scaleInX = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f)).setDuration(34);
        // Alpha rises from 0 to 1 in 50 ms while the scale drops from 2 to 0.8 in 167 ms, so the
        // view appears oversized and shrinks past its normal size.
        bounceAnim.play(alpha).with(scaleOutX);
        // The 34 ms scale from 0.8 back to 1 starts only after the shrink ends, giving a settle
        // about 201 ms after start.
        bounceAnim.play(scaleInX).after(scaleOutX);
        return bounceAnim;
    }

    /**
     * 动画效果——属性动画——渐隐
     */
    public static AnimatorSet createFadeOut(View target) {
        final AnimatorSet disappearAnimation = new AnimatorSet();
        // The set holds a single 50 ms fade from opaque to transparent.
        disappearAnimation.play(ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(50));
        return disappearAnimation;
    }

    /**
     * 动画效果——缩放与透明度变化
     */
    public static ObjectAnimator createPulse(final View target) {
        // Three keyframes per property are spread evenly over the duration. Halfway through, at 5
        // seconds, the view is fully transparent at 0.8 scale, and it ends opaque at normal size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f)
        );
        animator.setDuration(10 * 1000);
        return animator;
    }

    /**
     * 动画效果——属性动画——组合启动
     */
    public static AnimatorSet playInSequence(ObjectAnimator animationInX, ObjectAnimator animationOutX) {
        AnimatorSet animSet = new AnimatorSet();
        // animationInX runs to its end before animationOutX begins.
        animSet.play(animationInX).before(animationOutX);
        // The set is started here, so callers get back an animation that is already running.
        animSet.start();
        return animSet;
    }

}

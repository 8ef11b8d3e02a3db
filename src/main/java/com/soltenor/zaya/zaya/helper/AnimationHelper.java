package com.soltenor.zaya.zaya.helper;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.widget.TextView;

import java.util.Random;

/**
 * Animates the online-count label of the match tab: the number shown in the label counts up from
 * zero, then keeps drifting by a few every few seconds. The repeats are posted on the caller's
 * handler, which drops them with removeCallbacksAndMessages(null).
 */
public class AnimationHelper {

    private static final long COUNT_UP_MILLIS = 1000L;
    private static final long DRIFT_INTERVAL_MILLIS = 3000L;
    private static final Random RANDOM = new Random();

    public static void startNumberAnimation(final TextView textView, final Handler handler) {
        handler.removeCallbacksAndMessages(null);
        final int target = parse(textView);
        animate(textView, 0, target);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int current = parse(textView);
                int next = Math.max(0, current + RANDOM.nextInt(11) - 5);
                animate(textView, current, next);
                handler.postDelayed(this, DRIFT_INTERVAL_MILLIS);
            }
        }, COUNT_UP_MILLIS + DRIFT_INTERVAL_MILLIS);
    }

    private static void animate(final TextView textView, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(COUNT_UP_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    private static int parse(TextView textView) {
        String digits = textView.getText().toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

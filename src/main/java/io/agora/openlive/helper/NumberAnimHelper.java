package io.agora.openlive.helper;

import android.os.Handler;
import android.widget.TextView;

import java.util.Random;

/**
 * Ticking counters of the match search screen. Each tick is posted on the given handler, so
 * removing its callbacks stops the counter.
 */
public class NumberAnimHelper {

    private static final long TICK_MILLIS = 1000L;
    private static final Random RANDOM = new Random();

    /**
     * Number of users searching: starts between 1000 and 2999 and moves by -20..+30 each second,
     * never below 100.
     */
    public static void animateSearchNumber(final Handler handler, final TextView textView) {
        if (handler == null || textView == null) {
            return;
        }
        final int[] number = {1000 + RANDOM.nextInt(2000)};
        textView.setText(String.valueOf(number[0]));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                number[0] = Math.max(100, number[0] + RANDOM.nextInt(51) - 20);
                textView.setText(String.valueOf(number[0]));
                handler.postDelayed(this, TICK_MILLIS);
            }
        }, TICK_MILLIS);
    }

    /**
     * Place in the waiting line: starts between 20 and 69 and goes down by 0..2 each second until
     * it reaches 1.
     */
    public static void animateInLineNumber(final Handler handler, final TextView textView) {
        if (handler == null || textView == null) {
            return;
        }
        final int[] number = {20 + RANDOM.nextInt(50)};
        textView.setText(String.valueOf(number[0]));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                number[0] = Math.max(1, number[0] - RANDOM.nextInt(3));
                textView.setText(String.valueOf(number[0]));
                if (number[0] > 1) {
                    handler.postDelayed(this, TICK_MILLIS);
                }
            }
        }, TICK_MILLIS);
    }
}

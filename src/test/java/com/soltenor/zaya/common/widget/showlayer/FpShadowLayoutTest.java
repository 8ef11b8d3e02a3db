package com.soltenor.zaya.common.widget.showlayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ludo.gameplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FpShadowLayout (FpShadowLayout.java and .2.java merged) paints its shadow on the sides its
 * fp_shadowSide attribute names, and on no other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FpShadowLayoutTest {

    /** Alpha at the middle of each side, 2 px inside the 20 px shadow band: left, top, right, bottom. */
    private static int[] shadowAlphas(Activity activity, String sides) {
        FpShadowLayout layout = new FpShadowLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fp_shadowSide, sides)
                .addAttribute(R.attr.fp_shadowColor, "#FF000000")
                .addAttribute(R.attr.fp_shadowRadius, "20px")
                .build());
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(shot));
        return new int[]{Color.alpha(shot.getPixel(18, 100)), Color.alpha(shot.getPixel(150, 18)),
                Color.alpha(shot.getPixel(281, 100)), Color.alpha(shot.getPixel(150, 181))};
    }

    @Test
    public void drawsTheShadowOnTheSidesSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] leftBottom = shadowAlphas(activity, "left|bottom");
        assertTrue(leftBottom[0] > 200 && leftBottom[3] > 200);
        assertEquals(0, leftBottom[1]);
        assertEquals(0, leftBottom[2]);

        int[] topRight = shadowAlphas(activity, "top|right");
        assertTrue(topRight[1] > 200 && topRight[2] > 200);
        assertEquals(0, topRight[0]);
        assertEquals(0, topRight[3]);

        int[] all = shadowAlphas(activity, "all");
        for (int alpha : all) {
            assertTrue(alpha > 200);
        }
    }
}

/*
 * Builds simple Drawables in code. The oval and rectangle GradientDrawables are filled with one
 * colour and sized by converting dp to pixels through DensityUtils. A StateListDrawable switches
 * between a pressed image and a normal one.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.util.DensityUtils;

/**
 * @describe: 用于创建 Drawable 的工具类
 */
public class DrawableUtils {

    /**
     * 创建一个指定颜色的圆点 Drawable
     */
    public static GradientDrawable createCircleDrawable(Context context, int color) {
        // The default dot diameter is 8 dp.
        return createSizedCircleDrawable(context, color, 8);
    }

    /**
     * 创建一个指定颜色、大小的圆点 Drawable
     */
    public static GradientDrawable createSizedCircleDrawable(Context context, int color, int sizeInDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int size = DensityUtils.dpToPx(context, sizeInDp);
        // Width and height are equal, so the oval is drawn as a circle of that diameter.
        drawable.setSize(size, size);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 创建一个指定颜色的矩形 Drawable
     */
    public static GradientDrawable createRectDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Always an 8 dp square, whatever the caller needs.
        int size = DensityUtils.dpToPx(context, 8.0F);
        drawable.setSize(size, size);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 创建一个按下和默认状态的 Drawable
     *
     * @param pressedDrawable 按下状态的 Drawable
     * @param normalDrawable  默认状态的 Drawable
     */
    public static StateListDrawable createPressedStateDrawable(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The empty state set matches every state. StateListDrawable uses the first matching
        // entry, so this entry must come after the pressed one.
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }
}

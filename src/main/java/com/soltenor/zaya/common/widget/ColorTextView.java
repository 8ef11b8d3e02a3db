/*
 * TextView that paints its text with a linear gradient: colors come from styled attributes, and
 * each onDraw builds a gradient across the measured width or height, sets it as the text paint's
 * shader and draws the text centered itself. A center color of -1 means a two-color gradient.
 */
package com.soltenor.zaya.common.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;

/**
 * 渐变色TextView
 */
public class ColorTextView extends TextView {

    // 渐变起始颜色
    private int startColor;
    // 渐变中间颜色
    private int centerColor;
    // 渐变终止颜色
    private int endColor;
    // 控件的宽度
    private int viewWidth = 0;
    private int viewHeight = 0;
    // 画笔
    private Paint paint;
    // 字体所占空间大小
    private Rect textBounds = new Rect();
    // 渐变效果从左到右还是从上到下
    private boolean horizontal;
    /**
     * Rebuilt on every draw from the current measured size, so size changes need no extra
     * handling.
     */
    private LinearGradient gradient;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With no attrs nothing is read: the same defaults as the styled attributes apply.
        if (attrs == null) {
            startColor = AppContextHolder.getContext().getResources().getColor(R.color.color_483CED);
            centerColor = -1;
            endColor = startColor;
            horizontal = true;
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        startColor = a.getColor(R.styleable.ColorTextView_startColor, AppContextHolder.getContext().getResources().getColor(R.color.color_483CED));
        // -1 equals opaque white (0xFFFFFFFF), so a white center color is treated the same as
        // none.
        centerColor = a.getColor(R.styleable.ColorTextView_centerColor, -1);
        endColor = a.getColor(R.styleable.ColorTextView_endColor, AppContextHolder.getContext().getResources().getColor(R.color.color_483CED));
        horizontal = a.getBoolean(R.styleable.ColorTextView_is_horizontal, true);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // getPaint returns the TextView's own paint, so the shader stays set on it after this
        // draw.
        paint = getPaint();
        String copywriting = getText().toString();
        paint.getTextBounds(copywriting, 0, copywriting.length(), textBounds);
        if (horizontal) {
            // 设置渐变  模式为从左到右
            if (centerColor != -1) {
                // A null positions array spreads the three colors evenly across the gradient.
                int setColor[] = {startColor, centerColor, endColor};
                gradient = new LinearGradient(0, 0, viewWidth, 0,
                        setColor, null, Shader.TileMode.REPEAT);
            } else {
                gradient = new LinearGradient(0, 0, viewWidth, 0,
                        startColor, endColor,
                        Shader.TileMode.REPEAT);
            }
        } else {
            // 设置渐变  模式为从上到下
            if (centerColor != -1) {
                // Vertical gradients clamp beyond the view's height while horizontal ones repeat;
                // both span exactly the view, so the difference only shows outside it.
                int setColor[] = {startColor, centerColor, endColor};
                gradient = new LinearGradient(0, 0, 0, viewHeight,
                        setColor, null, Shader.TileMode.CLAMP);

            } else {
                gradient = new LinearGradient(0, 0, 0, viewHeight,
                        startColor, endColor,
                        Shader.TileMode.CLAMP);
            }
        }

        // super.onDraw is never called, so the drawText that follows is the only text drawn: one
        // line, centered by its bounds. For a 200x40 view and 80x20 bounds it starts at x = 100 -
        // 40 = 60 with baseline y = 20 + 10 = 30; glyph parts below the baseline can extend
        // further.
        paint.setShader(gradient);
        // 用原生canvas来绘制文字
        canvas.drawText(copywriting, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);

    }
}

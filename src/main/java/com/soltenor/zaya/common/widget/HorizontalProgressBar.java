/*
 * Progress bar drawn as a horizontal line: the reached color runs from the left padding to the
 * progress point and the unreached color from there to the right edge, with an optional gap of
 * textOffset and optional progress text at that point. Sizes default from dp and sp values and are
 * overridden by styled attributes; height is measured from the bars and the text.
 */
package com.soltenor.zaya.common.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;


public class HorizontalProgressBar extends ProgressBar {

    private static final int DEFAULT_COLOR = Color.WHITE;
    private static final int DEFAULT_TEXT_SIZE_SP = 10;

    private static final int DEFAULT_REACHED_HEIGHT_DP = 2;
    private static final int DEFAULT_UNREACHED_HEIGHT_DP = 2;

    private static final int DEFAULT_UNREACHED_COLOR = 0x66D8D8D8;

    /**
     * Shared by every drawing step; onDraw changes its color and stroke width before each line and
     * the text.
     */
    public Paint paint = new Paint();

    public int textColor = DEFAULT_COLOR;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources is available;
     * these converted sizes then act as defaults in initAttributes.
     */
    public int textSize = spToPx(DEFAULT_TEXT_SIZE_SP);
    public int textOffset = DEFAULT_TEXT_OFFSET;
    public int reachedBarHeight = dpToPx(DEFAULT_REACHED_HEIGHT_DP);
    public int reachedColor = DEFAULT_COLOR;
    public int unreachedColor = DEFAULT_UNREACHED_COLOR;
    public int unreachedBarHeight = dpToPx(DEFAULT_UNREACHED_HEIGHT_DP);

    private static final int DEFAULT_SIZE_DP = 10;

    public boolean textVisible = false;//默认不显示text，根据需要修改

    public static final int DEFAULT_TEXT_OFFSET = 0;// dp

    /**
     * Content width between the paddings, recomputed in onMeasure and onSizeChanged; onDraw maps
     * progress onto it.
     */
    public int progressBarWidth;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
        // Text size is applied to the paint here so measureHeight can use its font metrics.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * Measure process.
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken straight from the spec whatever its mode, without calling super.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
        progressBarWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressBarWidth = w - getPaddingRight() - getPaddingLeft();
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            float textHeight = (paint.descent() - paint.ascent());
            // Padding plus the tallest of the two bars and the text line; for example 4px top and
            // bottom padding, 6px bars and a 35px text line give 43, cut to the spec size under
            // AT_MOST.
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * load the styled attributes
     *
     * @param attrs
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);

        textColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_text_color, DEFAULT_COLOR);
        textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_size, textSize);

        reachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_reached_color, textColor);
        unreachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_unreached_color, DEFAULT_UNREACHED_COLOR);
        reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_unreached_bar_height, unreachedBarHeight);
        textOffset = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_offset, textOffset);

        // A non-zero visibility value sets textVisible to false; zero leaves the field's default.
        int textVisible = attributes.getInt(R.styleable.HorizontalProgressBar_progress_text_visibility, 0);//默认是visible
        if (textVisible != 0) {
            this.textVisible = false;
        }

        attributes.recycle();
    }

    /**
     * convert dp to its equivalent px
     * <p>
     * 将dp转换为与之相等的px
     */
    public int dpToPx(int dp) {
        // The cast truncates: 2dp at density 2.75 is 5.5, giving 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 将sp转换为px。
     *
     * @param sp
     * @return
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // ProgressBar's own drawables are not drawn, since super.onDraw is not called.
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so y = 0 is the line's
        // center.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        // With max 0 the ratio is NaN or infinite; the int cast below then gives 0 or
        // Integer.MAX_VALUE, the latter clamped to the full width.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (progressBarWidth * radio);
        // Shows the raw progress number, which equals a percentage only when max is 100.
        String text = getProgress() + "%";
        // progress text color change point
        float progressPosY = (paint.descent() + paint.ascent()) / 2;
        if (progressPosX > progressBarWidth)// if reached end,to not draw bg
        {
            noNeedBg = true;
            progressPosX = progressBarWidth;
        }

        // draw reached bar  画 已达到的部分 进度条线
        float endX = progressPosX - textOffset / 2;
        // With progress 40 of 100 on a 300px bar, progressPosX is 120; a textOffset of 10 ends the
        // reached part at 115 and starts the unreached one at 125.
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        // draw text
        if (textVisible) {
            paint.setColor(textColor);
            // The text's left edge sits at the progress point, inside the gap left by textOffset.
            canvas.drawText(text, progressPosX, -progressPosY, paint);
        }

        // draw unreached bar    画未达到的部分 进度条线
        if (!noNeedBg) {
            // Reached only while the position was not clamped; a clamped bar has no unreached part
            // to draw.
            float start = progressPosX + textOffset / 2;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, progressBarWidth, 0, paint);
        }

        canvas.restore();
    }

}

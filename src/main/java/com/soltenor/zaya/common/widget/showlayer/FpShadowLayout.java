package com.soltenor.zaya.common.widget.showlayer;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import resources.ui.common.core.R2;

/**
 * FrameLayout that paints a gradient shadow around its children. Edge bands use linear gradients
 * and corners use radial wedges, all sized by shadowRadius and shadowRoundRadius.
 */
public class FpShadowLayout extends FrameLayout {

    /* view size */
    private int viewWidth;
    private int viewHeight;

    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor = Color.TRANSPARENT;    //shadow color
    private float shadowRadius = 0f; // shadow radius
    private int shadowSide = SIDES_ALL;    //which side of shadow that be shown
    private int mInnerShadowSide = SIDES_ALL;    //which corners are round
    private int shapeType = SHAPE_RECTANGLE;
    private float shadowRoundRadius = 10f;

    public static final int SHAPE_RECTANGLE = 1;

    public static final int CORNER_TOP_RIGHT = 0x1 << 4;
    public static final int CORNER_BOTTOM_LEFT = 0x1 << 8;
    public static final int BOTTOM_SIDE = 0x1 << 12;

    /**
     * Each flag sits in its own hex digit, so ORing all four gives 0x1111. Side and corner
     * constants share values (SIDE_TOP == CORNER_TOP_LEFT, SIDE_BOTTOM == CORNER_BOTTOM_LEFT ==
     * BOTTOM_EDGE), so a mask cannot tell them apart.
     */
    public static final int CORNER_ALL = 0x1111;
    public static final int SIDES_ALL = 0x1111;
    public static final int SIDE_END = BOTTOM_SIDE;
    public static final int CORNER_TOP_LEFT = 0x1;
    public static final int SIDE_TOP = 0x1;
    public static final int SIDE_RIGHT = CORNER_TOP_RIGHT;
    public static final int SIDE_BOTTOM = CORNER_BOTTOM_LEFT;
    public static final int BOTTOM_EDGE = 0x1 << 8;

    public FpShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    private void loadAttributes(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; this lets the shadow be painted.
        setWillNotDraw(false);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R2.ShadowLayoutStyleable.Fp_ShadowLayout);
        if (ta != null) {
            // A missing attribute defaults to black, replacing the TRANSPARENT field value.
            shadowColor = ta.getColor(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_shadowColor, getContext().getResources().getColor(android.R.color.black));
            // dpToPx(0) returns 0.5 px, not 0, so an unset radius still adds half a pixel to every
            // shadow extent.
            shadowRadius = ta.getDimension(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));
            shadowRoundRadius = ta.getDimension(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));
            shadowSide = ta.getInt(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_shadowSide, SIDES_ALL);
            shapeType = ta.getInt(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_shadowShape, SHAPE_RECTANGLE);
            mInnerShadowSide = ta.getInt(R2.ShadowLayoutStyleable.Fp_ShadowLayout_fp_round_corner, SIDES_ALL);
            ta.recycle();
        }
        // reset() clears the ANTI_ALIAS_FLAG set in the field initializer, so anti-aliasing is
        // turned back on right after.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);

    }

    /**
     * Both ends have alpha 0, so the shadow is visible only around the middle stop.
     */
    private int[] createShadowColors() {
        int[] shadowColors = new int[3];
        shadowColors[0] = 0x00ffffff;
        shadowColors[1] = shadowColor;
        shadowColors[2] = 0x00ffffff;
        return shadowColors;
    }

    private float[] createShadowPositions() {
        float[] positions = new float[3];
        // The stop is round / (round + shadow). For example, round 10 and shadow 5 give 0.667, so
        // the inner two thirds stay transparent and the color fades over the outer third. The sum
        // must be nonzero, or the stop is NaN.
        positions[0] = (shadowRoundRadius) / (shadowRoundRadius + shadowRadius);
        // This is the same stop as positions[0], so the color steps straight from transparent to
        // shadowColor instead of ramping in.
        positions[1] = (shadowRoundRadius) / (shadowRoundRadius + shadowRadius);
        positions[2] = 1.0f;
        return positions;
    }

    private int[] createEdgeColors() {
        int[] shadowColors = new int[2];
        shadowColors[0] = shadowColor;
        shadowColors[1] = 0x00ffffff;
        return shadowColors;
    }

    private float[] createEdgePositions() {
        float[] positions = new float[2];
        // shadowColor is solid only across the first 1% and then fades out to transparent.
        positions[0] = 0.01f;
        positions[1] = 1.0f;
        return positions;
    }

    private float dpToPx(float dp) {
        // This adds 0.5 but keeps the float, so density 2 and 4 dp give 8.5, not 8.
        return (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Draws a pie wedge (useCenter true) filled by a radial gradient centred on (x, y). The shared
     * paint's shader is replaced on every call. Angles run clockwise from 3 o'clock: 0 is the
     * bottom-right quadrant, 90 bottom-left, 180 top-left and 270 top-right.
     */
    private void drawCornerArc(Canvas canvas,float x,float y,float radius,int[] colors,
                              float[] positions, Shader.TileMode mode,RectF rectF,float startAngle,
                              float sweepAngle){
        RadialGradient radialGradient = new RadialGradient(x,
                y,radius,colors,positions,mode);
        shadowPaint.setShader(radialGradient);
        canvas.drawArc(rectF,startAngle,sweepAngle,true,shadowPaint);
    }

    private void drawGradientRect(Canvas canvas,float xStart,float yStart,float xEnd,float yEnd,
                                  int[] colors,float[] positions,Shader.TileMode mode,RectF rectF){
        LinearGradient linearGradient = new LinearGradient(xStart,yStart,xEnd,yEnd,colors,positions,mode);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(rectF,shadowPaint);
    }

    /**
     * The gradient always runs from y = round + shadow up to y = 0, whatever the rect, so position
     * 0 is the inner edge. CLAMP fills any part of the rect outside that band with the end colors.
     */
    private void drawTopShadow(Canvas canvas,int[] colors, float[] positions, float left,
                               float top, float right, float bottom){
        LinearGradient linearGradient = new LinearGradient(0,shadowRoundRadius + shadowRadius
                ,0,0,colors,
                positions, Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    private void drawBottomShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                  float top,float right,float bottom){
        // Mirrors the top gradient, from viewHeight - (shadow + round) down to viewHeight.
        // viewHeight must hold the current height before drawing.
        LinearGradient linearGradient = new LinearGradient(0,viewHeight - (shadowRadius + shadowRoundRadius)
                ,0,viewHeight,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    private void drawLeftShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                float top,float right,float bottom){
        // The gradient runs from x = round + shadow out to x = 0.
        LinearGradient linearGradient = new LinearGradient(shadowRoundRadius + shadowRadius,0,0,0
                ,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),
                shadowPaint);
    }

    private void drawRightShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                 float top,float right,float bottom){
        // The gradient runs from viewWidth - (round + shadow) out to viewWidth. viewWidth must
        // hold the current width before drawing.
        LinearGradient linearGradient = new LinearGradient(viewWidth - (shadowRoundRadius + shadowRadius),
                0,viewWidth,0,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    private void drawTopLeftCorner(Canvas canvas,int[] colors, float[] positions){
        RectF rectF = new RectF(0,0,
                2 * (shadowRadius + shadowRoundRadius),2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,shadowRadius + shadowRoundRadius, shadowRadius + shadowRoundRadius,
                shadowRadius + shadowRoundRadius,colors, positions, Shader.TileMode.CLAMP,rectF,180,90);
    }

    private void drawTopRightCorner(Canvas canvas,int[] colors, float[] positions){
        // Draws the upper-left quadrant of an oval 2 * round wide and 2 * (shadow + round) tall,
        // at the left edge. The circular gradient of radius shadow + round is cut by the narrower
        // oval.
        RectF rectF = new RectF(0,0,
                2 * shadowRoundRadius,2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,shadowRoundRadius, shadowRadius + shadowRoundRadius, shadowRadius + shadowRoundRadius
                , colors, positions, Shader.TileMode.CLAMP, rectF, 180, 90);
    }

    private void drawTopLeftCornerSmall(Canvas canvas,int[] colors,float[] positions){
        // The wedge uses shadowRadius only, while the passed positions may still depend on
        // shadowRoundRadius.
        RectF rectF = new RectF(0,0,2 * shadowRadius,2 * shadowRadius);
        drawCornerArc(canvas,shadowRadius,shadowRadius,shadowRadius,colors,
                positions,Shader.TileMode.CLAMP,rectF,180,90);
    }

    private void drawBottomLeftCornerSimple(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * shadowRadius
                ,2 * shadowRadius,viewHeight);

        drawCornerArc(canvas,shadowRadius, viewHeight - shadowRadius, shadowRadius,
                colors,positions, Shader.TileMode.CLAMP,rectF,90,90);
    }

    private void drawBottomRightCornerArc(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),
                viewHeight - 2* (shadowRadius + shadowRoundRadius)
                ,viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - (shadowRadius + shadowRoundRadius),
                viewHeight - (shadowRadius + shadowRoundRadius)
                ,shadowRadius + shadowRoundRadius,colors,positions
                , Shader.TileMode.CLAMP, rectF, 0, 90);
    }

    private void drawBottomRightCornerEdge(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRadius,viewHeight - 2 * shadowRadius,
                viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - shadowRadius,viewHeight - shadowRadius,
        shadowRadius,colors,positions,Shader.TileMode.CLAMP,rectF,0,90);
    }

    private void drawTopRightCornerEdge(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRadius,0,
                viewWidth,2 * shadowRadius);
        drawCornerArc(canvas,viewWidth - shadowRadius,shadowRadius,
        shadowRadius,colors,positions,Shader.TileMode.CLAMP,rectF,270,90);
    }

    private void drawBottomRightCornerWide(Canvas canvas,int[] colors,float[] positions){
        // The oval is 2 * (round + shadow) wide but only 2 * round tall, so the wedge is cut short
        // vertically.
        RectF rectF = new RectF(viewWidth - 2 * (shadowRoundRadius + shadowRadius),
                viewHeight - 2 * shadowRoundRadius
                ,viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - (shadowRoundRadius + shadowRadius),
                viewHeight - shadowRoundRadius
                ,shadowRoundRadius + shadowRadius,colors,positions
        ,Shader.TileMode.CLAMP,rectF,0,90);
    }

    private void drawBottomRightCornerAlt(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRoundRadius,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
                viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - shadowRoundRadius,viewHeight - (shadowRoundRadius + shadowRadius),
                shadowRoundRadius + shadowRadius,
                colors,positions,Shader.TileMode.CLAMP,rectF,0,90);
    }

    private void drawTopRightCornerArc(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),0,
                viewWidth,2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,viewWidth - (shadowRadius + shadowRoundRadius),shadowRadius + shadowRoundRadius
        ,shadowRadius + shadowRoundRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,270,90);
    }

    private void drawTopRightCornerWide(Canvas canvas,int[] colors,float[] positions){
        // With round 10 and shadow 5, the oval spans x W-20..W and y 0..30. The wedge covers
        // W-10..W horizontally and 0..15 vertically.
        RectF rectF = new RectF(viewWidth - 2 * shadowRoundRadius,0,
                viewWidth,2 * (shadowRoundRadius + shadowRadius));
        drawCornerArc(canvas,viewWidth - shadowRoundRadius,shadowRadius + shadowRoundRadius
        ,shadowRadius + shadowRoundRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,270,90);
    }

    private void drawTopRightCornerAlt(Canvas canvas,int[] colors,float[] positions){
        // The oval is 2 * (shadow + round) wide but only 2 * round tall, centred at (W - shadow -
        // round, round).
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),0,
                viewWidth,2 * shadowRoundRadius);
        drawCornerArc(canvas,viewWidth - shadowRadius - shadowRoundRadius,
                shadowRoundRadius,(shadowRadius + shadowRoundRadius)
        ,colors,positions,Shader.TileMode.CLAMP,rectF,270,90);
    }

    private void drawTopLeftCornerAlt(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,0,2 * (shadowRadius + shadowRoundRadius),2 * (shadowRoundRadius));
        drawCornerArc(canvas,shadowRadius + shadowRoundRadius,shadowRoundRadius,
        (shadowRadius + shadowRoundRadius),colors,positions,Shader.TileMode.CLAMP
        ,rectF,180,90);
    }

    private void drawBottomLeftCornerAlt(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * shadowRoundRadius,
        2 * (shadowRoundRadius + shadowRadius),viewHeight);
        drawCornerArc(canvas,shadowRoundRadius + shadowRadius,viewHeight - shadowRoundRadius,
        (shadowRoundRadius + shadowRadius),colors,positions,Shader.TileMode.CLAMP,rectF
        ,90,90);
    }

    private void drawBottomLeftCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
        2 * (shadowRoundRadius + shadowRadius),viewHeight);
        drawCornerArc(canvas,shadowRoundRadius + shadowRadius,
                viewHeight - (shadowRoundRadius + shadowRadius)
        ,shadowRoundRadius + shadowRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,90,90);
    }

    private void drawBottomRightCorner(Canvas canvas,int[] colors,float[] positions){
        // Draws the lower-left quadrant of an oval 2 * round wide at the left edge, centred at
        // (round, viewHeight - (shadow + round)).
        RectF rectF = new RectF(0,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
                2 * shadowRoundRadius, viewHeight);
        drawCornerArc(canvas,shadowRoundRadius, viewHeight - (shadowRadius + shadowRoundRadius),
        shadowRadius + shadowRoundRadius,colors,positions,Shader.TileMode.CLAMP,
        rectF,90,90);
    }
}

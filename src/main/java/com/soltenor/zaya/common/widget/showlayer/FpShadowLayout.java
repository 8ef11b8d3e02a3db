/*
 * Paints a gradient shadow inside the edges of a FrameLayout, on top of its background and under
 * its children. The constructors run loadAttributes, which copies a colour, a band width, a corner
 * radius, a side mask, a shape code and a corner mask into fields, and onSizeChanged caches the
 * size that all right and bottom coordinates are measured from. On each draw, onDraw turns the
 * side mask into four flags. Shape 1 paints plain bands with small radial wedges where two shown
 * sides meet. Shape 256 also reads the corner mask and, for each side-and-corner combination,
 * combines inset bands, ring-shaped corner pieces and small sharp wedges. Every piece goes through
 * one shared Paint whose shader drawLinearShadow or drawCornerArc replaces before filling a
 * rectangle or a pie wedge.
 */
package com.soltenor.zaya.common.widget.showlayer;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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


/**
 * A FrameLayout, so children are laid out as usual. Every shadow rectangle and wedge lies inside
 * the view's own 0..width and 0..height bounds, so the band width and gap take space that children
 * can also cover. Because children are dispatched after onDraw, any child that reaches an edge
 * paints over the shadow there.
 */
public class FpShadowLayout extends FrameLayout {

    /* view size */
    private int viewWidth;
    /**
     * Width and height as last passed to onSizeChanged. Both stay 0 until the first size change,
     * so a draw before layout measures right and bottom pieces from 0. For example, viewWidth -
     * shadowRadius is -10 when r = 10.
     */
    private int viewHeight;

    /**
     * One Paint shared by every piece. drawCornerArc and drawLinearShadow each install a new
     * shader on it before drawing, so the previous piece's gradient does not carry over to the
     * next.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Peak colour of every gradient. The TRANSPARENT start value is replaced in loadAttributes,
     * which falls back to black when fp_shadowColor is not set.
     */
    private int shadowColor = Color.TRANSPARENT;    //shadow color
    /**
     * Band thickness r in pixels. In shape 1 every band and wedge is r wide. In shape 256 it is
     * the fading outer part of each band, and the part further inside is a clear gap of width
     * shadowRoundRadius.
     */
    private float shadowRadius = 0f; // shadow radius
    /**
     * Side mask, tested in onDraw one bit per hex digit. A value with none of the four bits set
     * matches no branch in either shape, so nothing is painted. For example, 0x101 selects left
     * and right only.
     */
    private int shadowSide = SIDES_ALL;    //which side of shadow that be shown
    /**
     * Corner mask read from fp_round_corner and tested only when shapeType is 256. In most
     * branches a set bit makes that corner a radial ring piece and stops the adjoining bands short
     * of it. A clear bit lets the bands run on, often to a small sharp wedge or straight to the
     * edge.
     */
    private int mInnerShadowSide = SIDES_ALL;    //which corners are round
    /**
     * Drawing mode compared in onDraw. 1 gives plain r-wide bands, and 256 gives the inset shadow
     * with a clear gap. Any other value fails both checks and paints no shadow.
     */
    private int shapeType = SHAPE_RECTANGLE;
    /**
     * Corner radius R of shape 256, which onDraw also copies into shadowOffset, the clear gap
     * between content and shadow, so one value drives both. The 10f start value is overwritten in
     * loadAttributes whenever the typed array is obtained.
     */
    private float shadowRoundRadius = 10f;

    /**
     * Equals the value that onDraw's shape == 1 test checks, and is the fallback when
     * fp_shadowShape is not set.
     */
    public static final int SHAPE_RECTANGLE = 1;

    /**
     * 0x100, the bit onDraw reads as topRight in the corner mask and as right in the side mask,
     * which is why SIDE_RIGHT aliases it.
     */
    public static final int CORNER_TOP_RIGHT = 0x1 << 8;
    /**
     * 0x10, the bit onDraw reads as bottomLeft in the corner mask. In the side mask the same bit
     * is SIDE_TOP.
     */
    public static final int CORNER_BOTTOM_LEFT = 0x1 << 4;
    /**
     * 0x1000, the bottom bit of the side mask and the bottomRight bit of the corner mask.
     * SIDE_END, SIDE_BOTTOM and BOTTOM_EDGE are all equal to it.
     */
    public static final int BOTTOM_SIDE = 0x1 << 12;

    /**
     * Each flag sits in its own hex digit, so ORing all four gives 0x1111. Sides: left 1, top 0x10,
     * right 0x100, bottom 0x1000. Corners: top-left 1, bottom-left 0x10, top-right 0x100,
     * bottom-right 0x1000. Side and corner constants share values, so a mask cannot tell them apart.
     */
    public static final int CORNER_ALL = 0x1111;
    /**
     * Default for both fp_shadowSide and fp_round_corner in loadAttributes. An unconfigured view
     * therefore shadows all four sides and, in shape 256, rounds all four corners.
     */
    public static final int SIDES_ALL = 0x1111;
    public static final int SIDE_END = BOTTOM_SIDE;
    /**
     * 0x1, read in onDraw as the left side in the side mask and as topLeft in the corner mask.
     */
    public static final int CORNER_TOP_LEFT = 0x1;
    public static final int SIDE_TOP = 0x1 << 4;
    public static final int SIDE_RIGHT = CORNER_TOP_RIGHT;
    public static final int SIDE_BOTTOM = BOTTOM_SIDE;
    public static final int BOTTOM_EDGE = 0x1 << 12;
    public static final int SIDE_ALL = SIDES_ALL;

    /**
     * Constructor for views created in code. It passes null attrs, so each value read in
     * loadAttributes comes from its fallback: black, 0.5 px for both radii, all sides, shape 1 and
     * all corners.
     */
    public FpShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor used when the view is inflated from XML. It passes defStyleAttr 0 on to the
     * three-argument constructor.
     */
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only constructor that does work. After FrameLayout is set up it runs loadAttributes,
     * which reads attrs alone; defStyleAttr goes to super but is not used in
     * obtainStyledAttributes.
     */
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * Stores the new size for onDraw, where every right and bottom coordinate is derived from
     * viewWidth and viewHeight. The framework calls this during layout when the size changes, so
     * the draw after that layout already uses the new values.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Sets up drawing and copies the Fp_ShadowLayout values into fields. It runs once, from the
     * constructor. The shadow fields are assigned only here, so the look is fixed for the life of
     * the view.
     */
    private void loadAttributes(AttributeSet attrs) {
        // Renders the view through a software layer, so onDraw's canvas is backed by a software
        // bitmap rather than the hardware pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout, as a ViewGroup, starts flagged as will-not-draw, and its onDraw is then
        // skipped. Clearing the flag is what lets the shadow code run at all.
        setWillNotDraw(false);

        // Resolves the given attrs against the Fp_ShadowLayout set. The array must be recycled
        // once it has been read, which happens inside the null check below.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Fp_ShadowLayout);
        if (ta != null) {
            // Falls back to the platform black colour resource when the attribute is not set.
            shadowColor = ta.getColor(R.styleable.Fp_ShadowLayout_fp_shadowColor, getContext().getResources().getColor(android.R.color.black));
            // dpToPx(0) is density * 0 + 0.5 = 0.5 on every screen, so an unset band width is half
            // a pixel rather than zero.
            shadowRadius = ta.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));
            // Same 0.5 px fallback. With r and R both 0.5, createEdgePositions places its inner
            // stops at 0.5 / 1.0 = 0.5.
            shadowRoundRadius = ta.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));
            // Side mask, 0x1111 when not set, so all four sides are shadowed.
            shadowSide = ta.getInt(R.styleable.Fp_ShadowLayout_fp_shadowSide, SIDES_ALL);
            // Shape code, falling back to 1. onDraw acts only on 1 and 256.
            shapeType = ta.getInt(R.styleable.Fp_ShadowLayout_fp_shadowShape, SHAPE_RECTANGLE);
            // Stored in mInnerShadowSide. It shares the SIDES_ALL fallback with the side mask, but
            // onDraw reads its bits as corners.
            mInnerShadowSide = ta.getInt(R.styleable.Fp_ShadowLayout_fp_round_corner, SIDES_ALL);
            // Returns the array to the framework for reuse. ta must not be read after this point.
            ta.recycle();
        }
        // reset clears the ANTI_ALIAS_FLAG given when shadowPaint was created, which is why
        // antialiasing is enabled again straight after. onDraw repeats the same pair each frame.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);

    }

    /**
     * Three colours for shape-256 pieces: clear, shadowColor, clear. With createEdgePositions the
     * first two share one position, which gives a hard step from clear to full colour, followed by
     * a fade back to clear at the far end. Each call returns a new array.
     */
    private int[] createShadowColors() {
        int[] shadowColors = new int[3];
        // 0x00ffffff has alpha 0, so this stop is fully transparent. The gradient keeps this
        // colour for every point before the first stop, which keeps the gap next to the content
        // clear.
        shadowColors[0] = 0x00ffffff;
        shadowColors[1] = shadowColor;
        shadowColors[2] = 0x00ffffff;
        return shadowColors;
    }

    /**
     * Stops for createShadowColors along a gradient of length R + r, with both inner stops at R /
     * (R + r). With R = 20 and r = 10 they fall at 20/30 = 0.667: the first 20 px from the
     * gradient start stay clear, full colour starts at 20 px, and it fades to clear by 30 px.
     */
    private float[] createEdgePositions() {
        float[] positions = new float[3];
        positions[0] = (shadowRoundRadius) / (shadowRoundRadius + shadowRadius);
        // Same value as positions[0]. The two equal stops make the clear-to-colour change a hard
        // edge instead of a ramp.
        positions[1] = (shadowRoundRadius) / (shadowRoundRadius + shadowRadius);
        // End of the gradient, where the third, transparent colour is reached at distance R + r
        // from the start.
        positions[2] = 1.0f;
        return positions;
    }

    /**
     * Two colours for the sharp wedges and sharp bands of shape 256: full colour at the gradient
     * start, clear at the end. Each call returns a new array.
     */
    private int[] createSharpShadowColors() {
        int[] shadowColors = new int[2];
        shadowColors[0] = shadowColor;
        shadowColors[1] = 0x00ffffff;
        return shadowColors;
    }

    /**
     * Stops for the sharp colours. shadowColor is held up to 1% and then fades evenly to clear at
     * 100%. Over a radius of 10 px it is solid only for the first 0.1 px, so the piece is a
     * near-linear fade from centre or edge outward.
     */
    private float[] createSharpEdgePositions() {
        float[] positions = new float[2];
        positions[0] = 0.01f;
        positions[1] = 1.0f;
        return positions;
    }

    /**
     * Converts dp to px with a +0.5 bias but keeps the float, so the bias stays in the result.
     * Density 2 and 4 dp give 8.5; 0 dp gives 0.5 at any density.
     */
    private float dpToPx(float dp) {
        return (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Paints one quarter pie filled with a radial gradient. The gradient has its own centre (x, y)
     * and radius, while drawArc with useCenter true fills the wedge of rectF's oval from
     * startAngle through sweepAngle. Angles run clockwise from the positive x axis: 180 plus 90 is
     * the top-left quarter, 270 top-right, 0 bottom-right and 90 bottom-left. The oval need not
     * match the gradient circle, and several corner helpers below pass ovals that are narrower on
     * one axis.
     */
    private void drawCornerArc(Canvas canvas,float x,float y,float radius,int[] colors,
                              float[] positions, Shader.TileMode mode,RectF rectF,float startAngle,
                              float sweepAngle){
        // RadialGradient throws IllegalArgumentException for a radius of 0 or less, and when
        // colors and positions differ in length. Callers therefore pass matched arrays, and each
        // piece depends on its radius being positive. A new shader object is built on every call.
        RadialGradient radialGradient = new RadialGradient(x,
                y,radius,colors,positions,mode);
        // Replaces whatever shader the previous piece left on the shared paint, so pieces can be
        // drawn in any order.
        shadowPaint.setShader(radialGradient);
        canvas.drawArc(rectF,startAngle,sweepAngle,true,shadowPaint);
    }

    /**
     * Fills rectF with a linear gradient whose direction comes from two points in canvas
     * coordinates, not relative to rectF. The rectangle only bounds what gets painted, and beyond
     * the two points CLAMP extends the end colours. Callers use this to cut one gradient into
     * rectangles that meet corner pieces exactly.
     */
    private void drawLinearShadow(Canvas canvas,float xStart,float yStart,float xEnd,float yEnd,
                                  int[] colors,float[] positions,Shader.TileMode mode,RectF rectF){
        LinearGradient linearGradient = new LinearGradient(xStart,yStart,xEnd,yEnd,colors,positions,mode);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(rectF,shadowPaint);
    }

    /**
     * Top band of shape 256, with a gradient running up from y = R + r to y = 0. With the
     * three-stop colours, the rows between y = r and y = R + r stay clear, and the colour fades
     * from y = r to 0. The caller's left and right set where the band stops, leaving room for
     * corner pieces.
     */
    private void drawTopShadow(Canvas canvas,int[] colors, float[] positions, float left,
                               float top, float right, float bottom){
        LinearGradient linearGradient = new LinearGradient(0,shadowRoundRadius + shadowRadius
                ,0,0,colors,
                positions, Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    /**
     * Mirror of drawTopShadow, with the gradient running from y = viewHeight - (R + r) down to
     * viewHeight. With H = 100, R = 20 and r = 10 it starts at 70, stays clear to 90, is solid at
     * 90 and clear again at 100.
     */
    private void drawBottomShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                  float top,float right,float bottom){
        LinearGradient linearGradient = new LinearGradient(0,viewHeight - (shadowRadius + shadowRoundRadius)
                ,0,viewHeight,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    /**
     * Gradient runs left from x = R + r to 0. With R = 20 and r = 10, columns 10 to 30 stay clear
     * and the shadow fades out over columns 10 to 0. The caller's rectangle sets the band's
     * vertical extent.
     */
    private void drawLeftShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                float top,float right,float bottom){
        LinearGradient linearGradient = new LinearGradient(shadowRoundRadius + shadowRadius,0,0,0
                ,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),
                shadowPaint);
    }

    /**
     * Gradient runs right from x = viewWidth - (R + r) to viewWidth. With W = 200 that is 170 to
     * 200: clear until 190, then fading to clear by 200.
     */
    private void drawRightShadow(Canvas canvas,int[] colors,float[] positions,float left,
                                 float top,float right,float bottom){
        LinearGradient linearGradient = new LinearGradient(viewWidth - (shadowRoundRadius + shadowRadius),
                0,viewWidth,0,colors,positions,Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        canvas.drawRect(new RectF(left,top,right,bottom),shadowPaint);
    }

    /**
     * Full top-left ring, where the circle and the oval both have radius R + r and centre (R + r,
     * R + r). With R = 20 and r = 10 the wedge fills (0,0)-(60,60) around (30,30). It is clear
     * within 20 px of the centre and fades from 20 to 30 px, meeting a left band that starts at y
     * = 30 and a top band that starts at x = 30.
     */
    private void drawTopLeftCorner(Canvas canvas,int[] colors, float[] positions){
        RectF rectF = new RectF(0,0,
                2 * (shadowRadius + shadowRoundRadius),2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,shadowRadius + shadowRoundRadius, shadowRadius + shadowRoundRadius,
                shadowRadius + shadowRoundRadius,colors, positions, Shader.TileMode.CLAMP,rectF,180,90);
    }

    /**
     * Top-left end of a top band that starts at x = R. The gradient centre is (R, R + r) with
     * radius R + r, but the oval is only 2R wide. With R = 20 and r = 10 the oval is (0,0)-(40,60)
     * around (20,30). Upward the wedge reaches 30 px and shows the whole fade; leftward it ends at
     * 20 px, exactly where solid colour begins.
     */
    private void drawTopShadowLeftCorner(Canvas canvas,int[] colors, float[] positions){
        RectF rectF = new RectF(0,0,
                2 * shadowRoundRadius,2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,shadowRoundRadius, shadowRadius + shadowRoundRadius, shadowRadius + shadowRoundRadius
                , colors, positions, Shader.TileMode.CLAMP, rectF, 180, 90);
    }

    /**
     * Small top-left wedge of radius r centred at (r, r), used where the top-left corner is not
     * rounded. With the sharp colours it is solid at the centre and clear at r, covering
     * (0,0)-(2r,2r) for sweep 180 to 270.
     */
    private void drawTopLeftSharpCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,0,2 * shadowRadius,2 * shadowRadius);
        drawCornerArc(canvas,shadowRadius,shadowRadius,shadowRadius,colors,
                positions,Shader.TileMode.CLAMP,rectF,180,90);
    }

    /**
     * Bottom-left counterpart of the sharp wedge, with centre (r, viewHeight - r) and sweep 90 to
     * 180. With H = 100 and r = 10 the oval is (0,80)-(20,100).
     */
    private void drawBottomLeftSharpCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * shadowRadius
                ,2 * shadowRadius,viewHeight);

        drawCornerArc(canvas,shadowRadius, viewHeight - shadowRadius, shadowRadius,
                colors,positions, Shader.TileMode.CLAMP,rectF,90,90);
    }

    /**
     * Full bottom-right ring centred at (W - (R + r), H - (R + r)). With W = 200, H = 100, R = 20
     * and r = 10 the centre is (170,70) and the oval (140,40)-(200,100). It meets right bands that
     * end at y = 70 and bottom bands that end at x = 170.
     */
    private void drawBottomRightCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),
                viewHeight - 2* (shadowRadius + shadowRoundRadius)
                ,viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - (shadowRadius + shadowRoundRadius),
                viewHeight - (shadowRadius + shadowRoundRadius)
                ,shadowRadius + shadowRoundRadius,colors,positions
                , Shader.TileMode.CLAMP, rectF, 0, 90);
    }

    /**
     * Sharp bottom-right wedge with centre (W - r, H - r) and radius r; for W = 200, H = 100 and r
     * = 10 that is (190,90), sweep 0 to 90.
     */
    private void drawBottomRightSharpCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRadius,viewHeight - 2 * shadowRadius,
                viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - shadowRadius,viewHeight - shadowRadius,
        shadowRadius,colors,positions,Shader.TileMode.CLAMP,rectF,0,90);
    }

    /**
     * Sharp top-right wedge with centre (W - r, r) and sweep 270 to 360; for W = 200 and r = 10
     * the oval is (180,0)-(200,20).
     */
    private void drawTopRightSharpCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRadius,0,
                viewWidth,2 * shadowRadius);
        drawCornerArc(canvas,viewWidth - shadowRadius,shadowRadius,
        shadowRadius,colors,positions,Shader.TileMode.CLAMP,rectF,270,90);
    }

    /**
     * Bottom end of a right band that stops R above the bottom edge. The centre is (W - (R + r), H
     * - R), and the oval is 2(R + r) wide but only 2R tall. With the sizes above the centre is
     * (170,80) and the oval (140,60)-(200,100). Rightward the piece shows the full fade; downward
     * it ends at 20 px, where the colour is solid.
     */
    private void drawRightShadowBottomCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRoundRadius + shadowRadius),
                viewHeight - 2 * shadowRoundRadius
                ,viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - (shadowRoundRadius + shadowRadius),
                viewHeight - shadowRoundRadius
                ,shadowRoundRadius + shadowRadius,colors,positions
        ,Shader.TileMode.CLAMP,rectF,0,90);
    }

    /**
     * Right end of a bottom band that stops R short of the right edge. The centre is (W - R, H -
     * (R + r)) and the oval is 2R wide and 2(R + r) tall. With the sizes above the centre is
     * (180,70) and the oval (160,40)-(200,100).
     */
    private void drawBottomShadowRightCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRoundRadius,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
                viewWidth,viewHeight);
        drawCornerArc(canvas,viewWidth - shadowRoundRadius,viewHeight - (shadowRoundRadius + shadowRadius),
                shadowRoundRadius + shadowRadius,
                colors,positions,Shader.TileMode.CLAMP,rectF,0,90);
    }

    /**
     * Full top-right ring centred at (W - (R + r), R + r), for example (170,30), with sweep 270 to
     * 360. It meets a top band that ends at x = 170 and a right band that starts at y = 30.
     */
    private void drawTopRightCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),0,
                viewWidth,2 * (shadowRadius + shadowRoundRadius));
        drawCornerArc(canvas,viewWidth - (shadowRadius + shadowRoundRadius),shadowRadius + shadowRoundRadius
        ,shadowRadius + shadowRoundRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,270,90);
    }

    /**
     * Right end of a top band that stops at x = W - R. The centre is (W - R, R + r), for example
     * (180,30). The oval is 2R wide, so sideways the piece ends at the solid edge.
     */
    private void drawTopShadowRightCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * shadowRoundRadius,0,
                viewWidth,2 * (shadowRoundRadius + shadowRadius));
        drawCornerArc(canvas,viewWidth - shadowRoundRadius,shadowRadius + shadowRoundRadius
        ,shadowRadius + shadowRoundRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,270,90);
    }

    /**
     * Top end of a right band that starts at y = R. The centre is (W - (R + r), R), for example
     * (170,20), and the oval is only 2R tall.
     */
    private void drawRightShadowTopCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(viewWidth - 2 * (shadowRadius + shadowRoundRadius),0,
                viewWidth,2 * shadowRoundRadius);
        drawCornerArc(canvas,viewWidth - shadowRadius - shadowRoundRadius,
                shadowRoundRadius,(shadowRadius + shadowRoundRadius)
        ,colors,positions,Shader.TileMode.CLAMP,rectF,270,90);
    }

    /**
     * Top end of a left band that starts at y = R. The centre is (R + r, R), for example (30,20),
     * and the oval is (0,0)-(60,40). drawTopLeftInsetArc forwards here.
     */
    private void drawLeftShadowTopCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,0,2 * (shadowRadius + shadowRoundRadius),2 * (shadowRoundRadius));
        drawCornerArc(canvas,shadowRadius + shadowRoundRadius,shadowRoundRadius,
        (shadowRadius + shadowRoundRadius),colors,positions,Shader.TileMode.CLAMP
        ,rectF,180,90);
    }

    /**
     * Bottom end of a left band that stops at y = H - R. The centre is (R + r, H - R), for example
     * (30,80), and the oval is (0,60)-(60,100). drawBottomLeftInsetArc forwards here.
     */
    private void drawLeftShadowBottomCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * shadowRoundRadius,
        2 * (shadowRoundRadius + shadowRadius),viewHeight);
        drawCornerArc(canvas,shadowRoundRadius + shadowRadius,viewHeight - shadowRoundRadius,
        (shadowRoundRadius + shadowRadius),colors,positions,Shader.TileMode.CLAMP,rectF
        ,90,90);
    }

    /**
     * Full bottom-left ring centred at (R + r, H - (R + r)), for example (30,70), with sweep 90 to
     * 180. drawBottomLeftWideArc forwards here.
     */
    private void drawBottomLeftCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
        2 * (shadowRoundRadius + shadowRadius),viewHeight);
        drawCornerArc(canvas,shadowRoundRadius + shadowRadius,
                viewHeight - (shadowRoundRadius + shadowRadius)
        ,shadowRoundRadius + shadowRadius,colors,positions
                ,Shader.TileMode.CLAMP,rectF,90,90);
    }

    /**
     * Left end of a bottom band that starts at x = R. The centre is (R, H - (R + r)), for example
     * (20,70), and the oval is 2R wide and 2(R + r) tall.
     */
    private void drawBottomShadowLeftCorner(Canvas canvas,int[] colors,float[] positions){
        RectF rectF = new RectF(0,viewHeight - 2 * (shadowRoundRadius + shadowRadius),
                2 * shadowRoundRadius, viewHeight);
        drawCornerArc(canvas,shadowRoundRadius, viewHeight - (shadowRadius + shadowRoundRadius),
        shadowRadius + shadowRoundRadius,colors,positions,Shader.TileMode.CLAMP,
        rectF,90,90);
    }

    /**
     * Paints every shadow piece for the current masks on each frame. Nothing is cached, so
     * gradients, stop arrays and rectangles are rebuilt on every call. Examples below use r =
     * shadowRadius = 10, R = shadowRoundRadius = 20, W = viewWidth = 200 and H = viewHeight = 100.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // In every shape-256 branch the clear gap between content and shadow equals the corner
        // radius R, so changing shadowRoundRadius moves the gap and the corner size together.
        final float shadowOffset = shadowRoundRadius;
        // View.draw has already drawn the background before calling onDraw, so the shadow lands on
        // top of the background and under the children dispatched afterwards.
        super.onDraw(canvas);
        // Clears the shader and flags left from the previous frame before the first piece installs
        // its own.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);

        // Two colours for shape 1 and for the plain fallback pieces of shape 256: solid at the
        // gradient start and clear at its end, with no gap.
        int[] shadowColorGradient = {shadowColor, 0x00FFFFFF};
        int shape = shapeType;
        int side = shadowSide;
        // Each side is one bit. For example, side = 0x1001 sets left and bottom and leaves top and
        // right false.
        boolean left = (side & 1) == 1;
        boolean top = (side & 0x10) == 16;
        boolean right = (side & 0x100) == 256;
        boolean bottom = (side & 0x1000) == 4096;

        // Shape 1 has no gap, and each of the fifteen non-empty side combinations has its own
        // branch. Where two shown sides meet, both bands stop r short of the corner and a radial
        // wedge of radius r fills the square. Where a shown side meets a hidden one, its band runs
        // to the view edge.
        if (shape == 1) {
            // Colour peaks at the inner end of each band, the start point, and is clear at the
            // outer edge.
            float[] shadowColorPositions = {0.0F, 1.0F};
            shadowPaint.setStrokeWidth(shadowRadius);
            // Left only: the gradient runs from x = r to 0 across (0,0)-(r,H). With r = 10 and H =
            // 100 the column at x = 10 is solid and x = 0 is clear.
            if (left && !top && !right && !bottom) {
                //左侧阴影
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
            } else if (!left && top && !right && !bottom) {
                //上方阴影
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, viewWidth, shadowRadius));
            } else if (!left && !top && right && !bottom) {
                //右方阴影
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
            } else if (!left && !top && !right && bottom) {
                //底部阴影
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius, viewWidth, viewHeight));
            } else if (left && top && !right && !bottom) {
                //左方和上方
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, shadowRadius, shadowRadius, viewHeight));
                // The top band starts at x = r so it does not overlap the left band, which starts
                // at y = r. This leaves the square (0,0)-(r,r) for the wedge drawn next.
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, 0.0F, viewWidth, shadowRadius));
                //左上角
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, 0.0F, shadowRadius * 2.0F, shadowRadius * 2.0F), 180.0F, 90.0F);
            } else if (left && right && !top && !bottom) {
                //左方和右方
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
                // With neither top nor bottom shown, both bands span the full height and no corner
                // wedges are drawn.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
            } else if (left && !right && !top && bottom) {
                //左方和底部
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, shadowRadius, viewHeight - shadowRadius));
                // The bottom band starts at x = r and the left band stops at H - r, leaving the
                // bottom-left square for the wedge with sweep 90 to 180.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                //左下角
                drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight), 90.0F, 90.0F);
            } else if (left && right && top && !bottom) {
                //左方、上方、右方
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, shadowRadius, shadowRadius, viewHeight));
                // With three sides shown, the top band is trimmed at both ends, from r to W - r,
                // because wedges are drawn at both of its corners.
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, 0.0F, viewWidth - shadowRadius, shadowRadius));
                // Top-left wedge centred at (r, r). Its two-stop radial gradient is solid at the
                // centre and clear at radius r, so its rim lines up with the outer edges of the
                // two bands.
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, 0.0F, shadowRadius * 2.0F, shadowRadius * 2.0F), 180.0F, 90.0F);
                // The right band starts at y = r, below the top-right wedge, and runs to the
                // bottom because the bottom side is hidden.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight));
                // Top-right wedge with centre (W - r, r), oval (W - 2r,0)-(W,2r) and sweep 270 to
                // 360.
                drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F), 270.0F,
                        90.0F);
            } else if (left && !right && top && bottom) {
                //左方、上方、底部
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP,
                        new RectF(0.0F, shadowRadius, shadowRadius, viewHeight - shadowRadius));
                // The top band runs from x = r to the right edge, since the right side is hidden
                // and no wedge is drawn there.
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, 0.0F, viewWidth, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, 0.0F, shadowRadius * 2.0F, shadowRadius * 2.0F), 180.0F, 90.0F);
                // The bottom band mirrors the top one, from x = r to W, over rows H - r to H.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                // Bottom-left wedge centred at (r, H - r), filling the square left where the left
                // band stops at H - r.
                drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight), 90.0F, 90.0F);
            } else if (left && right && !top && bottom) {
                //左方、右方、底部
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, shadowRadius, viewHeight - shadowRadius));
                // Like the left band, the right band stops at H - r, leaving both bottom corners
                // to wedges.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight - shadowRadius));
                // Bottom-right wedge with centre (W - r, H - r) and sweep 0 to 90.
                drawCornerArc(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius,
                        shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, viewHeight - shadowRadius * 2.0F, viewWidth,
                                viewHeight), 0.0F, 90.0F);
                // The bottom band is trimmed at both ends, from r to W - r, between the two bottom
                // wedges.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight), 90.0F, 90.0F);
            } else if (!left && right && top && !bottom) {
                //上方和右方
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, viewWidth - shadowRadius, shadowRadius));
                // The top band drawn before this stops at W - r, and this right band starts at y =
                // r. The top-right square is left for the wedge that follows.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight));
                drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F), 270.0F,
                        90.0F);
            } else if (!left && !right && top && bottom) {
                //上方和底部
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, viewWidth, shadowRadius));
                // Top and bottom only: both bands span the full width and no corner pieces are
                // drawn.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius, viewWidth, viewHeight));
            } else if (!left && right && top && bottom) {
                //上方、右方、底部
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(0.0F, 0.0F, viewWidth - shadowRadius, shadowRadius));
                // The right band is trimmed at both ends, from r to H - r, because top-right and
                // bottom-right wedges follow.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight - shadowRadius));
                drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F), 270.0F,
                        90.0F);
                // The bottom band runs from the left edge to W - r, since the left side is hidden.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                drawCornerArc(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius,
                        shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, viewHeight - shadowRadius * 2.0F, viewWidth,
                                viewHeight), 0.0F, 90.0F);
            } else if (!left && right && !top && bottom) {
                //右方和底部
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight - shadowRadius));
                // The bottom band runs from x = 0 to W - r and meets the right band, which ends at
                // H - r, at the bottom-right wedge.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                drawCornerArc(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius,
                        shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, viewHeight - shadowRadius * 2.0F, viewWidth,
                                viewHeight), 0.0F, 90.0F);
            } else if (left && right && top && bottom) {
                //四边阴影
                drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP,
                        new RectF(0.0F, shadowRadius, shadowRadius, viewHeight - shadowRadius));
                // All four sides: each band is trimmed by r at both ends, and four wedges fill the
                // corner squares. With W = 200, H = 100 and r = 10 the top band covers
                // (10,0)-(190,10) and the left band (0,10)-(10,90).
                drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient, shadowColorPositions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, 0.0F, viewWidth - shadowRadius, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, 0.0F, shadowRadius * 2.0F, shadowRadius * 2.0F), 180.0F, 90.0F);
                // The right band spans r to H - r, matching the left band.
                drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight - shadowRadius));
                drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F), 270.0F,
                        90.0F);
                // The bottom band spans r to W - r. The two bottom wedges below close its ends.
                drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                drawCornerArc(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius,
                        shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2.0F, viewHeight - shadowRadius * 2.0F, viewWidth,
                                viewHeight), 0.0F, 90.0F);
                drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, shadowColorGradient,
                        shadowColorPositions, Shader.TileMode.CLAMP,
                        new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight), 90.0F, 90.0F);
            }
        } else if (shape == 256) {
            //阴影与内容之间留出 shadowOffset 的间隔
            float[] shadowColorPositions = {0.0F, 1.0F};
            // The corner mask is decoded only for this shape. Which bits matter depends on the
            // side branch: with only the left side shown, just top-left and bottom-left are tested
            // and the other two bits have no effect.
            int corners = mInnerShadowSide;
            // For example, corners = 0x101 sets topLeft and topRight and leaves both bottom
            // corners false.
            boolean topLeft = (corners & 1) == 1;
            boolean bottomLeft = (corners & 0x10) == 16;
            boolean topRight = (corners & 0x100) == 256;
            boolean bottomRight = (corners & 0x1000) == 4096;

            // Left side alone: if neither left corner is set, no inner branch matches and nothing
            // is painted.
            if (left && !top && !right && !bottom) {
                //左侧阴影
                if (topLeft && !bottomLeft) {
                    // Each branch builds fresh three-stop arrays. Every band and ring piece in the
                    // branch shares them, so all of them turn solid at the same place, r from the
                    // view edge.
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // The top piece is centred at (R + r, R). The band drawn next starts at y = R,
                    // right where the piece ends, so the two do not overlap.
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    // The bottom-left corner is not rounded, so the band runs on to H. With the
                    // example sizes it covers (0,20)-(30,100), of which only columns 0 to 10 are
                    // coloured.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight);
                } else if (!topLeft && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left not rounded: the band runs from y = 0 to H - R, for example
                    // (0,0)-(30,80), and the rounded piece closes its bottom end.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both left corners rounded: the band is trimmed to R..H - R, for example
                    // (0,20)-(30,80), with a piece at each end.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                }
            } else if (!left && top && !right && !bottom) {
                //上方阴影
                if (topLeft && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top only, both top corners rounded: the band spans R to W - R, for example
                    // (20,0)-(180,30). Its ends are closed by pieces centred at (R, R + r) and (W
                    // - R, R + r). With neither top corner set, nothing is drawn for this side.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left rounded, so the band continues to x = W.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right rounded, so the band starts at x = 0.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                }
            } else if (!left && !top && right && !bottom) {
                //右方阴影
                if (topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Right only, both right corners rounded: the band spans (W - R - r, R)-(W, H
                    // - R), for example (170,20)-(200,80), between the two pieces.
                    drawRightShadow(canvas, shadowColors, edgePositions,
                            viewWidth - shadowRadius - shadowOffset, shadowOffset, viewWidth,
                            viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                } else if (topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Bottom-right not rounded, so the band runs on to H.
                    drawRightShadow(canvas, shadowColors, edgePositions,
                            viewWidth - shadowRadius - shadowOffset, shadowOffset, viewWidth, viewHeight);
                } else if (!topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    // Top-right not rounded, so the band starts at y = 0 and only the bottom end
                    // gets a piece.
                    drawRightShadow(canvas, shadowColors, edgePositions,
                            viewWidth - shadowRadius - shadowOffset, 0.0F, viewWidth, viewHeight - shadowOffset);
                }
            } else if (!left && !top && !right && bottom) {
                //底部阴影
                if (bottomLeft && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Bottom only, both bottom corners rounded: the band spans (R, H - R - r)-(W -
                    // R, H), for example (20,70)-(180,100).
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (bottomLeft && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Bottom-right not rounded, so the band continues to x = W.
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                } else if (!bottomLeft && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left not rounded, so the band starts at x = 0.
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                }
            } else if (left && top && !right && !bottom) {
                //左方和上方
                if (topLeft && bottomLeft && topRight) {
                    // Left and top: top-left, bottom-left and top-right are tested, and the
                    // bottom-right bit has no effect.
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // With all three set, the left band runs from R + r to H - R and the top band
                    // from R + r to W - R. For example they cover (0,30)-(30,80) and
                    // (30,0)-(180,30), around a full ring at (30,30).
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    // Full ring at the shared corner, where both bands stop R + r from the edge.
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // The ends away from the shared corner get the narrow-oval pieces, because the
                    // bands stop only R from the edge there.
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left rounded: the band and ring are built inline with
                    // drawLinearShadow and drawCornerArc, with the same geometry as drawLeftShadow
                    // and drawTopLeftCorner. This left band runs from y = R + r to the bottom
                    // edge.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowRadius + shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    // Same centre, radius and oval as drawTopLeftCorner: centre (30,30), radius
                    // 30, oval (0,0)-(60,60) with the example sizes.
                    drawCornerArc(canvas, shadowRadius + shadowOffset, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, (shadowRadius + shadowOffset) * 2.0F,
                                    (shadowRadius + shadowOffset) * 2.0F), 180.0F, 90.0F);
                    // The top band runs from x = R + r to W, since its right end is not rounded.
                    drawLinearShadow(canvas, 0.0F, shadowRadius + shadowOffset, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + shadowOffset, 0.0F, viewWidth, shadowRadius + shadowOffset));
                } else if (!topLeft && bottomLeft && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left not rounded: both bands start r from that corner instead of R + r.
                    // A sharp wedge of radius r later fills the square (0,0)-(r,r) they leave
                    // open. Bottom-left is rounded, so the left band stops at H - R, for example
                    // (0,10)-(30,80).
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    // The top band runs from x = r to W, for example (10,0)-(200,30), since
                    // top-right is not rounded either.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    // The sharp wedge is drawn last, over the corner square. Its two-stop gradient
                    // is solid at the centre and fades to clear at radius r.
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right rounded: the left band runs from y = r to H, and the top band
                    // from x = r to W - R.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    // The top band's right end is closed by the narrow piece centred at (W - R, R
                    // + r).
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and top-right rounded, bottom-left not: the left band runs from R +
                    // r all the way to H.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowRadius + shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    drawCornerArc(canvas, shadowRadius + shadowOffset, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, (shadowRadius + shadowOffset) * 2.0F,
                                    (shadowRadius + shadowOffset) * 2.0F), 180.0F, 90.0F);
                    // This top band is only r tall, (R + r, 0)-(W - R, r). The gradient is clear
                    // below y = r, so only the rows that carry the fade are painted.
                    drawLinearShadow(canvas, 0.0F, shadowRadius + shadowOffset, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + shadowOffset, 0.0F, viewWidth - shadowOffset, shadowRadius));
                    // Inline copy of drawTopShadowRightCorner's oval: 2R wide and 2(R + r) tall
                    // against the right edge, for example (160,0)-(200,60).
                    RectF topRightRect = new RectF(viewWidth - shadowOffset * 2.0F, 0.0F, viewWidth,
                            (shadowRadius + shadowOffset) * 2.0F);
                    // Centre (W - R, R + r), for example (180,30), radius R + r, sweep 270 to 360.
                    drawCornerArc(canvas, viewWidth - shadowOffset, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            topRightRect, 270.0F, 90.0F);
                } else if (topLeft && bottomLeft && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-left rounded, top-right not: the left band runs from R +
                    // r to H - R, for example (0,30)-(30,80).
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowRadius + shadowOffset, shadowRadius + shadowOffset,
                                    viewHeight - shadowOffset));
                    // The top band is again only r tall, and runs to W because top-right is not
                    // rounded.
                    drawLinearShadow(canvas, 0.0F, shadowRadius + shadowOffset, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowOffset + shadowRadius, 0.0F, viewWidth, shadowRadius));
                    drawCornerArc(canvas, shadowRadius + shadowOffset, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, (shadowRadius + shadowOffset) * 2.0F,
                                    (shadowRadius + shadowOffset) * 2.0F), 180.0F, 90.0F);
                    // Inline copy of drawLeftShadowBottomCorner's oval, (0, H - 2R)-(2(R + r), H),
                    // for example (0,60)-(60,100).
                    RectF bottomLeftRect = new RectF(0.0F, viewHeight - shadowOffset * 2.0F,
                            (shadowRadius + shadowOffset) * 2.0F, viewHeight);
                    // Centre (R + r, H - R), for example (30,80), with sweep 90 to 180.
                    drawCornerArc(canvas, shadowRadius + shadowOffset, viewHeight - shadowOffset,
                            shadowRadius + shadowOffset, shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            bottomLeftRect, 90.0F, 90.0F);
                } else if (!topLeft && bottomLeft && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left not rounded, bottom-left and top-right rounded: the top band runs r
                    // to W - R and the left band r to H - R. Each is closed by a narrow piece, and
                    // the sharp wedge fills the shared corner.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else {
                    // Fallback when none of the three tested corners is set: the plain shape-1
                    // layout, with r-wide two-stop bands, a radius-r wedge and no gap.
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowRadius, shadowRadius, viewHeight));
                    drawLinearShadow(canvas, 0.0F, shadowRadius, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, 0.0F, viewWidth, shadowRadius));
                    drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius * 2.0F, shadowRadius * 2.0F), 180.0F, 90.0F);
                }
            } else if (left && right && !top && !bottom) {
                //左方和右方
                if (topLeft && bottomLeft && topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Left and right: all four corner bits are tested and each of the sixteen
                    // combinations has a branch. With all four set, each band runs R to H - R, for
                    // example (0,20)-(30,80) on the left, and the Inset helpers supply the four
                    // pieces.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    // Forwards to drawLeftShadowTopCorner, the piece centred at (R + r, R).
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    // Right band with the same gradient as drawRightShadow, from W - (R + r) to W,
                    // for example (170,20)-(200,80).
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left set: the left band runs from R to H, under a single piece at
                    // the top.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    // The right side here is an r-wide band with the sharp colours and no gap,
                    // solid next to W - r and clear at W, over the full height. With r = 10 it
                    // covers (190,0)-(200,100).
                    drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
                } else if (!topLeft && bottomLeft && !topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the left band runs 0 to H - R, and the right side is
                    // again a sharp r-wide band.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
                } else if (topLeft && bottomLeft && !topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both left corners set, neither right: the left band runs R to H - R and is
                    // closed at both ends, while the right side is a sharp full-height band.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
                } else if (topLeft && bottomLeft && topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-right: the right band runs from R to H, under a
                    // top-right piece only.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight));
                } else if (topLeft && bottomLeft && !topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-right: the right band runs from 0 to H - R and is
                    // closed by the bottom-right piece.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && !bottomLeft && !topRight && bottomRight) {
                    // Neither left corner set: the left side is the plain two-stop band of width r
                    // with no gap, while the right side keeps its gap.
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // The right band runs 0 to H - R and is closed by the bottom-right piece.
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && !bottomLeft && topRight && !bottomRight) {
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    // The right band runs R to H, under the top-right piece.
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight));
                } else if (!topLeft && !bottomLeft && topRight && bottomRight) {
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    // Both right corners set: the right band runs R to H - R, between two pieces.
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left, top-right and bottom-right set: the left band runs R to H, and the
                    // right band R to H - R.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left, top-right and bottom-right set: the left band runs 0 to H - R,
                    // and the right band R to H - R.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && !topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both bottom corners set: the left and right bands both run 0 to H - R.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and top-right set: the left band runs 0 to H - R, and the right
                    // band R to H.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius + shadowOffset, viewHeight - shadowOffset));
                    drawBottomLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight));
                } else if (topLeft && !bottomLeft && topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both top corners set: both bands run R to H.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawTopRightInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), shadowOffset, viewWidth,
                                    viewHeight));
                } else if (topLeft && !bottomLeft && !topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: the left band runs R to H, and the right band
                    // 0 to H - R.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    drawLinearShadow(canvas, viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth, 0.0F,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + shadowOffset), 0.0F, viewWidth,
                                    viewHeight - shadowOffset));
                    drawBottomRightInsetArc(canvas, shadowColors, edgePositions);
                } else {
                    // Fallback when no corner is set: plain r-wide two-stop bands on both sides
                    // over the full height.
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight));
                    drawLinearShadow(canvas, viewWidth - shadowRadius, 0.0F, viewWidth, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius, 0.0F, viewWidth, viewHeight));
                }
            } else if (left && !right && !top && bottom) {
                //左方和底部
                if (topLeft && bottomLeft && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Left and bottom: top-left, bottom-left and bottom-right are tested, and the
                    // top-right bit has no effect. With all three set, the left band runs R to H -
                    // (R + r), for example (0,20)-(30,70).
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset,
                                    viewHeight - (shadowRadius + shadowOffset)));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    // The bottom band runs from x = R + r to W - R, with its gradient from H - (R
                    // + r) to H; for example (30,70)-(180,100).
                    drawLinearShadow(canvas, 0.0F, viewHeight - (shadowRadius + shadowOffset), 0.0F, viewHeight,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset),
                                    viewWidth - shadowOffset, viewHeight));
                    // Forwards to drawBottomLeftCorner, the full ring at the shared bottom-left
                    // corner.
                    drawBottomLeftWideArc(canvas, shadowColors, edgePositions);
                    // Forwards to drawBottomShadowRightCorner, which closes the bottom band R from
                    // the right edge.
                    drawBottomRightWideArc(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left set: the left band runs from R to H - r and stops at the sharp
                    // corner square.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowRadius));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    // The bottom side is an r-tall sharp band from y = H - r to H, for example
                    // (10,90)-(200,100), with no gap.
                    drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                    // Inline sharp bottom-left wedge with centre (r, H - r) and radius r, matching
                    // drawBottomLeftSharpCorner.
                    drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight),
                            90.0F, 90.0F);
                } else if (!topLeft && bottomLeft && !bottomRight) {
                    // Only bottom-left set: the left side is the plain r-wide band and ends at H -
                    // (R + r), for example (0,0)-(10,70).
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight - (shadowOffset + shadowRadius)));
                    // A plain r-tall bottom band from x = R + r to W, for example
                    // (30,90)-(200,100). Both plain bands end where the ring drawn next begins.
                    drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight,
                            shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowOffset + shadowRadius, viewHeight - shadowRadius, viewWidth,
                                    viewHeight));
                    // The three-stop arrays are made only for the ring, so the ring shows a gap
                    // while the plain bands beside it do not.
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomLeftWideArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && !bottomLeft && bottomRight) {
                    // Only bottom-right set: a plain left band (0,0)-(r, H - r), and a plain
                    // bottom band from r to W - R.
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight - shadowRadius));
                    drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight,
                            shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowOffset,
                                    viewHeight));
                    // Plain radius-r wedge at the bottom-left, using the two-stop colours.
                    drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius,
                            shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight),
                            90.0F, 90.0F);
                    // The bottom band's right end gets the ring from drawBottomShadowRightCorner.
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomRightWideArc(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: the left band, with its gap, runs from R to H
                    // - r.
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset, viewHeight - shadowRadius));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    // A sharp r-tall bottom band from r to W - R, ending where the bottom-right
                    // ring starts.
                    drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowOffset,
                                    viewHeight));
                    drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight),
                            90.0F, 90.0F);
                    // A second pair of three-stop arrays with the same values as the first, used
                    // only for the bottom-right piece.
                    float[] cornerPositions = createEdgePositions();
                    int[] cornerColors = createShadowColors();
                    drawBottomRightWideArc(canvas, cornerColors, cornerPositions);
                } else if (topLeft && bottomLeft && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-left set: the left band runs R to H - (R + r).
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, shadowOffset, shadowRadius + shadowOffset,
                                    viewHeight - (shadowRadius + shadowOffset)));
                    drawTopLeftInsetArc(canvas, shadowColors, edgePositions);
                    // The bottom band runs from R + r to W, since bottom-right is not rounded.
                    drawLinearShadow(canvas, 0.0F, viewHeight - (shadowRadius + shadowOffset), 0.0F, viewHeight,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset),
                                    viewWidth, viewHeight));
                    drawBottomLeftWideArc(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and bottom-right set: the left band runs 0 to H - (R + r).
                    drawLinearShadow(canvas, shadowRadius + shadowOffset, 0.0F, 0.0F, 0.0F, shadowColors,
                            edgePositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius + shadowOffset,
                                    viewHeight - (shadowRadius + shadowOffset)));
                    // The bottom band runs R + r to W - R, with pieces at both ends.
                    drawLinearShadow(canvas, 0.0F, viewHeight - (shadowRadius + shadowOffset), 0.0F, viewHeight,
                            shadowColors, edgePositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset),
                                    viewWidth - shadowOffset, viewHeight));
                    drawBottomLeftWideArc(canvas, shadowColors, edgePositions);
                    drawBottomRightWideArc(canvas, shadowColors, edgePositions);
                } else {
                    // Fallback when no tested corner is set: the plain shape-1 layout for the left
                    // and bottom sides.
                    drawLinearShadow(canvas, shadowRadius, 0.0F, 0.0F, 0.0F, shadowColorGradient,
                            shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, 0.0F, shadowRadius, viewHeight - shadowRadius));
                    drawLinearShadow(canvas, 0.0F, viewHeight - shadowRadius, 0.0F, viewHeight,
                            shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                    drawCornerArc(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius,
                            shadowColorGradient, shadowColorPositions, Shader.TileMode.CLAMP,
                            new RectF(0.0F, viewHeight - shadowRadius * 2.0F, shadowRadius * 2.0F, viewHeight),
                            90.0F, 90.0F);
                }
            } else if (!left && right && top && !bottom) {
                //上方和右方
                if (topLeft && topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top and right: top-left, top-right and bottom-right are tested, and the
                    // bottom-left bit has no effect. When none is set, nothing is drawn.
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // With all three set, the top band runs R to W - (R + r), for example
                    // (20,0)-(170,30).
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    // Full ring at the shared top-right corner, centred at (W - (R + r), R + r),
                    // for example (170,30).
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    // The right band runs from R + r to H - R, for example (170,30)-(200,80).
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    // Bottom-right not rounded, so the right band runs on to H.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                } else if (topLeft && !topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Top-right not rounded: the top band stops at W - r and the right band starts
                    // at y = r. This leaves the square (W - r, 0)-(W, r) for the sharp wedge drawn
                    // below.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    // Inline sharp top-right wedge, with the same geometry as
                    // drawTopRightSharpCorner.
                    drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F),
                            270.0F, 90.0F);
                } else if (!topLeft && topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left not rounded, so the top band starts at x = 0.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    // Only top-left set: the right band runs from r to H and is rounded at neither
                    // end.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowOffset + shadowRadius),
                            shadowRadius, viewWidth, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F),
                            270.0F, 90.0F);
                } else if (!topLeft && topRight && !bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right set: the top band runs 0 to W - (R + r), and the right band R
                    // + r to H.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && !topRight && bottomRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the top band runs 0 to W - r, the right band r to H -
                    // R, and a sharp wedge fills the top-right square.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowRadius,
                            shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - (shadowRadius + shadowOffset),
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawCornerArc(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, sharpColors,
                            sharpPositions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2.0F, 0.0F, viewWidth, shadowRadius * 2.0F),
                            270.0F, 90.0F);
                }
            } else if (!left && !right && top && bottom) {
                //上方和底部
                if (topLeft && topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Top and bottom: all four corners are tested, and each band end is handled on
                    // its own. An end at a rounded corner stops R from the edge and gets a narrow
                    // piece; an end at an unrounded corner runs to the edge. When no corner is
                    // set, nothing is drawn. Here both bands run R to W - R.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // The bottom band covers rows H - R - r to H, 70 to 100 with the example
                    // sizes, matching the start of drawBottomShadow's gradient.
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left not rounded: the top band starts at 0, and the other three ends
                    // stay inset.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Top-right not rounded: the top band runs on to W.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Bottom-right not rounded: the bottom band runs on to W.
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (topLeft && topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    // Bottom-left not rounded: the bottom band starts at 0.
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && !topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Neither top corner set: the top band covers the full width.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (!topLeft && topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (topLeft && !topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && topRight && !bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (!topLeft && !topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (!topLeft && !topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !topRight && !bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                } else if (!topLeft && topRight && !bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowOffset,
                            shadowRadius + shadowOffset);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowOffset - shadowRadius, viewWidth, viewHeight);
                }
            } else if (!left && right && !top && bottom) {
                //右方和底部
                if (topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Right and bottom: top-right, bottom-right and bottom-left are tested, and
                    // the top-left bit has no effect. When none is set, nothing is drawn. With all
                    // three set, the right band runs R to H - (R + r), for example
                    // (170,20)-(200,70).
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    // Full ring at the shared bottom-right corner, centred at (170,70) with the
                    // example sizes.
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    // The bottom band runs R to W - (R + r), for example (20,70)-(170,100).
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                } else if (topRight && !bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Bottom-right not rounded: the right band ends at H - r, and the bottom band
                    // below ends at W - r. This leaves the corner square for the sharp wedge.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    // Bottom-left is not rounded either, so this bottom band starts at x = 0. It
                    // covers only rows H - r to H, where the fade is.
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the right band runs 0 to H - (R + r), and the bottom
                    // band 0 to W - (R + r).
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                } else if (!topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the right band runs 0 to H - r, and the bottom band R
                    // to W - r. The sharp bottom-right wedge closes the corner.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topRight && bottomRight && !bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Top-right and bottom-right set: the right band runs R to H - (R + r), and
                    // the bottom band starts at 0.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                } else if (topRight && !bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    // Top-right and bottom-left set: the right band stops at H - r, and a sharp
                    // wedge closes the bottom-right.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topRight && bottomRight && bottomLeft) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-right and bottom-left set: the right band starts at 0, and the bottom
                    // band runs R to W - (R + r).
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                }
            } else if (left && right && top && !bottom) {
                //左方、上方、右方
                if (topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Left, top and right: all four corners are tested, and when none is set
                    // nothing is drawn. With all set, the left and right bands run R + r to H - R,
                    // for example (0,30)-(30,80). The top band runs R + r to W - (R + r). Both top
                    // corners get full rings and both bottom ends get narrow pieces.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left set: the left band runs R + r to H, the top band R + r to W -
                    // r, and the right band r to H. A sharp wedge fills the top-right square.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the left band runs r to H - R, and the top and right
                    // bands start r from their corners. Sharp wedges fill both top squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the left band runs r to H, and the right band r to H
                    // - R, closed by drawRightShadowBottomCorner. Sharp wedges fill both top
                    // squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right set: a full ring at the top-right, the right band from R + r
                    // to H, and a sharp wedge at the top-left.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-left set: a ring at the top-left and a left band closed
                    // at H - R. The right band runs r to H, under a sharp top-right wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: the left band runs R + r to H, the right band
                    // r to H - R with a piece at its bottom, and a sharp wedge sits at the
                    // top-right.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both top corners set: full rings at both, and the side bands run R + r to H
                    // because the bottom corners are not rounded.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both bottom corners set: the side bands run r to H - R with pieces at their
                    // bottoms, and sharp wedges fill both top squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and top-right set: the left band is closed at H - R, the right
                    // band starts at R + r under a full ring, and a sharp wedge sits at the
                    // top-left.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-right and top-right set: this left band is only r wide, (0, r)-(r,
                    // H). Its gradient still starts at R + r, so the r columns painted are exactly
                    // its fading part.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius, shadowRadius,
                            viewHeight);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-right: rings or pieces at three corners, and the
                    // right band starts at r under a sharp top-right wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-right: the right band runs R + r to H, with no
                    // bottom piece.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-left: the left band runs R + r to H, with no
                    // bottom piece.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-left: the left band starts at r, and the sharp
                    // top-left wedge is drawn last.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowBottomCorner(canvas, shadowColors, edgePositions);
                    drawLeftShadowBottomCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                }
            } else if (left && !right && top && bottom) {
                //左方、上方、底部
                if (topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Left, top and bottom: all four corners are tested, and when none is set
                    // nothing is drawn. With all set, the left band runs R + r to H - (R + r), for
                    // example (0,30)-(30,70). Both left corners get full rings and both right ends
                    // get narrow pieces.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // The bottom band runs R + r to W - R, for example (30,70)-(180,100).
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left set: the left band runs R + r to H - r, and the top band on to
                    // W.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth, shadowRadius + shadowOffset);
                    // Bottom-left not rounded: the bottom band starts at x = r and covers only
                    // rows H - r to H, its fading part. The sharp bottom-left wedge follows.
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius, viewWidth, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the left band runs r to H - (R + r), the top band
                    // starts at r, and a sharp wedge fills the top-left square.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the left band runs r to H - r, and the bottom band r
                    // to W - R with a piece at its end. Sharp wedges fill both left squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right set: the top band runs r to W - R with a piece at its end,
                    // and sharp wedges fill both left squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both left corners set: two rings on the left, and the top and bottom bands
                    // run on to W.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth, shadowRadius + shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                } else if (topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: a ring at the top-left, the bottom band from
                    // r to W - R, and a sharp bottom-left wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth, shadowRadius + shadowOffset);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both top corners set: the top band is closed at W - R, and the bottom band
                    // runs r to W over a sharp bottom-left wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both bottom corners set: a full ring at the bottom-left, the bottom band
                    // closed at W - R, and a sharp top-left wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F, viewWidth,
                            shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and top-right set: a ring at the bottom-left, the top band
                    // closed at W - R, and a sharp top-left wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both right corners set: the top and bottom bands are closed at W - R, and
                    // sharp wedges fill both left squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-right: rings at both left corners, and the top band
                    // runs on to W.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth, shadowRadius + shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-right: the bottom band runs on to W, and the top
                    // band is closed at W - R.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth, viewHeight);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-left: the left band stops at H - r, and the
                    // bottom band starts at r over a sharp wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-left: the left band starts at r, and the sharp
                    // top-left wedge is drawn last.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowOffset, shadowRadius + shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset, viewHeight);
                    drawTopShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                }
            } else if (left && right && !top && bottom) {
                //左方、右方、底部
                if (topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Left, right and bottom: all four corners are tested, and when none is set
                    // nothing is drawn. With all set, the side bands run R to H - (R + r) and the
                    // bottom band R + r to W - (R + r). Both bottom corners get full rings and
                    // both top ends get narrow pieces.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-left set: the left band runs R to H - r, and the right band 0 to H
                    // - r. The bottom band runs r to W - r, and sharp wedges fill both bottom
                    // squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the left band runs 0 to H - (R + r) into the
                    // bottom-left ring, and a sharp wedge fills the bottom-right square.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the right band runs 0 to H - (R + r) into the
                    // bottom-right ring, and a sharp wedge fills the bottom-left square.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right set: the right band starts at R under a narrow piece, and
                    // sharp wedges fill both bottom squares.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both left corners set: the left band is closed at both ends, and the right
                    // band runs 0 to H - r over a sharp wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: a narrow piece over the left band, and a ring
                    // at the bottom-right.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both top corners set: narrow pieces over both side bands, and sharp wedges
                    // at both bottom corners.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both bottom corners set: the side bands run from 0 into two full rings, and
                    // the bottom band runs R + r to W - (R + r).
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - (shadowOffset + shadowRadius));
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                } else if (!topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and top-right set: a ring at the bottom-left, a narrow piece
                    // over the right band, and a sharp bottom-right wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - (shadowOffset + shadowRadius));
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both right corners set: the right band is closed at both ends, and a sharp
                    // wedge fills the bottom-left square.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-right: the right band starts at 0 and ends in the
                    // bottom-right ring.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            0.0F, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-right: the right band stops at H - r over a sharp
                    // wedge.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - (shadowRadius + shadowOffset));
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except bottom-left: the left band stops at H - r, and the sharp
                    // bottom-left wedge follows.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawLeftShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-left: the left band starts at 0 and ends in the
                    // bottom-left ring.
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, shadowRadius + shadowOffset,
                            viewHeight - (shadowRadius + shadowOffset));
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset + shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawRightShadowTopCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                }
            } else if (!left && right && top && bottom) {
                //上方、右方、底部
                if (topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Top, right and bottom: all four corners are tested, and when none is set
                    // nothing is drawn. With all set, the top and bottom bands run R to W - (R +
                    // r), for example (20,0)-(170,30).
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    // The right band runs R + r to H - (R + r), for example (170,30)-(200,70),
                    // between two full rings.
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                } else if (topLeft && !bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Only top-left set: the top band runs R to W - r, and the right band r to H -
                    // r. Sharp wedges fill both right squares.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-left set: the top band starts at 0, the bottom band runs R to W
                    // - r, and sharp wedges fill both right squares.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowRadius,
                            shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only bottom-right set: the right band runs r to H - (R + r) into the
                    // bottom-right ring, and a sharp wedge fills the top-right square.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowRadius,
                            shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Only top-right set: the right band runs from the top-right ring down to H -
                    // r, and a sharp wedge fills the bottom-right square.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both left corners set: narrow pieces at both left ends, and sharp wedges at
                    // both right corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Top-left and bottom-right set: a narrow piece at the top band's left end, a
                    // ring at the bottom-right, and a sharp top-right wedge.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both top corners set: a narrow piece at the top-left, a ring at the
                    // top-right, and a sharp bottom-right wedge.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both bottom corners set: a narrow piece at the bottom-left, a ring at the
                    // bottom-right, and a sharp top-right wedge.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F, viewWidth - shadowRadius,
                            shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Bottom-left and top-right set: a ring at the top-right, a narrow piece at
                    // the bottom-left, and a sharp bottom-right wedge.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Both right corners set: full rings at both right corners, and both bands
                    // start at x = 0.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except top-right: the right band starts at r, and the sharp
                    // top-right wedge is drawn last.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except bottom-right: the right band stops at H - r, and a sharp
                    // wedge fills that corner.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopShadowLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except bottom-left: the bottom band starts at x = 0.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, 0.0F,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                } else if (!topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    // Every corner except top-left: the top band starts at x = 0.
                    drawTopShadow(canvas, shadowColors, edgePositions, 0.0F, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    drawBottomShadowLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                }
            } else if (left && right && top && bottom) {
                //四边阴影
                if (topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // All four sides and all four corners: each band stops R + r from both of its
                    // ends, for example top (30,0)-(170,30), and four full rings of radius R + r
                    // fill the corners. When no corner is set, no branch matches and nothing is
                    // drawn.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - (shadowRadius + shadowOffset), shadowRadius + shadowOffset);
                    // The left band runs R + r to H - (R + r), for example (0,30)-(30,70).
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // The bottom band runs R + r to W - (R + r), for example (30,70)-(170,100).
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                } else if (topLeft && !bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // Only top-left set: a ring at the top-left, while the bands meeting the other
                    // three corners stop r from the edge. Three sharp wedges fill those corner
                    // squares.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    // The bottom band covers only rows H - r to H, from r to W - r, so it holds
                    // just the fade next to the sharp wedges.
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // Only bottom-left set: a ring at the bottom-left, and sharp wedges at the
                    // other three corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    // Only bottom-right set: a ring at the bottom-right, and sharp wedges at the
                    // other three corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius - shadowOffset, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    // Only top-right set: a ring at the top-right, and sharp wedges at the other
                    // three corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // Both left corners set: rings on the left, and sharp wedges at both right
                    // corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    // Top-left and bottom-right set: rings on one diagonal, and sharp wedges on
                    // the other.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && !bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    // Both top corners set: rings at the top, and sharp wedges at both bottom
                    // corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // Both bottom corners set: rings at the bottom, and sharp wedges at both top
                    // corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawTopRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // Bottom-left and top-right set: rings on that diagonal, and sharp wedges at
                    // the top-left and bottom-right.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomRightSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (!topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    // Both right corners set: rings on the right, and sharp wedges at both left
                    // corners.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    float[] sharpPositions = createSharpEdgePositions();
                    int[] sharpColors = createSharpShadowColors();
                    drawTopLeftSharpCorner(canvas, sharpColors, sharpPositions);
                    drawBottomLeftSharpCorner(canvas, sharpColors, sharpPositions);
                } else if (topLeft && bottomLeft && bottomRight && !topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except top-right: three rings, and the top and right bands stop
                    // r from the top-right corner for its sharp wedge.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowOffset - shadowRadius,
                            viewHeight);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius, viewWidth, viewHeight - shadowOffset - shadowRadius);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && bottomLeft && !bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except bottom-right: three rings, and a sharp wedge at the
                    // bottom-right.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius, viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomRightSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (topLeft && !bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawTopLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except bottom-left: three rings, and a sharp wedge at the
                    // bottom-left.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius + shadowOffset,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawBottomLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                } else if (!topLeft && bottomLeft && bottomRight && topRight) {
                    float[] edgePositions = createEdgePositions();
                    int[] shadowColors = createShadowColors();
                    drawBottomLeftCorner(canvas, shadowColors, edgePositions);
                    // Every corner except top-left: three rings, and a sharp wedge at the
                    // top-left.
                    drawTopShadow(canvas, shadowColors, edgePositions, shadowRadius, 0.0F,
                            viewWidth - shadowRadius - shadowOffset, shadowRadius + shadowOffset);
                    drawLeftShadow(canvas, shadowColors, edgePositions, 0.0F, shadowRadius,
                            shadowRadius + shadowOffset, viewHeight - shadowRadius - shadowOffset);
                    drawBottomShadow(canvas, shadowColors, edgePositions, shadowRadius + shadowOffset,
                            viewHeight - shadowRadius - shadowOffset, viewWidth - shadowRadius - shadowOffset,
                            viewHeight);
                    drawRightShadow(canvas, shadowColors, edgePositions, viewWidth - shadowRadius - shadowOffset,
                            shadowRadius + shadowOffset, viewWidth, viewHeight - shadowRadius - shadowOffset);
                    drawTopRightCorner(canvas, shadowColors, edgePositions);
                    drawBottomRightCorner(canvas, shadowColors, edgePositions);
                    float[] sharpPositions = createSharpEdgePositions();
                    drawTopLeftSharpCorner(canvas, createSharpShadowColors(), sharpPositions);
                }
            }
        }
    }

    /**
     * Forwards to drawLeftShadowTopCorner: the piece centred at (R + r, R) with an oval 2R tall.
     */
    private void drawTopLeftInsetArc(Canvas canvas,int[] colors,float[] positions){ drawLeftShadowTopCorner(canvas,colors,positions); }
    /**
     * Forwards to drawLeftShadowBottomCorner: the piece centred at (R + r, H - R).
     */
    private void drawBottomLeftInsetArc(Canvas canvas,int[] colors,float[] positions){ drawLeftShadowBottomCorner(canvas,colors,positions); }
    /**
     * Forwards to drawRightShadowTopCorner: the piece centred at (W - (R + r), R).
     */
    private void drawTopRightInsetArc(Canvas canvas,int[] colors,float[] positions){ drawRightShadowTopCorner(canvas,colors,positions); }
    /**
     * Forwards to drawRightShadowBottomCorner: the piece centred at (W - (R + r), H - R).
     */
    private void drawBottomRightInsetArc(Canvas canvas,int[] colors,float[] positions){ drawRightShadowBottomCorner(canvas,colors,positions); }
    /**
     * Forwards to drawBottomShadowRightCorner: the piece centred at (W - R, H - (R + r)) with an
     * oval 2R wide.
     */
    private void drawBottomRightWideArc(Canvas canvas,int[] colors,float[] positions){ drawBottomShadowRightCorner(canvas,colors,positions); }
    /**
     * Forwards to drawBottomLeftCorner: the full ring of radius R + r centred at (R + r, H - (R +
     * r)).
     */
    private void drawBottomLeftWideArc(Canvas canvas,int[] colors,float[] positions){ drawBottomLeftCorner(canvas,colors,positions); }
}

/*
 * Fills the view with a linear gradient clipped to a circle whose radius is twice the view width,
 * so only the circle's lower arc shows inside the view. Colours are read once from layout
 * attributes, and onSizeChanged must run before the geometry and shader used by onDraw are set.
 */
package com.soltenor.zaya.zaya.purchase;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ludo.gameplay.R;

public class ArcGradientView extends View {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private Point arcCenter;
    private float arcRadius;
    private RectF bounds = new RectF();
    private LinearGradient gradient;

    private int startColor;
    private int endColor;

    public ArcGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // Renders the view through a software layer, where the saveLayer and PorterDuff
        // compositing in onDraw are carried out.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        arcCenter = new Point();
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes missing from the layout fall back to the given default colours; the
        // TypedArray is recycled once both are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArcGradientView);
        startColor = a.getColor(R.styleable.ArcGradientView_p_arc_startColor, Color.parseColor("#00B272"));
        endColor =  a.getColor(R.styleable.ArcGradientView_p_arc_endColor, Color.parseColor("#9298FF"));
        a.recycle();
    }

    @Override
    @RequiresApi(api = 21)
    public void onDraw(Canvas canvas) {
        // Draw the circle, then paint the gradient only where the circle is (SRC_IN)
        int point = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(arcCenter.x, arcCenter.y, arcRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        canvas.drawRect(bounds, paint);
        // Clearing the Xfermode makes the next frame's circle draw in normal mode again.
        paint.setXfermode(null);
        canvas.restoreToCount(point);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight){
        super.onSizeChanged(w,h,oldWidth,oldHeight);
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Example: width 100, height 60 gives radius 200 and centre (50, -140), so the lowest
        // point is at -140 + 200 = 60; at x = 0 the circle's edge is near y = 53.6, so the bottom
        // corners fall outside.
        arcRadius = viewWidth * 2;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;
        arcCenter.x = viewWidth / 2;
        // The circle's lowest point touches the bottom edge of the view
        arcCenter.y = viewHeight - viewWidth * 2;
        // The gradient runs diagonally from top-left to bottom-right and mirrors past those
        // points.
        gradient = new LinearGradient(0, 0, viewWidth, viewHeight,
                startColor, endColor, Shader.TileMode.MIRROR);
    }
}

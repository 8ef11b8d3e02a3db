// Stand-in for the SVGA player (the drawable of an animation; the renderer is not rebuilt, so it draws one plain placeholder shape).
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    /** The placeholder's colour: an opaque pink. */
    public static final int PLACEHOLDER_COLOR = 0xFFFF5C8A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (videoItem == null || getBounds().isEmpty()) {
            return;
        }
        paint.setColor(PLACEHOLDER_COLOR);
        paint.setAlpha(alpha);
        float inset = Math.min(getBounds().width(), getBounds().height()) / 8f;
        RectF oval = new RectF(getBounds());
        oval.inset(inset, inset);
        canvas.drawOval(oval, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

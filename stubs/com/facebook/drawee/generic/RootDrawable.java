// Stand-in for Fresco (the drawable a DraweeView shows: the current image, centre-cropped, clipped and bordered).
package com.facebook.drawee.generic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RootDrawable extends Drawable {
    private final GenericDraweeHierarchy hierarchy;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable image;
    private int alpha = 255;
    private ColorFilter colorFilter;

    RootDrawable(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    void setImage(Drawable image) {
        this.image = image;
        if (image != null) {
            image.setAlpha(alpha);
            image.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    /** The loaded image, or null while there is none. */
    public Drawable getImage() {
        return image;
    }

    @Override
    public Drawable getCurrent() {
        return image != null ? image : this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        RoundingParams params = hierarchy.getRoundingParams();
        Path shape = params == null ? null : shape(params, bounds);
        if (image != null) {
            int save = canvas.save();
            canvas.clipRect(bounds);
            if (shape != null && params.getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY) {
                canvas.clipPath(shape);
            }
            drawCenterCrop(canvas, image, bounds);
            canvas.restoreToCount(save);
        }
        if (shape == null) {
            return;
        }
        if (params.getRoundingMethod() == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            Path outside = new Path(shape);
            outside.addRect(new RectF(bounds), Path.Direction.CW);
            outside.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(params.getOverlayColor());
            canvas.drawPath(outside, paint);
        }
        if (params.getBorderWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(params.getBorderWidth());
            paint.setColor(params.getBorderColor());
            canvas.drawPath(shape, paint);
        }
    }

    private static Path shape(RoundingParams params, Rect bounds) {
        Path path = new Path();
        if (params.getRoundAsCircle()) {
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, Path.Direction.CW);
            return path;
        }
        float[] radii = params.getCornersRadii();
        if (radii == null) {
            return null;
        }
        path.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
        return path;
    }

    private static void drawCenterCrop(Canvas canvas, Drawable image, Rect bounds) {
        int width = image.getIntrinsicWidth();
        int height = image.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            image.setBounds(bounds);
            image.draw(canvas);
            return;
        }
        float scale = Math.max((float) bounds.width() / width, (float) bounds.height() / height);
        canvas.translate(bounds.left + (bounds.width() - width * scale) / 2f, bounds.top + (bounds.height() - height * scale) / 2f);
        canvas.scale(scale, scale);
        image.setBounds(0, 0, width, height);
        image.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (image != null) {
            image.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

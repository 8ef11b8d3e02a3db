// Stand-in for Fresco (blurs a bitmap with repeated box blurs, which approaches a Gaussian blur).
package com.facebook.imagepipeline.postprocessors;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

public class IterativeBoxBlurPostProcessor extends BasePostprocessor {
    private static final int DEFAULT_ITERATIONS = 3;
    private final int iterations;
    private final int blurRadius;

    public IterativeBoxBlurPostProcessor(int blurRadius) {
        this(DEFAULT_ITERATIONS, blurRadius);
    }

    public IterativeBoxBlurPostProcessor(int iterations, int blurRadius) {
        if (iterations <= 0 || blurRadius <= 0) {
            throw new IllegalArgumentException("iterations and blurRadius must be positive");
        }
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    public String getName() {
        return "IterativeBoxBlur(i=" + iterations + ",r=" + blurRadius + ")";
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int[] pixels = new int[width * height];
        int[] scratch = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < iterations; i++) {
            blurLines(pixels, scratch, height, width, width, 1);
            blurLines(scratch, pixels, width, height, 1, width);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Box-blurs lineCount lines of lineLength pixels from src into dst. Lines start lineStride
     * apart and their pixels are pixelStep apart, so one method does rows and columns. Pixels past
     * either end repeat the edge pixel.
     */
    private void blurLines(int[] src, int[] dst, int lineCount, int lineLength, int lineStride, int pixelStep) {
        int window = blurRadius * 2 + 1;
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStride;
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int k = -blurRadius; k <= blurRadius; k++) {
                int p = src[base + clamp(k, lineLength) * pixelStep];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < lineLength; x++) {
                dst[base + x * pixelStep] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                int out = src[base + clamp(x - blurRadius, lineLength) * pixelStep];
                int in = src[base + clamp(x + blurRadius + 1, lineLength) * pixelStep];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}

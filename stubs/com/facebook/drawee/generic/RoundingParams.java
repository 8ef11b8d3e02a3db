// Stand-in for Fresco (how a hierarchy rounds its image: circle or corner radii, overlay colour, border).
package com.facebook.drawee.generic;

import java.util.Arrays;

public class RoundingParams {
    public enum RoundingMethod {
        /** Corners outside the rounded shape are painted with the overlay colour. */
        OVERLAY_COLOR,
        /** The image itself is clipped to the rounded shape. */
        BITMAP_ONLY
    }

    private RoundingMethod roundingMethod = RoundingMethod.BITMAP_ONLY;
    private boolean roundAsCircle;
    private float[] cornersRadii;
    private int overlayColor;
    private int borderColor;
    private float borderWidth;

    public static RoundingParams asCircle() {
        return new RoundingParams().setRoundAsCircle(true);
    }

    public static RoundingParams fromCornersRadius(float radius) {
        return new RoundingParams().setCornersRadius(radius);
    }

    /** Radii in pixels, clockwise from the top-left corner. */
    public static RoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new RoundingParams().setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public RoundingParams setCornersRadius(float radius) {
        return setCornersRadii(radius, radius, radius, radius);
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    /** Eight values (x and y per corner, clockwise from top-left), or null when none were set. */
    public float[] getCornersRadii() {
        return cornersRadii == null ? null : Arrays.copyOf(cornersRadii, cornersRadii.length);
    }

    public RoundingParams setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        this.roundingMethod = RoundingMethod.OVERLAY_COLOR;
        return this;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public RoundingMethod getRoundingMethod() {
        return roundingMethod;
    }

    public RoundingParams setBorder(int color, float width) {
        if (width < 0) {
            throw new IllegalArgumentException("border width must not be negative");
        }
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }
}

/*
 * Fresco SimpleDraweeView with helpers that edit the hierarchy's RoundingParams: each reads the
 * current params, creates them when there are none, changes them and sets them back so the change
 * takes effect.
 */
package com.soltenor.zaya.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class CamdyImageView extends SimpleDraweeView {

    public CamdyImageView(Context context) {
        super(context);
    }

    /**
     * Builds a view that is round when isCircle is true and unrounded otherwise.
     */
    public CamdyImageView(Context context, boolean isCircle) {
        super(context);
        setOval(isCircle);
    }

    public CamdyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CamdyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBorder(int color, float width) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        // With no rounding yet, a border starts from circle rounding, so calling this on a fresh
        // view also makes it circular.
        if (params == null) {
            params = RoundingParams.asCircle();
        }
        params.setBorder(color, width);
        hierarchy.setRoundingParams(params);
    }

    public void setCornerRadii(float radii) {
        setCornerRadii(radii, radii, radii, radii);
    }


    /**
     * Fresco's radius order is top-left, top-right, bottom-right, bottom-left.
     */
    public void setCornerRadii(float radius1, float radius2, float radius3, float radius4) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        if (params == null) {
            params = RoundingParams.fromCornersRadii(radius1, radius2, radius3, radius4);
        } else {
            params.setCornersRadii(radius1, radius2, radius3, radius4);
        }
        hierarchy.setRoundingParams(params);
    }

    public void setOval(boolean oval) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        // Starting from asCircle and switching it off yields params with no rounding, ready for
        // later border or radius calls.
        if (params == null) {
            params = RoundingParams.asCircle();
            if (!oval) {
                params.setRoundAsCircle(false);
            }
        } else {
            params.setRoundAsCircle(oval);
        }
        hierarchy.setRoundingParams(params);
    }
}

// Stand-in for androidx.constraintlayout (places children by their edge constraints to the parent and to siblings, with bias, margins and 0dp match-constraint sizes).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConstraintLayout extends ViewGroup {
    private static final int EDGE_START = 0;
    private static final int EDGE_END = 1;

    private int[] mSizeH = new int[0];
    private int[] mSizeV = new int[0];
    private int[] mPosH = new int[0];
    private int[] mPosV = new int[0];
    private boolean[] mMatchH = new boolean[0];
    private boolean[] mMatchV = new boolean[0];
    private boolean[] mDone = new boolean[0];

    public ConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void ensureCapacity(int n) {
        if (mSizeH.length < n) {
            mSizeH = new int[n];
            mSizeV = new int[n];
            mPosH = new int[n];
            mPosV = new int[n];
            mMatchH = new boolean[n];
            mMatchV = new boolean[n];
            mDone = new boolean[n];
        }
    }

    private boolean isPlaceholder(View child) {
        return child.getVisibility() == GONE || child instanceof Group;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        ensureCapacity(n);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof Group) {
                ((Group) child).applyVisibility(this);
            }
        }
        int direction = getLayoutDirection();
        for (int i = 0; i < n; i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).resolveLayoutDirection(direction);
        }
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int availW = widthMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingH);
        int availH = heightMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - paddingV);

        int contentW;
        if (widthMode == MeasureSpec.EXACTLY) {
            contentW = availW;
        } else {
            computeSizes(true, availW, availH, false);
            int needed = solve(true, -1);
            contentW = availW >= 0 ? Math.min(needed, availW) : needed;
            contentW = Math.max(contentW, getSuggestedMinimumWidth() - paddingH);
        }
        computeSizes(true, contentW, availH, true);
        solve(true, contentW);

        int contentH;
        if (heightMode == MeasureSpec.EXACTLY) {
            contentH = availH;
        } else {
            computeSizes(false, availH, contentW, false);
            int needed = solve(false, -1);
            contentH = availH >= 0 ? Math.min(needed, availH) : needed;
            contentH = Math.max(contentH, getSuggestedMinimumHeight() - paddingV);
        }
        computeSizes(false, contentH, contentW, true);
        solve(false, contentH);

        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, mSizeH[i]), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, mSizeV[i]), MeasureSpec.EXACTLY));
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mResolvedLeft = mPosH[i];
            lp.mResolvedTop = mPosV[i];
        }
        setMeasuredDimension(contentW + paddingH, contentH + paddingV);
    }

    /** Works out each child's size along one axis, where it does not depend on its constraints. */
    private void computeSizes(boolean horizontal, int parentSize, int otherSize, boolean otherFinal) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            boolean[] match = horizontal ? mMatchH : mMatchV;
            int[] sizes = horizontal ? mSizeH : mSizeV;
            match[i] = false;
            if (isPlaceholder(child)) {
                sizes[i] = 0;
                continue;
            }
            int dimension = horizontal ? lp.width : lp.height;
            int margins = horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            if (dimension > 0) {
                sizes[i] = dimension;
            } else if (dimension == LayoutParams.MATCH_PARENT && parentSize >= 0) {
                sizes[i] = Math.max(0, parentSize - margins);
            } else if (dimension == LayoutParams.MATCH_CONSTRAINT) {
                float percent = horizontal ? lp.matchConstraintPercentWidth : lp.matchConstraintPercentHeight;
                float ratio = lp.ratioValue();
                if (percent > 0 && parentSize >= 0) {
                    sizes[i] = (int) (percent * parentSize);
                } else if (horizontal && ratio > 0 && lp.ratioSide() == 'W' && lp.height > 0) {
                    sizes[i] = (int) (lp.height * ratio);
                } else if (!horizontal && ratio > 0 && lp.ratioSide() != 'W') {
                    sizes[i] = (int) (mSizeH[i] / ratio);
                } else {
                    match[i] = true;
                    sizes[i] = measureWrap(child, lp, horizontal, parentSize, otherSize, otherFinal, i);
                }
            } else {
                sizes[i] = measureWrap(child, lp, horizontal, parentSize, otherSize, otherFinal, i);
            }
        }
    }

    private int measureWrap(View child, LayoutParams lp, boolean horizontal, int parentSize, int otherSize, boolean otherFinal, int index) {
        int margins = horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
        int ownSpec = parentSize >= 0
                ? MeasureSpec.makeMeasureSpec(Math.max(0, parentSize - margins), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int otherSpec;
        if (!horizontal) {
            otherSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mSizeH[index]), MeasureSpec.EXACTLY);
        } else {
            int otherDimension = lp.height;
            int otherMargins = lp.topMargin + lp.bottomMargin;
            if (otherDimension > 0) {
                otherSpec = MeasureSpec.makeMeasureSpec(otherDimension, MeasureSpec.EXACTLY);
            } else if (otherSize >= 0) {
                otherSpec = MeasureSpec.makeMeasureSpec(Math.max(0, otherSize - otherMargins), MeasureSpec.AT_MOST);
            } else {
                otherSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
        }
        if (horizontal) {
            child.measure(ownSpec, otherSpec);
            return child.getMeasuredWidth();
        }
        child.measure(otherSpec, ownSpec);
        return child.getMeasuredHeight();
    }

    /**
     * Resolves positions along one axis. parentSize < 0 means the parent's size is still unknown
     * (wrap_content): constraints to its far edge are then ignored and the needed size is returned.
     */
    private int solve(boolean horizontal, int parentSize) {
        int n = getChildCount();
        boolean wrap = parentSize < 0;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int[] pos = horizontal ? mPosH : mPosV;
        int[] sizes = horizontal ? mSizeH : mSizeV;
        boolean[] match = horizontal ? mMatchH : mMatchV;
        for (int i = 0; i < n; i++) {
            mDone[i] = false;
        }
        int remaining = n;
        int extent = 0;
        boolean force = false;
        while (remaining > 0) {
            boolean progress = false;
            for (int i = 0; i < n; i++) {
                if (mDone[i]) {
                    continue;
                }
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] anchors = lp.anchors(horizontal, rtl);
                int startValue = anchorValue(anchors[0], anchors[1], parentSize, pos, sizes, force);
                int endValue = anchorValue(anchors[2], anchors[3], parentSize, pos, sizes, force);
                int baselineValue = Integer.MIN_VALUE;
                if (!horizontal && lp.baselineToBaseline != LayoutParams.UNSET && lp.baselineToBaseline != LayoutParams.PARENT_ID) {
                    int j = indexOfId(lp.baselineToBaseline);
                    if (j >= 0 && !mDone[j] && !force) {
                        continue;
                    }
                    if (j >= 0 && mDone[j] && !isPlaceholder(getChildAt(j))) {
                        int targetBaseline = getChildAt(j).getBaseline();
                        int ownBaseline = child.getBaseline();
                        if (targetBaseline >= 0 && ownBaseline >= 0) {
                            baselineValue = pos[j] + targetBaseline - ownBaseline;
                        }
                    }
                }
                if (startValue == PENDING || endValue == PENDING) {
                    continue;
                }
                int startMargin = marginFor(lp, horizontal, true, rtl, anchors[0]);
                int endMargin = marginFor(lp, horizontal, false, rtl, anchors[2]);
                boolean hasStart = startValue != NONE;
                boolean hasEnd = endValue != NONE;
                int size = sizes[i];
                int dimension = horizontal ? lp.width : lp.height;
                int p;
                if (baselineValue != Integer.MIN_VALUE) {
                    p = baselineValue;
                } else if (dimension == LayoutParams.MATCH_PARENT) {
                    p = startMargin;
                } else if (hasStart && hasEnd) {
                    if (match[i]) {
                        size = Math.max(0, (endValue - endMargin) - (startValue + startMargin));
                        sizes[i] = size;
                    }
                    int available = (endValue - endMargin) - (startValue + startMargin);
                    float bias = lp.bias(horizontal, rtl);
                    p = startValue + startMargin + Math.round((available - size) * bias);
                } else if (hasStart) {
                    p = startValue + startMargin;
                } else if (hasEnd) {
                    p = endValue - endMargin - size;
                } else {
                    p = 0;
                }
                pos[i] = p;
                mDone[i] = true;
                remaining--;
                progress = true;
                force = false;
                if (!isPlaceholder(child)) {
                    boolean toParentEnd = anchors[2] == LayoutParams.PARENT_ID;
                    extent = Math.max(extent, p + size + (toParentEnd || !hasStart ? endMargin : 0));
                    if (dimension == LayoutParams.MATCH_PARENT) {
                        extent = Math.max(extent, p + size + endMargin);
                    }
                }
            }
            if (!progress) {
                if (force) {
                    break;
                }
                force = true;
            }
        }
        return wrap ? extent : parentSize;
    }

    private static final int NONE = Integer.MIN_VALUE;
    private static final int PENDING = Integer.MIN_VALUE + 1;

    private int anchorValue(int target, int edge, int parentSize, int[] pos, int[] sizes, boolean force) {
        if (target == LayoutParams.UNSET) {
            return NONE;
        }
        if (target == LayoutParams.PARENT_ID) {
            if (edge == EDGE_START) {
                return 0;
            }
            return parentSize >= 0 ? parentSize : NONE;
        }
        int j = indexOfId(target);
        if (j < 0) {
            return NONE;
        }
        if (!mDone[j]) {
            return force ? NONE : PENDING;
        }
        return edge == EDGE_START ? pos[j] : pos[j] + sizes[j];
    }

    private int marginFor(LayoutParams lp, boolean horizontal, boolean startSide, boolean rtl, int target) {
        int margin;
        int goneMargin;
        if (horizontal) {
            margin = startSide ? lp.leftMargin : lp.rightMargin;
            if (startSide) {
                goneMargin = lp.goneLeftMargin != LayoutParams.GONE_UNSET ? lp.goneLeftMargin : (rtl ? lp.goneEndMargin : lp.goneStartMargin);
            } else {
                goneMargin = lp.goneRightMargin != LayoutParams.GONE_UNSET ? lp.goneRightMargin : (rtl ? lp.goneStartMargin : lp.goneEndMargin);
            }
        } else {
            margin = startSide ? lp.topMargin : lp.bottomMargin;
            goneMargin = startSide ? lp.goneTopMargin : lp.goneBottomMargin;
        }
        if (goneMargin != LayoutParams.GONE_UNSET && target != LayoutParams.UNSET && target != LayoutParams.PARENT_ID) {
            int j = indexOfId(target);
            if (j >= 0 && getChildAt(j).getVisibility() == GONE) {
                return goneMargin;
            }
        }
        return margin;
    }

    private int indexOfId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childLeft = left + lp.mResolvedLeft;
            int childTop = top + lp.mResolvedTop;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int MATCH_CONSTRAINT = 0;
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int GONE_UNSET = Integer.MIN_VALUE;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int baselineToBaseline = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public int goneLeftMargin = GONE_UNSET;
        public int goneTopMargin = GONE_UNSET;
        public int goneRightMargin = GONE_UNSET;
        public int goneBottomMargin = GONE_UNSET;
        public int goneStartMargin = GONE_UNSET;
        public int goneEndMargin = GONE_UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public String dimensionRatio = null;
        public float matchConstraintPercentWidth = 0f;
        public float matchConstraintPercentHeight = 0f;

        int mResolvedLeft;
        int mResolvedTop;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                if (margins.isMarginRelative()) {
                    setMarginStart(margins.getMarginStart());
                    setMarginEnd(margins.getMarginEnd());
                }
            }
            if (source instanceof LayoutParams) {
                copyConstraints((LayoutParams) source);
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null) {
                    continue;
                }
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    name = name.substring(colon + 1);
                }
                readAttribute(c, attrs, i, name);
            }
        }

        private void copyConstraints(LayoutParams s) {
            leftToLeft = s.leftToLeft;
            leftToRight = s.leftToRight;
            rightToLeft = s.rightToLeft;
            rightToRight = s.rightToRight;
            topToTop = s.topToTop;
            topToBottom = s.topToBottom;
            bottomToTop = s.bottomToTop;
            bottomToBottom = s.bottomToBottom;
            baselineToBaseline = s.baselineToBaseline;
            startToEnd = s.startToEnd;
            startToStart = s.startToStart;
            endToStart = s.endToStart;
            endToEnd = s.endToEnd;
            goneLeftMargin = s.goneLeftMargin;
            goneTopMargin = s.goneTopMargin;
            goneRightMargin = s.goneRightMargin;
            goneBottomMargin = s.goneBottomMargin;
            goneStartMargin = s.goneStartMargin;
            goneEndMargin = s.goneEndMargin;
            horizontalBias = s.horizontalBias;
            verticalBias = s.verticalBias;
            dimensionRatio = s.dimensionRatio;
            matchConstraintPercentWidth = s.matchConstraintPercentWidth;
            matchConstraintPercentHeight = s.matchConstraintPercentHeight;
        }

        private void readAttribute(Context c, AttributeSet attrs, int i, String name) {
            switch (name) {
                case "layout_constraintLeft_toLeftOf": leftToLeft = readTarget(attrs, i); break;
                case "layout_constraintLeft_toRightOf": leftToRight = readTarget(attrs, i); break;
                case "layout_constraintRight_toLeftOf": rightToLeft = readTarget(attrs, i); break;
                case "layout_constraintRight_toRightOf": rightToRight = readTarget(attrs, i); break;
                case "layout_constraintTop_toTopOf": topToTop = readTarget(attrs, i); break;
                case "layout_constraintTop_toBottomOf": topToBottom = readTarget(attrs, i); break;
                case "layout_constraintBottom_toTopOf": bottomToTop = readTarget(attrs, i); break;
                case "layout_constraintBottom_toBottomOf": bottomToBottom = readTarget(attrs, i); break;
                case "layout_constraintBaseline_toBaselineOf": baselineToBaseline = readTarget(attrs, i); break;
                case "layout_constraintStart_toEndOf": startToEnd = readTarget(attrs, i); break;
                case "layout_constraintStart_toStartOf": startToStart = readTarget(attrs, i); break;
                case "layout_constraintEnd_toStartOf": endToStart = readTarget(attrs, i); break;
                case "layout_constraintEnd_toEndOf": endToEnd = readTarget(attrs, i); break;
                case "layout_goneMarginLeft": goneLeftMargin = readDimension(c, attrs, i); break;
                case "layout_goneMarginTop": goneTopMargin = readDimension(c, attrs, i); break;
                case "layout_goneMarginRight": goneRightMargin = readDimension(c, attrs, i); break;
                case "layout_goneMarginBottom": goneBottomMargin = readDimension(c, attrs, i); break;
                case "layout_goneMarginStart": goneStartMargin = readDimension(c, attrs, i); break;
                case "layout_goneMarginEnd": goneEndMargin = readDimension(c, attrs, i); break;
                case "layout_constraintHorizontal_bias": horizontalBias = readFloat(attrs, i, horizontalBias); break;
                case "layout_constraintVertical_bias": verticalBias = readFloat(attrs, i, verticalBias); break;
                case "layout_constraintDimensionRatio": dimensionRatio = attrs.getAttributeValue(i); break;
                case "layout_constraintWidth_percent": matchConstraintPercentWidth = readFloat(attrs, i, 0f); break;
                case "layout_constraintHeight_percent": matchConstraintPercentHeight = readFloat(attrs, i, 0f); break;
                default: break;
            }
        }

        private static int readTarget(AttributeSet attrs, int i) {
            int resource = attrs.getAttributeResourceValue(i, 0);
            if (resource != 0) {
                return resource;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null) {
                return UNSET;
            }
            if ("parent".equals(value) || "0".equals(value)) {
                return PARENT_ID;
            }
            if (value.startsWith("@")) {
                try {
                    return (int) Long.parseLong(value.substring(1).replace("0x", ""), 16);
                } catch (NumberFormatException ignored) {
                    return UNSET;
                }
            }
            return UNSET;
        }

        private static float readFloat(AttributeSet attrs, int i, float defaultValue) {
            String value = attrs.getAttributeValue(i);
            if (value == null) {
                return defaultValue;
            }
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return attrs.getAttributeFloatValue(i, defaultValue);
            }
        }

        private static int readDimension(Context c, AttributeSet attrs, int i) {
            int resource = attrs.getAttributeResourceValue(i, 0);
            if (resource != 0) {
                return c.getResources().getDimensionPixelSize(resource);
            }
            String value = attrs.getAttributeValue(i);
            if (value == null) {
                return GONE_UNSET;
            }
            String[] units = {"dip", "dp", "sp", "px", "pt", "in", "mm"};
            int[] unitTypes = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN, TypedValue.COMPLEX_UNIT_MM};
            for (int u = 0; u < units.length; u++) {
                if (value.endsWith(units[u])) {
                    try {
                        float number = Float.parseFloat(value.substring(0, value.length() - units[u].length()));
                        return (int) TypedValue.applyDimension(unitTypes[u], number, c.getResources().getDisplayMetrics());
                    } catch (NumberFormatException e) {
                        return GONE_UNSET;
                    }
                }
            }
            return GONE_UNSET;
        }

        /** Width over height of dimensionRatio ("16:9", "H,16:9", "1.5"), or 0 when not set. */
        float ratioValue() {
            if (dimensionRatio == null || dimensionRatio.isEmpty()) {
                return 0f;
            }
            String value = dimensionRatio;
            int comma = value.indexOf(',');
            if (comma >= 0) {
                value = value.substring(comma + 1);
            }
            try {
                int colon = value.indexOf(':');
                if (colon >= 0) {
                    float w = Float.parseFloat(value.substring(0, colon).trim());
                    float h = Float.parseFloat(value.substring(colon + 1).trim());
                    return w > 0 && h > 0 ? w / h : 0f;
                }
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        char ratioSide() {
            if (dimensionRatio != null && dimensionRatio.indexOf(',') > 0) {
                return Character.toUpperCase(dimensionRatio.trim().charAt(0));
            }
            return 'H';
        }

        private boolean usesStartEnd() {
            return startToStart != UNSET || startToEnd != UNSET || endToStart != UNSET || endToEnd != UNSET;
        }

        float bias(boolean horizontal, boolean rtl) {
            if (!horizontal) {
                return verticalBias;
            }
            return rtl && usesStartEnd() ? 1f - horizontalBias : horizontalBias;
        }

        /** {startTarget, startEdge, endTarget, endEdge} in physical left/top and right/bottom terms. */
        int[] anchors(boolean horizontal, boolean rtl) {
            int startTarget = UNSET;
            int startEdge = EDGE_START;
            int endTarget = UNSET;
            int endEdge = EDGE_END;
            if (!horizontal) {
                if (topToTop != UNSET) {
                    startTarget = topToTop;
                    startEdge = EDGE_START;
                } else if (topToBottom != UNSET) {
                    startTarget = topToBottom;
                    startEdge = EDGE_END;
                }
                if (bottomToBottom != UNSET) {
                    endTarget = bottomToBottom;
                    endEdge = EDGE_END;
                } else if (bottomToTop != UNSET) {
                    endTarget = bottomToTop;
                    endEdge = EDGE_START;
                }
                return new int[]{startTarget, startEdge, endTarget, endEdge};
            }
            if (leftToLeft != UNSET) {
                startTarget = leftToLeft;
                startEdge = EDGE_START;
            } else if (leftToRight != UNSET) {
                startTarget = leftToRight;
                startEdge = EDGE_END;
            }
            if (rightToRight != UNSET) {
                endTarget = rightToRight;
                endEdge = EDGE_END;
            } else if (rightToLeft != UNSET) {
                endTarget = rightToLeft;
                endEdge = EDGE_START;
            }
            int sideOfStartTarget = UNSET;
            int sideOfStartEdge = EDGE_START;
            if (startToStart != UNSET) {
                sideOfStartTarget = startToStart;
                sideOfStartEdge = rtl ? EDGE_END : EDGE_START;
            } else if (startToEnd != UNSET) {
                sideOfStartTarget = startToEnd;
                sideOfStartEdge = rtl ? EDGE_START : EDGE_END;
            }
            int sideOfEndTarget = UNSET;
            int sideOfEndEdge = EDGE_END;
            if (endToEnd != UNSET) {
                sideOfEndTarget = endToEnd;
                sideOfEndEdge = rtl ? EDGE_START : EDGE_END;
            } else if (endToStart != UNSET) {
                sideOfEndTarget = endToStart;
                sideOfEndEdge = rtl ? EDGE_END : EDGE_START;
            }
            if (sideOfStartTarget != UNSET) {
                if (rtl) {
                    endTarget = sideOfStartTarget;
                    endEdge = sideOfStartEdge;
                } else {
                    startTarget = sideOfStartTarget;
                    startEdge = sideOfStartEdge;
                }
            }
            if (sideOfEndTarget != UNSET) {
                if (rtl) {
                    startTarget = sideOfEndTarget;
                    startEdge = sideOfEndEdge;
                } else {
                    endTarget = sideOfEndTarget;
                    endEdge = sideOfEndEdge;
                }
            }
            return new int[]{startTarget, startEdge, endTarget, endEdge};
        }
    }
}

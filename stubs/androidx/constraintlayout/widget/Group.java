// Stand-in for androidx.constraintlayout (a zero-size helper whose visibility is applied to the views listed in constraint_referenced_ids).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Group extends View {
    private String mReferenceNames;
    private int[] mIds = new int[0];

    public Group(Context context) {
        super(context);
        init(null);
    }

    public Group(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Group(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("constraint_referenced_ids".equals(name) || (name != null && name.endsWith(":constraint_referenced_ids"))) {
                int resource = attrs.getAttributeResourceValue(i, 0);
                mReferenceNames = resource != 0 ? getResources().getString(resource) : attrs.getAttributeValue(i);
            }
        }
    }

    public int[] getReferencedIds() {
        resolveIds();
        return mIds.clone();
    }

    public void setReferencedIds(int[] ids) {
        mReferenceNames = null;
        mIds = ids != null ? ids.clone() : new int[0];
        applyVisibility(getParent());
    }

    private void resolveIds() {
        if (mReferenceNames == null) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        String packageName = getContext().getPackageName();
        for (String part : mReferenceNames.split(",")) {
            String name = part.trim();
            if (name.isEmpty()) {
                continue;
            }
            int id = getResources().getIdentifier(name, "id", packageName);
            if (id == 0) {
                id = getResources().getIdentifier(packageName + ":id/" + name, null, null);
            }
            if (id != 0) {
                ids.add(id);
            }
        }
        mIds = new int[ids.size()];
        for (int i = 0; i < mIds.length; i++) {
            mIds[i] = ids.get(i);
        }
        mReferenceNames = null;
    }

    void applyVisibility(ViewParent parent) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        resolveIds();
        int visibility = getVisibility();
        for (int id : mIds) {
            View view = ((ViewGroup) parent).findViewById(id);
            if (view != null && view != this && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyVisibility(getParent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyVisibility(getParent());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}

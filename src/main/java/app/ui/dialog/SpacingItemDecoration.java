/*
 * Item decoration that gives every RecyclerView child the same fixed left, right, top and bottom
 * offsets set in the constructor.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public SpacingItemDecoration(int l, int r, int t, int b) {
        this.left = l;
        this.right = r;
        this.top = t;
        this.bottom = b;
    }

    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets are not merged between neighbours: with top 8 and bottom 8, two stacked rows end
        // up 16 apart.
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}

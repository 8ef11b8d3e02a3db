package com.soltenor.zaya.common.widget;

import app.ui.dialog.SpacingItemDecoration;

/**
 * The same fixed offsets on all four sides of every item, under the name some screens use.
 */
public class SpaceItemDecoration extends SpacingItemDecoration {

    public SpaceItemDecoration(int left, int right, int top, int bottom) {
        super(left, right, top, bottom);
    }
}

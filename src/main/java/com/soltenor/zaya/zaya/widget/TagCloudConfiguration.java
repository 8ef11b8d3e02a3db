/*
 * Holds the settings for a tag-cloud layout: line spacing, tag spacing, column count and a fixed
 * flag. The constructor reads them once from the TagCloudLayout attributes in XML, and the setters
 * can change them later. When an attribute is absent, the defaults are 5 and 10 for spacing, 3
 * columns and not fixed.
 */
package com.soltenor.zaya.zaya.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


public class TagCloudConfiguration {

  /**
   * getDimensionPixelSize returns a missing attribute's default unchanged, so these spacing
   * defaults are raw pixels, not dp.
   */
  private static final int DEFAULT_LINE_SPACING = 5;
  private static final int DEFAULT_TAG_SPACING = 10;
  private static final int DEFAULT_COLUMN_SIZE = 3;

  private int lineSpacing;
  private int tagSpacing;
  private int columnSize;
  private boolean fixed;

  public TagCloudConfiguration(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
    try {
      this.lineSpacing =
          a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, DEFAULT_LINE_SPACING);
      this.tagSpacing =
          a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, DEFAULT_TAG_SPACING);
      // Read as a plain integer count, not as a dimension.
      this.columnSize =
          a.getInteger(R.styleable.TagCloudLayout_columnSize, DEFAULT_COLUMN_SIZE);
      this.fixed =
          a.getBoolean(R.styleable.TagCloudLayout_isFixed, false);
    } finally {
      // Recycled in finally, so the TypedArray is released even if one of the reads throws.
      a.recycle();
    }
  }

  public int getLineSpacing() {
    return lineSpacing;
  }

  public void setLineSpacing(int lineSpacing) {
    this.lineSpacing = lineSpacing;
  }

  public int getTagSpacing() {
    return tagSpacing;
  }

  public void setTagSpacing(int tagSpacing) {
    this.tagSpacing = tagSpacing;
  }

  public int getColumnSize() {
    return columnSize;
  }

  public void setColumnSize(int columnSize) {
    this.columnSize = columnSize;
  }

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }
}

/*
 * Shows a pop-up list of text buttons built at runtime, with a fixed cancel button below. Each
 * button is tagged with its integer id. addItemWithColor skips an id that is already present and
 * adds a thin divider before every item whose id is not 0. Repeated fast clicks are ignored
 * through ClickUtils. Any other tagged view that is clicked hides the pop-up and passes its tag to
 * the OnItemSelectedListener; for the cancel button that tag is CANCEL_TAG.
 */
package com.soltenor.zaya.zaya.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClickUtils;
import app.util.DensityUtils;

public class PhotoChooserView extends BasePopView implements View.OnClickListener {

  /**
   * The tag of the cancel button and the id the listener receives when cancel is tapped, so an
   * item added with id 99 would look like cancel to the listener.
   */
  public static final int CANCEL_TAG = 99;
  private LinearLayout buttonLayout;
  private TextView cancelButton;
  private OnItemSelectedListener listener;

  public PhotoChooserView(Context context) {
    super(context);
  }

  public PhotoChooserView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public PhotoChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_photo_choose_pop_view;
  }

  @Override
  protected void afterInject(View baseView) {
    buttonLayout = baseView.findViewById(R.id.btn_layout);
    cancelButton = baseView.findViewById(R.id.tv_cancel);
    cancelButton.setTag(CANCEL_TAG);
    cancelButton.setOnClickListener(this);
  }

  public void clearItems() {
    buttonLayout.removeAllViews();
  }

  public void addItem(int itemId, String itemName) {
    // Black is the default text color for items.
    addItemWithColor(itemId, itemName, mContext.getResources().getColor(R.color.black));
  }

  public void addItemWithColor(int itemId, String itemName, int color) {
    // Duplicates are detected by the integer tags on the layout's children.
    if (hasItem(itemId)) {
      return;
    }
    // A divider goes above every item except one with id 0: adding ids 0, 1 and 2 gives button,
    // divider, button, divider, button. Each divider is 0.5dp tall with 15dp side margins.
    if (itemId != 0) {
      View dividerView = new View(mContext);
      dividerView.setBackgroundResource(R.color.black_10);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          DensityUtils.dp2px(mContext, 0.5f));
      params.leftMargin = DensityUtils.dp2px(mContext, 15f);
      params.rightMargin = DensityUtils.dp2px(mContext, 15f);
      buttonLayout.addView(dividerView, params);
    }
    TextView button = new TextView(mContext);
    button.setTag(itemId);
    button.setText(itemName);
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    button.setTextColor(color);
    button.setOnClickListener(this);
    button.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        DensityUtils.dp2px(mContext, 48f));
    buttonLayout.addView(button, params);
  }

  public void removeItem(int id) {
    int childCount = buttonLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // Dividers are plain untagged views, so only tagged children are compared
      View button = buttonLayout.getChildAt(i);
      Object tag = button.getTag();
      if (tag instanceof Integer && ((int) tag) == id) {
        buttonLayout.removeView(button);
        // Stops after the first match, so the loop never reads past the shortened child list.
        return;
      }
    }
  }

  /**
   * The id is used as a child position, not matched against tags, and dividers take positions too:
   * after adding ids 0, 1 and 2, the button tagged 1 is at position 2. Returns null when the
   * layout has no children.
   */
  public TextView getItemView(int id) {
    int childCount = buttonLayout.getChildCount();
    TextView button = null;
    if (childCount > 0) {
      button = (TextView) buttonLayout.getChildAt(id);
    }
    return button;
  }

  public boolean hasItem(int id) {
    int childCount = buttonLayout.getChildCount();
    boolean hasItem = false;
    for (int i = 0; i < childCount; i++) {
      Object tag = buttonLayout.getChildAt(i).getTag();
      if (tag instanceof Integer && ((int) tag) == id) {
        hasItem = true;
        break;
      }
    }
    return hasItem;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastClick()) {
        return;
    }
    // Runs only after the fast-click check, so a dropped click also skips the base handling.
    super.onClick(v);
    // Only tagged views, which are the items and cancel, close the pop-up and notify; the pop-up
    // is hidden before the listener runs.
    if (v.getTag() != null) {
      hide(true);
      if (listener != null) {
        listener.onItemSelected((int) v.getTag());
      }
    }
  }

  public interface OnItemSelectedListener {

    void onItemSelected(int id);
  }
}

/*
 * Shows a popup of fixed size, 351 by 75 dp, inflated from a layout and dropped below a given
 * anchor view, and returns the window.
 */
package app.helpers;

import com.ludo.gameplay.R;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dynamicload.framework.app.AppContextHolder;
import app.ui.media.LayoutUtils;
import app.util.DensityUtils;

public class PopupHelper {

    public static PopupWindow showAnchorPopup(View anchorView){
        View saasBottomLayout = null;
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
        saasBottomLayout = inflater.inflate(R.layout.layout_anchorwork_qinmi, null);
        saasBottomLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The true flag makes the window focusable; its size comes from these dp values, not from
        // the measure call above.
        final PopupWindow saasWindowView = new PopupWindow(saasBottomLayout, DensityUtils.dpToPx(AppContextHolder.getContext(), 351),
                DensityUtils.dpToPx(AppContextHolder.getContext(), 75), true);
        // An empty ColorDrawable gives the window a transparent background.
        saasWindowView.setBackgroundDrawable(new ColorDrawable());
        try {
            if (LayoutUtils.isRtl(AppContextHolder.getContext())) {
                saasWindowView.showAsDropDown(anchorView, 0, DensityUtils.dpToPx(AppContextHolder.getContext(), 0));
            } else {
                // Left-to-right layouts shift the popup horizontally by the negated conversion of
                // -128 dp; right-to-left layouts use no horizontal offset. If showing throws, the
                // exception is ignored and the window is still returned.
                saasWindowView.showAsDropDown(anchorView, -DensityUtils.dpToPx(AppContextHolder.getContext(), -128), DensityUtils.dpToPx(AppContextHolder.getContext(), 0));
            }
        }catch (Exception e){

        }
        return saasWindowView;
    }

}

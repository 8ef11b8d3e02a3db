/*
 * Opens a language-selection popup below the fragment's tv_language view on click. The dismiss
 * handling goes to a LanguageIconDismissListener, which reads this listener's three fragment
 * references once the popup closes.
 */
package com.soltenor.zaya.zaya.home;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.media.ScreenUtils;
import app.home.ui.LanguageSelectPopup;
import com.dynamicload.framework.app.AppContextHolder;

public class LanguageIconClickListener implements View.OnClickListener {
    /**
     * These fields are public so the dismiss listener can reach the same fragments after the popup
     * closes.
     */
    public final ViewPageFragment viewPageFragment;
    public final AnchorPopularListFragment popularFragment;
    public final AnchorStarFragment starFragment;

    public LanguageIconClickListener(final ViewPageFragment viewPageFragment, final AnchorPopularListFragment popularFragment, final AnchorStarFragment starFragment) {
        this.viewPageFragment = viewPageFragment;
        this.popularFragment = popularFragment;
        this.starFragment = starFragment;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popup = new LanguageSelectPopup(viewPageFragment.getActivity());
        popup.setOnDismissListener(new LanguageIconDismissListener(this));
        // dp2px turns 15 dp into pixels for the screen density, so at density 2.0 the popup sits
        // 30 px below the anchor.
        int y_off = ScreenUtils.dp2px(AppContextHolder.getContext(), 15);//设置一个偏移量
        popup.showAsDropDown(viewPageFragment.tv_language, 0, y_off);
    }
}

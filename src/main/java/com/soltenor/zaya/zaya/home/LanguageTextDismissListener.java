/*
 * After the language popup is dismissed, this updates the language UI. It then refreshes the data
 * on whichever pager page is current, so the list can follow the newly chosen language.
 */
package com.soltenor.zaya.zaya.home;

import android.widget.PopupWindow;

public class LanguageTextDismissListener implements PopupWindow.OnDismissListener {
    public final LanguageTextClickListener clickListener;

    public LanguageTextDismissListener(final LanguageTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss() {
        clickListener.viewPageFragment.setLanguageUi();
        // A null popular or star fragment skips the refresh entirely, while the label update above
        // still runs.
        if (clickListener.popularFragment != null && clickListener.starFragment != null) {
            if (clickListener.viewPageFragment.mViewPager.getCurrentItem() == 0) {
                clickListener.popularFragment.refreshData();
            } else if (clickListener.viewPageFragment.mViewPager.getCurrentItem() == 1) {
                clickListener.starFragment.refreshData();
            }
        }
    }
}

/*
 * Pops up a menu with one item, anchored to a view. Choosing its Report entry shows a toast from a
 * string resource.
 */
package app.helpers;

import com.ludo.gameplay.R;
import android.view.View;

import com.quvideo.vivashow.library.commonutils.ToastUtils;

import com.dynamicload.framework.app.AppContextHolder;
import app.main.ui.live.widget.menu.MenuAdapter;
import app.main.ui.live.widget.menu.MenuPopup;

import java.util.ArrayList;

public class ReportMenu {

    /**
     * Holds the same text as the item id literals below, which do not refer to it, so a change
     * must be made in all three places.
     */
    public static final String reportId = "reportID";

    public static void showReportPopWindow(View view) {
        MenuPopup reportMenu = new MenuPopup() {
            @Override
            public int getMenuWidth() {
                return super.getMenuWidth();
            }
        };
        ArrayList<MenuAdapter.MenuItem> items = new ArrayList<>();
        items.add(new MenuAdapter.MenuItem(
                "Report",
                "reportID",
                null, false));
        reportMenu.setItems(AppContextHolder.getContext(), items, false);
        reportMenu.setTextSize(13);
        reportMenu.setShowIcon(false);
        reportMenu.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuItem item) {
                // Ids other than reportID fall through the switch with no effect.
                switch (item.id) {
                    case "reportID":
                        ToastUtils.show(R.string.live_onetoone_has_been_report);
                        break;
                }
            }
        });
        reportMenu.show(view);
    }
}

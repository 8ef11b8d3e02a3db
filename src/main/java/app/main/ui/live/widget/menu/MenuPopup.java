package app.main.ui.live.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import app.util.DensityUtils;

/**
 * Small drop-down list shown under an anchor view. Tapping a row closes the popup and hands the row's
 * item to the click listener.
 */
public class MenuPopup extends PopupWindow {
    private Context menuContext;
    private MenuAdapter adapter;
    private MenuAdapter.OnItemClickListener itemClickListener;
    private float textSizeSp = 14;
    private boolean showIcon = true;

    public MenuPopup() {
        super();
    }

    /**
     * Width of the list in px; 140 dp unless a subclass says otherwise.
     */
    public int getMenuWidth() {
        return DensityUtils.dp2px(menuContext, 140);
    }

    public void setItems(Context context, List<MenuAdapter.MenuItem> items, boolean showDivider) {
        menuContext = context;
        adapter = new MenuAdapter(context, items);
        adapter.setTextSize(textSizeSp);
        adapter.setShowIcon(showIcon);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        if (!showDivider) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuAdapter.MenuItem item = adapter.getItem(position);
                dismiss();
                if (itemClickListener != null) itemClickListener.onItemClick(item);
            }
        });
        setContentView(listView);
    }

    public void setTextSize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        if (adapter != null) adapter.setTextSize(textSizeSp);
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        if (adapter != null) adapter.setShowIcon(showIcon);
    }

    public void setOnItemClickListener(MenuAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * setItems must have been called first.
     */
    public void show(View anchor) {
        setWidth(getMenuWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor);
    }
}

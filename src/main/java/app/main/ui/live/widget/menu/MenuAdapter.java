package app.main.ui.live.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;

/**
 * Rows of a MenuPopup: one text per item, with the item's icon on its left when icons are shown.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items = new ArrayList<>();
    private float textSizeSp = 14;
    private boolean showIcon = true;

    public MenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        if (items != null) this.items.addAll(items);
    }

    public void setTextSize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MenuItem item = getItem(position);
        int padding = DensityUtils.dp2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        row.setText(item.title);
        row.setSelected(item.selected);
        row.setCompoundDrawablePadding(DensityUtils.dp2px(context, 8));
        row.setCompoundDrawablesWithIntrinsicBounds(showIcon ? item.icon : null, null, null, null);
        return row;
    }

    public static class MenuItem {
        public String title;
        public String id;
        public Drawable icon;
        public boolean selected;

        public MenuItem(String title, String id, Drawable icon, boolean selected) {
            this.title = title;
            this.id = id;
            this.icon = icon;
            this.selected = selected;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }
}

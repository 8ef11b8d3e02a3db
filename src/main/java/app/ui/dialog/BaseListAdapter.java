/*
 * Generic RecyclerView adapter that shows a list of T using one row layout. onCreateViewHolder
 * inflates that layout into a ListViewHolder. onBindViewHolder takes the item at the position and
 * passes holder, position and item to the subclass's bindindViewHolder.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    public int layout;
    public Context context;
    public List<T> list = null;

    public BaseListAdapter(Context context, int layout, List<T> datas) {
        this.layout = layout;  //设置每行的视图 比如 ItemView
        this.context = context;
        this.list = datas;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        T item = list.get(position);
        bindindViewHolder(holder, position, item);
    }

    public abstract void bindindViewHolder(ListViewHolder vh, int position, T data);

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout.
        View convertView = View.inflate(context, layout, null);
        return new ListViewHolder(convertView);
    }
}

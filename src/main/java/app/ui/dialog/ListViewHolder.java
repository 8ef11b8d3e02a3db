/*
 * RecyclerView holder that caches its row's child views by id, so repeated binds skip
 * findViewById; the text and image helpers both go through that cache.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.media.ImageLoader;

import java.util.HashMap;

public class ListViewHolder extends RecyclerView.ViewHolder {

    private HashMap<Integer, View> views;//hashmap

    private View itemView;

    public ListViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new HashMap();

    }


    /**
     * 把图片地址加载到指定的 ImageView
     */
    public void loadImage(int viewId, String imageUrl) {
        ImageLoader.loadUrlThumbnail((ImageView) getView(viewId), imageUrl);
    }

    /**
     * 设置指定 TextView 的文字
     */
    public void setText2(int viewId, String viewText) {
        ((TextView) getView(viewId)).setText(viewText);
    }


    /**
     * 对外提供获得具体某行的视图
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        // A stored null reads as missing, so an id that is not in the row is searched again on
        // every call.
        if (views.get(viewId) == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        } else {
            view = views.get(viewId);
        }
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // uses it as T.
        return (T) view;
    }

}

package com.soltenor.zaya.zaya.mine.helper.recyclerview;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;

import java.util.List;

import app.ui.media.ImageLoader;

/**
 * Grid of editable photo slots. A slot whose url is PLACEHOLDER is empty and shows the add sign;
 * a filled slot shows its picture with a close button (child click on iv_close, long press on
 * iv_avatar), and a play mark for videos when showVideoMark is set.
 */
public class AnchorImageAdapter extends BaseQuickAdapter<ZayaSecretPicBean, BaseViewHolder> {
    /** The url of an empty slot. */
    public static final String PLACEHOLDER = "placeholder://empty";

    private final boolean showVideoMark;

    public AnchorImageAdapter(List<ZayaSecretPicBean> data, boolean showVideoMark) {
        super(R.layout.item_edit_photo, data);
        this.showVideoMark = showVideoMark;
    }

    public static boolean isPlaceholder(ZayaSecretPicBean item) {
        return item == null || item.url == null || PLACEHOLDER.equals(item.url);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZayaSecretPicBean item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        boolean empty = isPlaceholder(item);
        if (empty) {
            avatar.setImageResource(android.R.drawable.ic_input_add);
            avatar.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(avatar, item.url);
        }
        helper.getView(R.id.iv_close).setVisibility(empty ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_play).setVisibility(!empty && showVideoMark && item.isVideo() ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.iv_close);
        helper.addOnLongClickListener(R.id.iv_avatar);
    }
}

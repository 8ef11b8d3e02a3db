package com.soltenor.zaya.zaya.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;
import app.ui.media.ImageLoader;
import app.util.ClickUtils;

/**
 * The secret photos and videos row of a personal page. Items the viewer has not unlocked show
 * blurred with their price (unless blurLocked is off or the page is the viewer's own); a tap
 * opens the secret picture pager at that item.
 */
public class GoddessSecretAdapter extends RecyclerView.Adapter<GoddessSecretAdapter.SecretHolder> {
    private final Activity activity;
    private final List<ZayaSecretPicBean> data;
    private final boolean blurLocked;
    private final String ownerUserId;
    private ZayaGoddessDetail detail;

    public GoddessSecretAdapter(Activity activity, List<ZayaSecretPicBean> data, boolean blurLocked, String ownerUserId) {
        this.activity = activity;
        this.data = data == null ? new ArrayList<ZayaSecretPicBean>() : data;
        this.blurLocked = blurLocked;
        this.ownerUserId = ownerUserId;
    }

    public void setDetail(ZayaGoddessDetail detail) {
        this.detail = detail;
    }

    public List<ZayaSecretPicBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public SecretHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goddess_secret, parent, false);
        return new SecretHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecretHolder holder, int position) {
        final ZayaSecretPicBean item = data.get(position);
        boolean visible = !blurLocked || item.isUnlock() || isOwnPage();
        if (visible) {
            holder.tvUnlock.setVisibility(View.GONE);
            ImageLoader.loadUrlWithPlaceholder(holder.imageView, item.url, R.drawable.iv_default_pic_res);
        } else {
            holder.tvUnlock.setVisibility(View.VISIBLE);
            holder.tvUnlock.setText(activity.getResources().getString(R.string.str_secret_unlock_price, item.price));
            ImageLoader.loadBlurredImage(item.url, holder.imageView);
        }
        holder.ivPlay.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                openPager(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private boolean isOwnPage() {
        return !TextUtils.isEmpty(ownerUserId) && TextUtils.equals(ownerUserId, UserManager.getUserId());
    }

    private void openPager(int position) {
        String category = UserManager.isVip() ? "vip" : "not vip";
        String appId = detail == null ? null : detail.getAppId();
        String userId = detail == null ? ownerUserId : detail.getUserId();
        String name = detail == null ? null : detail.getNickName();
        String vsId = detail == null ? null : detail.vsId;
        Navigator.openSecretPicturePager(activity, detail, new ArrayList<>(data), position,
                activity.getResources().getString(R.string.str_secrets), appId, userId, category, name,
                "PersonalActivity", vsId);
    }

    static class SecretHolder extends RecyclerView.ViewHolder {
        final CamdyImageView imageView;
        final TextView tvUnlock;
        final ImageView ivPlay;

        SecretHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.secretImageView);
            tvUnlock = itemView.findViewById(R.id.tv_unlock);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }
}

/*
 * Shows a two-column grid of an anchor's secret or album items from the launching intent and opens
 * the full-screen pager at the tapped item. initViews reads the title, source and item list from
 * the intent extras, then sets up a grid whose spacing matches the cell size computed in
 * PhotoAdapter. The same list goes to both the adapter and the pager, so a tapped position means
 * the same item in both. Each tap also logs an analytics event, chosen by the title and the item
 * type.
 */
package com.soltenor.zaya.zaya.vip;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;

import app.analytics.UserBehaviorTracker;
import app.ui.dialog.LoadingDialog;
import app.ui.media.ImageLoader;
import app.navigation.Navigator;
import com.ludo.gameplay.R;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Kept as a field because onClick tells the back button apart by comparing against it.
     */
    private ImageView backView;

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        String from = getIntent().getStringExtra("from");
        // The same list is used for the grid and is passed on unchanged to the pager on each tap.
        ArrayList<ZayaSecretPicBean> secrets = (ArrayList<ZayaSecretPicBean>) getIntent().getSerializableExtra("secrets");
        recyclerView = findViewById(R.id.recyclerView);
        backView = findViewById(R.id.iv_back);
        TextView tvCenter = findViewById(R.id.tv_center);
        findViewById(R.id.tv_save).setVisibility(View.GONE);
        // Concatenating with an empty string turns a missing title extra into the text "null"
        // instead of passing null to setText.
        tvCenter.setText(title + "");
        backView.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The margins here and the 40dp subtracted in PhotoAdapter.convert belong together: 16 + 4
        // on each column gives 40dp per row, so changing one without the other breaks the square
        // cells' fit.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // Even adapter positions are the left column, so they get the wide 16dp outer edge
                // on the left and a 4dp half-gutter on the right; odd positions mirror this.
                if (pos % 2 == 0) {
                    outRect.right = DensityUtils.dpToPx(context, 4.0F);
                    outRect.left = DensityUtils.dpToPx(context, 16.0F);
                } else {
                    outRect.left = DensityUtils.dpToPx(context, 4.0F);
                    outRect.right = DensityUtils.dpToPx(context, 16.0F);
                }
                outRect.top = DensityUtils.dpToPx(context, 8.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.metu_imageview, secrets);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras are read at tap time rather than captured in initViews; they are
                // forwarded to the pager together with the list and the tapped position.
                String anchorAppId = getIntent().getStringExtra("anchorAppId");
                String anchorUserId = getIntent().getStringExtra("anchorUserId");
                String userCategory = getIntent().getStringExtra("user_category");
                String anchorname = getIntent().getStringExtra("anchorname");
                String title = getIntent().getStringExtra("title");
                String vsId = getIntent().getStringExtra("vsId");
                Navigator.openSecretPicturePager(activity, null, secrets, position, title, anchorAppId, anchorUserId, userCategory, anchorname, from, vsId);
                // The title decides the tracking: a title equal to the localized secrets string
                // logs a secrets event that also carries "from", and any other title logs the
                // album event without it.
                if (AppContextHolder.getAppContext().getResources().getString(R.string.str_secrets).equals(title)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_category", userCategory);
                    params.put("anchorid", anchorUserId);
                    params.put("anchorname", anchorname);
                    params.put("from", from);
                    // Video and photo items in the secrets list log different event names; the
                    // item is looked up by the same position that was passed to the pager.
                    boolean isVideo = photoAdapter.getData().get(position).isVideo();
                    if (isVideo) {
                        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_home_anchor_secrets_video_click", params);
                    } else {
                        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_home_anchor_secrets_photo_click", params);
                    }
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_category", userCategory);
                    params.put("anchorid", anchorUserId);
                    params.put("anchorname", anchorname);
                    UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_home_anchor_album_photo_click", params);
                }
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    /**
     * Binds each ZayaSecretPicBean to a square image cell with a play badge for videos.
     */
    public class PhotoAdapter extends BaseQuickAdapter<ZayaSecretPicBean, BaseViewHolder> {

        public PhotoAdapter(int layoutResId, List<ZayaSecretPicBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ZayaSecretPicBean item) {
            CamdyImageView imageView = helper.getView(R.id.imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Width and height get the same value, so every cell is square. For example, a 1080px
            // screen at density 3 gives 40dp = 120px, and (1080 - 120) / 2 = 480px per side.
            params.width = params.height = (DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) - DensityUtils.dpToPx(AppContextHolder.getAppContext(), 40.0F)) / 2;
            imageView.setLayoutParams(params);
            // Unlocked items load a plain thumbnail; locked items only get the blurred image.
            if (item.isUnlock()) {
                ImageLoader.loadThumbnailUrl(imageView, item.url);
            } else {
                ImageLoader.loadBlurredImage(item.url, imageView);
            }
            helper.getView(R.id.iv_play).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before the back button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The shared LoadingDialog instance is hidden on both pause and destroy, so leaving this
        // screen does not leave it showing.
        LoadingDialog.getInstance(context).hide();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LoadingDialog.getInstance(context).hide();
        super.onPause();
    }
}

/*
 * Binds rows of anchors for a list: each row shows an avatar, a name, an optional flag with a
 * region name, and a background ring. The ring changes when the anchor's userId appears in a JSON
 * array of user ids stored in preferences under hadClickVideoState. Tapping the avatar opens
 * VideoViewPagerActivity with the tapped item and the adapter's list as JSON extras, and it
 * records the launching screen in AppState.videoSource.
 */
package app.home.ui;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.pref.PrefKeys;
import app.ui.dialog.BaseListAdapter;
import app.ui.dialog.ListViewHolder;
import app.ui.media.ImageLoader;

import com.soltenor.zaya.common.widget.RadiusImageView;
import com.soltenor.zaya.zaya.home.VideoViewPagerActivity;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorTopAdapter extends BaseListAdapter<QueryStatusListBean> {


    public AnchorTopAdapter(Context context, List<QueryStatusListBean> anchorList) {
        super(context, R.layout.item_anchor_top, anchorList);
    }

    @Override
    public void bindindViewHolder(ListViewHolder holder, final int pos, final QueryStatusListBean item) {
        holder.loadImage(R.id.iv_head, item.headImg);
        // Read again on every bind; an empty string means no ids are stored, and a non-empty value
        // must parse as a JSON array of strings or Gson throws during binding.
        String gsonString = SpUtils.getString(AppContextHolder.getContext(),PrefKeys.hadClickVideoState,"");
        AppCompatImageView iv_bg = (RadiusImageView) holder.getView(R.id.iv_bg);
        // The default ring is set first because rows are recycled; without this reset, a reused
        // row could keep the highlighted ring of an anchor it showed before.
        iv_bg.setImageResource(R.drawable.iv_head_bg_ku);
        holder.setText(R.id.tv_name, item.nickname);
        if (!TextUtils.isEmpty(gsonString)) {
            Gson gson = new Gson();
            List<String> userIdList = gson.fromJson(gsonString, new TypeToken<ArrayList<String>>() {}.getType());
            if(userIdList != null){
                if (userIdList.contains(item.userId)) {
                    iv_bg.setImageResource(R.drawable.iv_quanbai);
                }
            }
        }

        // The flag and the region are shown only when both the flag URL and the region name are
        // non-empty; if either one is missing, both views are hidden.
        if (!TextUtils.isEmpty(item.flagUrl)&&!TextUtils.isEmpty(item.regionName)) {
            holder.getView(R.id.iv_flag).setVisibility(View. VISIBLE);
            holder.getView(R.id.tv_regionName).setVisibility(View. VISIBLE);
            holder.setText(R.id.tv_regionName, item.getRegionName());
            ImageLoader.loadUrlThumbnail((ImageView) holder.getView(R.id.iv_flag), item.flagUrl);
        } else {
            holder.getView(R.id.iv_flag).setVisibility(View. GONE);
            holder.getView(R.id.tv_regionName).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VideoViewPagerActivity.class);
                Gson gson = new Gson();
                intent.putExtra("nowItem",gson.toJson(item));
                List<QueryStatusListBean> anchorList = new ArrayList<>();
                // The list given to the viewer drops the first entry only when it belongs to the
                // signed-in user. For example, [me, A, B] becomes [A, B], while [A, me] is passed
                // on unchanged.
                for (int j=0; j<list.size(); j++) {
                    if (j==0 && list.get(j).userId.equals(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId)) {
                        // the signed-in user's own entry at the top is left out
                    } else {
                        anchorList.add(list.get(j));
                    }

                }
                intent.putExtra("list", gson.toJson(anchorList));
                ActivityStack.getInstance().getTopActivity().startActivity(intent);
                // Set after the activity is started, and it tags this adapter as the source of the
                // launch.
                AppState.videoSource = "AnchorTopAdapter";
            }
        });
    }

}

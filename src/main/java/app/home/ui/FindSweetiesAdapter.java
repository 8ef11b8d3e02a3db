/*
 * Adapter for a grid of FindSweetiesBean cards followed by one footer row that shows the paging
 * load state. In fake mode it shows six square placeholder cells instead, whatever the data. Each
 * card shows an avatar, a name, an affinity value and an online dot chosen from item.state, and
 * state is forced to 0 for users who are not VIP. A bind with a payload updates only that dot from
 * a state string. Tapping a card opens VideoViewPagerActivity for that one user, and the message
 * button starts an IM conversation through ServiceLocator.
 */
package app.home.ui;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.PopupHelper;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ImageLoader;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.zaya.home.VideoViewPagerActivity;
import com.soltenor.zaya.zaya.home.data.FindSweetiesBean;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.google.gson.Gson;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.DensityUtils;
import app.ui.media.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FindSweetiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 1;
    /**
     * The span lookup compares against TYPE_FOOTER, while getItemViewType returns
     * TYPE_FOOTER_VALUE, so both constants must keep the same value for the footer to span the
     * full row.
     */
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_FAKE = 3;

    public static final int TYPE_FAKE_ROOM = 3;

    private final int TYPE_ITEM_VALUE = 1;
    private final int TYPE_FOOTER_VALUE = 2;
    /**
     * Footer state: 1 shows the spinner, 2 keeps the spinner's space with nothing shown, and 3
     * shows the no-more text; any other value leaves the footer views as they were.
     */
    private int loadState = 2;

    private List<FindSweetiesBean> dataList;
    private OnItemActionListener listener;

    private boolean isFake = false;

    public FindSweetiesAdapter(List<FindSweetiesBean> dataList, OnItemActionListener listener) {
        this.dataList = dataList;
        this.listener = listener;
        // Center crop is applied before rounding the corners by 6 dp, so the rounded corners fall
        // on the cropped image.
        requestOptions = new RequestOptions().transform(
                new CenterCrop(),
                new RoundedCorners(DensityUtils.dpToPx(AppContextHolder.getContext(), 6))
        );
    }

    /**
     * The item count and every view type change with this flag, so the whole list is rebound.
     */
    public void setFake(boolean fake) {
        isFake = fake;
        notifyDataSetChanged();
    }

    /**
     * Outside fake mode, the footer is always the last position, so only that row is rebound. In
     * fake mode, that position is a placeholder and nothing visible changes.
     */
    public void updateLoadState(int newState) {
        loadState = newState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * No notify is sent, so the new state appears only the next time the footer is bound.
     */
    public void setLoadStateSilently(int newState) {
        loadState = newState;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer; with an empty dataList the count is 1, which is the footer
        // alone.
        if (isFake) return 6;
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFake) return TYPE_FAKE;
        // For example, with 4 beans the count is 5, and position 4 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_VALUE;
        } else {
            return TYPE_ITEM_VALUE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer fills a whole grid row; cards and placeholders take one column
                    // each.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the full bind runs. With a payload, the first element must be a numeric
        // String state; a non-numeric value, a footer holder or any other exception is caught, and
        // the row keeps its previous dot.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                final SweetieHolder sweetieHolder = (SweetieHolder) holder;
                FindSweetiesBean item = dataList.get(position);
                // The parsed state is written back into the bean, so a later full bind shows the
                // same dot.
                item.state = Integer.parseInt((String) payloads.get(0));
                if(!UserManager.isVip()){
                    item.state = 0;
                }
                // States 0 and 4 show the online dot, 1 shows busy and 2 shows offline; any other
                // state keeps whatever background the recycled view had.
                if (item.state == 0) {
                    sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                } else if (item.state == 1) {
                    sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
                } else if (item.state == 2) {
                    sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
                } else if (item.state == 4) {
                    sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than these three returns null.
        if (viewType == TYPE_ITEM_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cp_list_item, parent, false);
            return new SweetieHolder(view);
        } else if (viewType == TYPE_FOOTER_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FooterHolder(view);
        } else if (viewType == TYPE_FAKE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list_fake_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Placeholders are square: half of the screen width after 30 dp is removed. On a 1080
            // px screen at density 3, that is (1080 - 90) / 2 = 495 px.
            int itemWidth = (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - DensityUtils.dpToPx(AppContextHolder.getContext(), 30)) / 2;
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            view.setLayoutParams(layoutParams);
            return new FakeItemHolder(view);
        }
        return null;
    }

    public RequestOptions requestOptions;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SweetieHolder) {
            final SweetieHolder sweetieHolder = (SweetieHolder) holder;
            final FindSweetiesBean item = dataList.get(position);
            if (item == null || isFake) return;
            ImageLoader.loadAvatarUrl(sweetieHolder.avatarView, item.headImg);

            sweetieHolder.nameView.setText(item.nickname);
            sweetieHolder.affinityView.setText(String.valueOf(item.affinity));

            sweetieHolder.messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.get(IRongIMService.class).setUserInfoProvider(item.uid, item.nickname, item.headImg);
                    ServiceLocator.get(IRongIMService.class).startConversation(ActivityStack.getInstance().getTopActivity(), item.uid, item.nickname);
                }
            });

            // For users who are not VIP, the state is overwritten in the bean itself, so every
            // card shows the online dot.
            if (!UserManager.isVip()) {
                item.state = 0;
            }
            if (item.state == 0) {
                sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else if (item.state == 1) {
                sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
            } else if (item.state == 2) {
                sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot_off);
            } else if (item.state == 4) {
                sweetieHolder.onlineDot.setBackgroundResource(R.drawable.live_dateu_online_dot);
            }

            // Only the first card shows the question button and makes its background open the
            // popup. Other rows clear both the listener and clickability, because holders are
            // reused across positions.
            if (position == 0) {
                sweetieHolder.questionButton.setVisibility(View.VISIBLE);

                sweetieHolder.backgroundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupHelper.showAnchorPopup(sweetieHolder.questionButton);
                    }
                });
            } else {
                sweetieHolder.questionButton.setVisibility(View.GONE);
                sweetieHolder.backgroundView.setOnClickListener(null);
                sweetieHolder.backgroundView.setClickable(false);
            }

            // Set on every row; it has an effect only where the button is visible, which is
            // position 0.
            sweetieHolder.questionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupHelper.showAnchorPopup(sweetieHolder.questionButton);
                }
            });

            sweetieHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchVideoPage(item);
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Invisible in state 2 keeps the footer's height, while gone in state 3 lets the text
            // take the spinner's place.
            switch (loadState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof FakeItemHolder) {
            //不做处理...
        }
    }

    public class FakeItemHolder extends RecyclerView.ViewHolder {

        public FakeItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_no_more);
        }
    }

    public class SweetieHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View backgroundView;
        public ImageView avatarView;
        public TextView nameView;
        public ImageView messageButton;
        public ImageView callButton;
        public View onlineDot;
        public TextView affinityView;
        public ImageView questionButton;

        public SweetieHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            backgroundView = (View) itemView.findViewById(R.id.viewbg);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            messageButton = (ImageView) itemView.findViewById(R.id.iv_message);
            callButton = (ImageView) itemView.findViewById(R.id.iv_call);
            onlineDot = itemView.findViewById(R.id.view_onlie);
            affinityView = (TextView) itemView.findViewById(R.id.tv_qinmi);
            questionButton = (ImageView) itemView.findViewById(R.id.iv_question);
        }
    }

    /**
     * The viewer receives a bean carrying only userId, uid, headImg and appId. It is used both as
     * the current item and as a one-element list.
     */
    private void launchVideoPage(FindSweetiesBean item) {
        QueryStatusListBean queryStatusListBean = new QueryStatusListBean();
        queryStatusListBean.userId = item.userId;
        queryStatusListBean.uid = item.uid;
        queryStatusListBean.headImg = item.headImg;
        queryStatusListBean.appId = item.appId;

        List<QueryStatusListBean> anchorList = new ArrayList<>();
        anchorList.add(queryStatusListBean);
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VideoViewPagerActivity.class);
        Gson gson = new Gson();
        intent.putExtra("nowItem", gson.toJson(queryStatusListBean));
        intent.putExtra("list", gson.toJson(anchorList));
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
        AppState.videoSource = "AnchorStarFragment";
    }

    public interface OnItemActionListener {
        void onItemAction(int what, FindSweetiesBean bean);

        void onLoadMore();
    }
}

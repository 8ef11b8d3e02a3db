/*
 * Shows a two-column grid of purchasable product items (only those with showType 0) from the pay
 * service, with the user's gold balance above it. Tapping an item moves the selection and opens
 * the pay dialog at once, and the confirm button opens it for the current selection after a
 * network check. The balance is shown from the stored user info at start, then rewritten when the
 * account refresh returns and on each PayFinishEvent. AppState.isPurchasing is set on entry and
 * cleared on payment finish, and EventBus registration in initViews is paired with unregistration
 * in onDestroy.
 */
package com.soltenor.zaya.zaya.purchase;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.helper.ZayaAccountDetailHelper;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.app.event.PayFinishEvent;
import app.base.pay.PayChannelMapper;
import app.socket.ServiceLocator;
import com.ludo.gameplay.R;
import app.analytics.UserBehaviorTracker;
import app.ui.dialog.LoadingDialog;
import app.pref.PrefKeys;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.DensityUtils;
import app.shared.device.android.util.NetworkUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    private int from;
    private String anchorId;
    private String anchorName;

    private TextView confirmButton;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView balanceView;
    private PurchaseAdapter adapter;
    private LiveProductItem selectedItem;
    private List<SkuDetails> skuList = new ArrayList<>();

    /**
     * Starts at 0, so the first item is drawn selected by convert before any tap; afterwards it
     * holds the last tapped adapter position.
     */
    private int selectPosition = 0;

    /**
     * Bound to the main looper; only the delayed post in onDestroy uses it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initViews() {
        AppState.isPurchasing =true;
        anchorId = getIntent().getStringExtra("anchorUserId");
        anchorName = getIntent().getStringExtra("anchorname");
        from = getIntent().getIntExtra("from", 0);

        EventBus.getDefault().register(this);
        balanceView = findViewById(R.id.tv_balance);
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.skuList = ServiceLocator.get(IPayService.class).getSkuList();
        List<LiveProductItem> list = ServiceLocator.get(IPayService.class).getProductItems();
        final List<LiveProductItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).showType == 0) {
                items.add(list.get(i));
            }
        }
        adapter = new PurchaseAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old highlight before setting the new one, so only one visible cell is
                // selected.
                if (selectPosition >= 0) {
                    setItemSelected(selectPosition, false);
                }
                setItemSelected(position, true);
                selectPosition = position;

                // The selection index is already updated here, so a tapped position beyond the
                // data still changes selectPosition but opens no dialog.
                if (adapter.getData().size() <= selectPosition) {
                    return;
                }

                selectedItem = (LiveProductItem) adapter.getItem(selectPosition);
                if (selectedItem == null) {
                    return;
                }

                ServiceLocator.get(IPayService.class).showPayDialog(context, selectedItem, from, anchorId, anchorName, null, 0);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 8dp on the left and right and 16dp above it, converted to pixels
                // for the current density.
                outRect.left = DensityUtils.dpToPx(context, 8.0f);
                outRect.right = DensityUtils.dpToPx(context, 8.0f);
                outRect.top = DensityUtils.dpToPx(context, 16.0f);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // When no SKUs are cached, product items are fetched, and on success the adapter's data is
        // replaced with the showType 0 items.
        if (skuList == null || skuList.isEmpty()) {
            ServiceLocator.get(IPayService.class).requestGetSkuItems(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> livePortraitProductItems) {
                    if (adapter != null) {
                        List<LiveProductItem> items = new ArrayList<>();
                        for (int i = 0; i < livePortraitProductItems.size(); i++) {
                            if (livePortraitProductItems.get(i).showType == 0) {
                                items.add(livePortraitProductItems.get(i));
                            }
                        }
                        adapter.setNewData(items);
                    }
                }
            });
        }
        reportOpenSuccess();

        // Shows the stored balance right away; refreshBalance below rewrites it once the account
        // detail arrives.
        UserInfoBean user = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        if (balanceView != null && user != null) {
            balanceView.setText(user.gold+"");
        }

        ServiceLocator.get(IPayService.class).queryConifig();;
        ServiceLocator.get(IPayService.class).queryPayWay();
        refreshBalance();
    }

    /**
     * Only views currently laid out have a holder; off-screen cells pick up the right state in
     * convert from selectPosition when they are bound.
     */
    private void setItemSelected(int position, boolean isSelected) {
        if (recyclerView != null) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.setSelected(isSelected);
                holder.getView(R.id.tv_price).setSelected(isSelected);
                holder.getView(R.id.tv_amount).setSelected(isSelected);
            }
        }
    }

    private void reportOpenSuccess() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", PayChannelMapper.getFromName(from));
        // String.valueOf turns a missing extra into the text "null", so the event still carries
        // both keys.
        hashMap.put("anchor_id", String.valueOf(anchorId));
        hashMap.put("anchorname", String.valueOf(anchorName));
        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_open_success", hashMap);
    }

    private void reportOutSuccess() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", PayChannelMapper.getFromName(from));
        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_out_success", hashMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 999 that carry data are forwarded, passing the intent's
        // "response" string to the service for the order status check.
        if (requestCode == 999 && data != null) {
            ServiceLocator.get(IPayService.class).checkThirdOrderStatus(data.getStringExtra("response"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both exit paths, system back here and the back button in onClick, report the same exit
        // event.
        reportOutSuccess();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            reportOutSuccess();
            finish();
        } else if (v.equals(confirmButton)) {
            // Offline, a toast is shown and neither the analytics event nor the pay dialog fires.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // Guards against a selection index past the data, for example after the fetched list
            // replaced a longer one.
            if (adapter.getData().size() <= selectPosition) {
                return;
            }
            selectedItem = adapter.getItem(selectPosition);
            if (selectedItem == null) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // Unlike the open event, this click event also records the selected product's config
            // id.
            hashMap.put("product_id", selectedItem.getConfigId());
            hashMap.put("from", PayChannelMapper.getFromName(from));
            hashMap.put("anchor_id", String.valueOf(anchorId));
            hashMap.put("anchorname", String.valueOf(anchorName));
            UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_continue_click", hashMap);

            ServiceLocator.get(IPayService.class).showPayDialog(context, selectedItem, from, anchorId, anchorName, null, 0);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish) {
        // Runs on the main thread (ThreadMode.MAIN), so the balance view can be updated directly.
        AppState.isPurchasing =false;
        UserInfoBean user = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        if (balanceView != null && user != null) {
            balanceView.setText(user.gold+"");
        }
    }

    @Override
    public void onDestroy() {
        LoadingDialog.getInstance(context).hide();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // For a user who has not paid, the first destroy with showGoldDialog unset stores it as
        // true.
        if (!UserManager.hasPaid()) {
            if (!SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.showGoldDialog, false)) {
                SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.showGoldDialog, true);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
        }
    }

    private void refreshBalance() {
        ZayaAccountDetailHelper.refreshAccountDetail(new ZayaAccountDetailHelper.AccountDetailListener() {
            @Override
            public void onAccountDetail(AccountDetail accountDetail) {
                // The account refresh can return after the activity is gone, so the views and the
                // loading dialog are left alone in that case.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                LoadingDialog.getInstance(context).hide();
                UserInfoBean user = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
                if (balanceView != null && user != null) {
                    balanceView.setText(user.gold+"");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {
        public PurchaseAdapter(List<LiveProductItem> data) {
            super(R.layout.home_purchase_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            helper.setText(R.id.tv_amount, item.getItemCount() + "");
            // An empty title is replaced on the item itself, so the price shows with a rupee sign
            // prefix, for example "₹99" for price 99, and later binds keep that title.
            if (TextUtils.isEmpty(item.getTitle())) {
                item.title = "₹";
            }
            helper.setText(R.id.tv_price, item.getTitle() + item.getPrice());
            // The cell's position is found with indexOf on the adapter data, which gives the first
            // equal entry, and compared with selectPosition to set the item view, price and amount
            // as selected.
            helper.itemView.setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_price).setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_amount).setSelected(selectPosition == mData.indexOf(item));
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Each holder is built from home_purchase_item_activity, inflated with the parent for
            // layout params but not attached to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_purchase_item_activity, parent, false);
            return new BaseViewHolder(view);
        }
    }
}

/*
 * Shows a cancelable dialog listing coin products from IPayService in a two-column grid, with the
 * user's coin balance. The user picks one row, and the confirm button hands that product to
 * IPayService.showPayDialog. The selected row lives in selectedPosition: item clicks update the
 * visible holders directly, and PurchaseAdapter.convert restores the same look whenever a row is
 * rebound. show sets AppState.flagD to true; the close paths and window detachment set it back to
 * false. Closes play a 200 ms scale-and-fade guarded by the dismissing flag.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ScreenUtils;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.DensityUtils;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.shared.device.android.util.NetworkUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened with show; closed through the overridden dismiss, the confirm button, or a back press.
 */
public class ZayaLiveDiamondsDialog extends Dialog implements View.OnClickListener {
    public static final int REQUEST_CODE_PAY = 11111;
    private View llDialog;
    private View rootView;

    public RecyclerView recyclerView;
    /**
     * The list given to the adapter, taken from IPayService when the grid is built.
     */
    public List<LiveProductItem> productItems;
    /**
     * Starts at 1, so the second product is preselected. Confirm does nothing while there are
     * fewer than two products and no other row has been picked.
     */
    private int selectedPosition = 1;
    private PurchaseAdapter adapter;
    private List<SkuDetails> skuDetails = new ArrayList<>();

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared just before the confirm button closes the dialog, so the dismiss listener skips its
     * preference step when the user is heading to payment.
     */
    public boolean shouldShowTip = true;

    /**
     * Passed to showPayDialog; null when the Context-only constructor was used.
     */
    private String source;

    private void initConfirmButton() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                    ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Bounds check against the adapter's data. With one product and selectedPosition
                // 1, size 1 <= 1 returns without opening payment.
                if (adapter.getData().size() <= selectedPosition) {
                    return;
                }

                //open pay dialog
                LiveProductItem productItem = adapter.getItem(selectedPosition);
                if (productItem == null) {
                    return;
                }

                shouldShowTip = false;
                // The dismiss is animated and returns at once, so the pay dialog is requested
                // while this one is still fading out.
                ZayaLiveDiamondsDialog.this.dismiss();
                // Anchored on the top Activity from ActivityStack rather than on this dialog's
                // context, because this window is about to be removed.
                ServiceLocator.getService(IPayService.class)
                        .showPayDialog(
                                ActivityStack.getInstance().getTopActivity(),
                                productItem,
                                11,
                                "",
                                "",
                                null, source, 0);

            }
        });
    }

    /**
     * The only constructor that records a source. Both this one and the Context-only one build the
     * views.
     */
    public ZayaLiveDiamondsDialog(@NonNull Context context, String source) {
        super(context);
        this.source = source;
        initView();
    }

    public ZayaLiveDiamondsDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Neither this constructor nor the next one calls initView, so no layout, list or buttons are
     * set up.
     */
    public ZayaLiveDiamondsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ZayaLiveDiamondsDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_diamonds_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable. Dialog.cancel ends in dismiss(), so a back press also goes through the
        // animated close.
        setCancelable(true);
        llDialog = rootView.findViewById(R.id.ll_dialog);

        initRecycler();

        initConfirmButton();

        TextView diamond = findViewById(R.id.tv_diamonds);
        // Shows the balance as a number followed by " Coins", read once when the dialog is built.
        diamond.setText(String.valueOf(UserManager.getGold()) + " Coins");

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after the window is really gone, which is at the end of the fade. For an
                // unpaid user who was not sent to payment, the first such dismiss stores
                // showGoldDialog as true.
                if (!UserManager.hasPaid() && shouldShowTip) {
                    if (!SpUtils.getBoolean(getContext(), PrefKeys.showGoldDialog, false)) {
                        SpUtils.putBoolean(getContext(), PrefKeys.showGoldDialog, true);
                    } else {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    private void initRecycler() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Both lists come from the pay service at build time; productItems backs the adapter.
        skuDetails = ServiceLocator.getService(IPayService.class).getSkuList();
        productItems = ServiceLocator.getService(IPayService.class).getProductItems();
        adapter = new PurchaseAdapter(productItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unmarks the previously selected visible row before marking the tapped one, so
                // only one row looks selected.
                if (selectedPosition >= 0) {
                    updateItemState(selectedPosition, false);
                }
                updateItemState(position, true);
                selectedPosition = position;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(AppContextHolder.getContext(), 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 4 dp on the left and right and 8 dp above, converted to pixels.
                outRect.left = DensityUtils.dp2px(AppContextHolder.getContext(), 4);
                outRect.right = DensityUtils.dp2px(AppContextHolder.getContext(), 4);
                outRect.top = DensityUtils.dp2px(AppContextHolder.getContext(), 8);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void updateItemState(int selectPosition, boolean isSelected) {
        if (recyclerView == null) return;

        // Returns null for a row that is not laid out. Such a row is skipped here and gets its
        // selection look from convert when it is bound.
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(selectPosition);
        if (holder != null) {
            holder.itemView.setSelected(isSelected);
            holder.getView(R.id.tv_price).setSelected(isSelected);
            holder.getView(R.id.tv_amount).setSelected(isSelected);
            if (isSelected) {
                ((TextView) holder.getView(R.id.tv_amount)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/mulish_bold.ttf"));
            } else {
                ((TextView) holder.getView(R.id.tv_amount)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/mulish_medium.ttf"));
            }
        }
    }

    /**
     * True while a close animation runs; further dismiss calls in that time return early.
     */
    private boolean dismissing;

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(final Runnable listener) {
        if (dismissing) {
            return;
        }

        // A window that is not showing is closed at once. flagD is still cleared and the listener
        // still runs.
        if (!isShowing()) {
            AppState.flagD = false;
            ZayaLiveDiamondsDialog.super.dismiss();
            if (listener != null) {
                listener.run();
            }
            return;
        }

        // The flag is set before the animations start, and flagD is cleared now rather than at the
        // end of the fade.
        dismissing = true;
        AppState.flagD = false;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        // The real dismiss, the flag reset and the listener all wait for the 200 ms fade to end.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                ZayaLiveDiamondsDialog.super.dismiss();
                if (listener != null) {
                    listener.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears flagD even when the window goes away without passing through dismiss, such as
        // when its Activity is torn down.
        AppState.flagD = false;
    }

    @Override
    public void show() {
        try {
            // Repeat calls while showing are ignored.
            if (isShowing()) {
                return;
            }

            // Refuses to show on a finishing Activity or, on API 17 and above where isDestroyed
            // exists, on a destroyed one.
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null && host.isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && (host != null && host.isDestroyed())) {
                return;
            }

            super.show();
            // Set only after super.show succeeds, so flagD is true only while the window is
            // actually up.
            AppState.flagD = true;
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);

        } catch (Exception ignored) {
            //can't do much
        }
    }

    /**
     * Inner adapter that binds one LiveProductItem per row and reads the outer selectedPosition to
     * style the selected row.
     */
    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {
        public PurchaseAdapter(List<LiveProductItem> data) {
            super(R.layout.home_purchase_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            ((TextView)helper.getView(R.id.tv_amount_fake)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_amount,item.getItemCount() +"");
            helper.setText(R.id.tv_price,item.getTitle()+item.getPrice());
            // The original count is shown only when it is non-zero. For example, 120 shows "120"
            // struck through, while 0 hides the view.
            if(item.getItemOrigCount() != 0) {
                helper.setVisible(R.id.tv_amount_fake, true);
                helper.setText(R.id.tv_amount_fake,item.getItemOrigCount()+"");
            }else{
                helper.setVisible(R.id.tv_amount_fake, false);
            }


            // mData.indexOf gives the first index of an equal item. The row whose index matches
            // selectedPosition gets the selected state on the item, price and amount.
            helper.itemView.setSelected(selectedPosition == mData.indexOf(item));
            helper.getView(R.id.tv_price).setSelected(selectedPosition == mData.indexOf(item));
            helper.getView(R.id.tv_amount).setSelected(selectedPosition == mData.indexOf(item));

            if (selectedPosition == mData.indexOf(item)) {
                ((TextView) helper.getView(R.id.tv_amount)).setTypeface(Typeface.createFromAsset(ZayaLiveDiamondsDialog.this.getContext().getAssets(), "fonts/mulish_bold.ttf"));
            } else {
                ((TextView) helper.getView(R.id.tv_amount)).setTypeface(Typeface.createFromAsset(ZayaLiveDiamondsDialog.this.getContext().getAssets(), "fonts/mulish_medium.ttf"));
            }
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent, without attaching, gives the root non-null LayoutParams.
            // Each cell is then fixed at 120 by 75 dp.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_purchase_item, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(AppContextHolder.getContext(), 120);
            layoutParams.height = ScreenUtils.dp2px(AppContextHolder.getContext(), 75);
            itemView.setLayoutParams(layoutParams);

            return new BaseViewHolder(itemView);
        }
    }


}

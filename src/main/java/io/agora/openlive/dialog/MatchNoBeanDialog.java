/*
 * Shows a non-cancelable top-up prompt that lists purchasable items from the pay service in a
 * two-column grid, shows the user's gold balance, and hands the selected item to the pay service's
 * payment dialog. The dialog's selectPostion field is shared with the inner adapter: tapping a
 * cell writes it, and the charge button reads it to pick an item from productItems, the same list
 * the adapter displays. Showing and dismissing each play a 200 ms scale-and-fade, and dismiss
 * removes the window only when the fade ends.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.BaseListAdapter;
import app.ui.dialog.ListViewHolder;
import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

import java.util.List;

public class MatchNoBeanDialog extends Dialog implements View.OnClickListener{
    private View mContentView;
    private View mDialogView;
    private boolean isDismissing;
    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;
    /**
     * Filled in init from the pay service and handed to the adapter, so the index the adapter
     * records refers to this same list.
     */
    public List<LiveProductItem> productItems;

    /**
     * Index into productItems of the highlighted cell; it starts at the first item and only taps
     * in the adapter change it.
     */
    public int selectPostion = 0;


    /**
     * Only this constructor calls init, which builds the content, loads the items and wires the
     * buttons.
     */
    public MatchNoBeanDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchNoBeanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MatchNoBeanDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        mContentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_matchnobean, null, false);
        setContentView(mContentView);
        // Transparent window background, so only the layout's own shapes show around the card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps do not close it; the two buttons close it by calling
        // dismiss.
        setCancelable(false);
        mDialogView = mContentView.findViewById(R.id.ll_dialog);

        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no items the dialog stays open and nothing is bought.
                if(  productItems.size() == 0){
                    return;
                }
                // The exit fade starts here, but the payment dialog below opens right away on the
                // top activity rather than after the fade.
                dismiss();

                // Guards a selection beyond the list, e.g. selectPostion 3 with two items; the
                // dialog is already closing in that case.
                if(productItems.size() <= selectPostion){
                    return;
                }
                LiveProductItem productItem = productItems.get(selectPostion);
                ServiceLocator.get(IPayService.class).showPayDialog(ActivityStack.getInstance().getTopActivity(),productItem,11,"","",null,0);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        RecyclerView listRv = (RecyclerView)findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        listRv.setLayoutManager(layoutManager);
        productItems = ServiceLocator.get(IPayService.class).getProductItems();
        listRv.setAdapter(new ChatPayAdapter(getContext(),productItems));

        TextView textView = (TextView) findViewById(R.id.tv_diamonds_num);
        // The balance is read once when the dialog is built and is not refreshed while it stays
        // open.
        textView.setText(String.valueOf( UserManager.getGold()));
    }

    @Override
    public void dismiss() {
        // Sends plain dismiss calls, including those from both buttons, through the animated path
        // with no follow-up action.
        dismiss(null);
    }

    @Override
    public void onClick(View view) {
        // Only filters rapid repeat clicks; no further handling follows.
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        this.mOnNegativeClickListener = onNegativeClickListener;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.mOnPositiveClickListener = onPositiveClickListener;
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    @Override
    public void show() {
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // Skips a second show and skips showing over an activity that is already finishing.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }
            super.show();

            // Grows the card from 80% to full size around its centre while the whole content fades
            // in, both over 200 ms; any exception from showing is caught and ignored.
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            mDialogView.startAnimation(animation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception e) {
        }
    }

    /**
     * isDismissing makes repeat calls during the 200 ms exit animation no-ops. The window of a
     * showing dialog is removed only when the fade ends.
     */
    public void dismiss(final Runnable action) {
        if (isDismissing) {
            return;
        }

        // A dialog that is not on screen has nothing to animate, so it is closed at once and the
        // action runs synchronously.
        if (!isShowing()) {
            MatchNoBeanDialog.super.dismiss();
            if (action != null) {
                action.run();
            }
            return;
        }

        isDismissing = true;

        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        mDialogView.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls Dialog.dismiss directly; calling this class's dismiss here would find the
                // dialog still showing and start the exit animation again.
                MatchNoBeanDialog.super.dismiss();
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }




    public class ChatPayAdapter extends BaseListAdapter<LiveProductItem> {

        public ChatPayAdapter(@NonNull Context context, List<LiveProductItem> data) {
            super(context, R.layout.layout_item_chatpay, data);

        }

        @Override
        public void bindindViewHolder(ListViewHolder holder, final int position, LiveProductItem info) {


            holder.setText2(R.id.tv_bean_num,""+ info.getItemCount());
            holder.setText2(R.id.tv_price,info.getTitle() + info.getPrice());

            if(selectPostion == position){
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg);
            }else{
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg_white);
            }

            holder.getView(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the third cell, say, sets selectPostion to 2; rebinding every cell
                    // then moves the highlight, and the charge button will buy item 2.
                    selectPostion = position;

                    notifyDataSetChanged();
                }
            });




        }

    }
}

/*
 * Binds a list of PayWayResponse items to payview_item rows and keeps a single one marked after
 * any click. The selection lives in each item's isSelect flag. A click clears every flag, sets the
 * clicked item's flag and redraws all rows, and redrawing the selected row reports that item to
 * the registered PayWaySelectListener. Each row also shows the item's icon and a percentage
 * discount label when one applies.
 */
package com.valrenix.pay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrenix.pay.response.PayWayResponse;

import app.ui.media.ImageLoader;
import com.ludo.gameplay.R;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayWayResponse, BaseViewHolder> {

    /**
     * Null until setClickListener is called; convert checks for null, so rows still bind without a
     * listener.
     */
    public PayWaySelectListener clickListener;

    public interface PayWaySelectListener {
        void onPayWaySelected(PayWayResponse selectBean);
    }

    public PayAdapter(List<PayWayResponse> data) {
        super(R.layout.payview_item, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final PayWayResponse item) {
        ImageView selectView = helper.getView(R.id.rb_dokypay);
        ImageView iconView = helper.getView(R.id.iv_dokypay);
        ImageLoader.loadImage(iconView, item.icon,R.drawable.iv_common_default_round);
        // The listener fires during binding, not in the click handler, so it is called again each
        // time the selected row is rebound, for example after notifyDataSetChanged or when the row
        // scrolls back into view.
        if (item.isSelect) {
            selectView.setImageResource(R.drawable.icon_pay_form_selected_only);
            if (clickListener != null) {
                clickListener.onPayWaySelected(item);
            }
        } else {
            selectView.setImageResource(R.drawable.icon_pay_form_selected_not_only);
        }
        // A new click listener is set on each bind and replaces the one from the row's previous
        // item, so the closure always refers to the item currently shown.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps a single selection across the whole data set,
                // including rows that are off screen.
                for (PayWayResponse mdata : getData()) {
                    mdata.isSelect = false;
                }
                item.isSelect = true;
                // Redrawing every row updates both the old and the new selection indicator and,
                // through convert, triggers the listener callback.
                notifyDataSetChanged();
            }
        });
        // The rate is a fraction, so 0.25 becomes 25 and the label reads "25% off"; the int cast
        // truncates, so 0.125 gives "12% off".
        helper.setText(R.id.tv_off, (int)(item.presentRate * 100) + "% off");
        // the discount label is only shown for pay type 0 with a non-zero rate
        if (item.payType == 0) {
            helper.getView(R.id.tv_off).setVisibility(View.VISIBLE);

            if (item.presentRate == 0) {
                helper.getView(R.id.tv_off).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_off).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.tv_off).setVisibility(View.GONE);
        }
    }


    public void setClickListener(PayWaySelectListener listener) {
        this.clickListener = listener;
    }
}

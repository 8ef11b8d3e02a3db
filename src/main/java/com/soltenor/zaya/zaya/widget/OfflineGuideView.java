/*
 * Shows a full-screen, transparent dialog with a horizontal list of anchor cards, each with a
 * photo, nickname, age, price and a call button. The list given to the constructor goes to the
 * adapter when onCreateView inflates the layout and runs afterInject, and onStart then stretches
 * the dialog window to fill the screen without dimming. Tapping the back image or a card's call
 * button dismisses the dialog, and onDismiss then passes the event to the listener set through
 * setOnDismissListener. The call button also stores this dialog's name in UserSession.liveFrom and
 * asks the IArgoraService from ServiceLocator to open the live screen for the card's vsid.
 */
package com.soltenor.zaya.zaya.widget;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.socket.ServiceLocator;
import com.soltenor.service.agora.IArgoraService;
import app.ui.media.ImageLoader;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.common.widget.RadiusImageView;
import com.soltenor.zaya.zaya.home.data.AnchorShowItem;

import java.util.ArrayList;
import java.util.List;

public class OfflineGuideView extends DialogFragment {

  private Context mContext;
  private View view;
  private ImageView mIvBack;
  private RecyclerView recyclerView;
  private GuideAdapter guideAdapter;
  /**
   * Starts as an empty list so the no-argument constructor still gives the adapter a non-null
   * list; the other constructor replaces it with the caller's list.
   */
  private List<AnchorShowItem> anchorShowItems = new ArrayList<>();
  /**
   * Despite its name, this holds the dismiss listener, which onDismiss calls after the base
   * dismissal.
   */
  private DialogInterface.OnDismissListener mOnClickListener;

  public OfflineGuideView() {
  }

  public OfflineGuideView(List<AnchorShowItem> anchorShowItems) {
    this.anchorShowItems = anchorShowItems;
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener clickListener) {
    mOnClickListener = clickListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mContext = getActivity();
    view = inflater.inflate(
        R.layout.zaya_offline_guide, container, false);
    // Must run on the inflated view before it is returned, because it looks up the back image and
    // list by their ids in that view.
    afterInject(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // A fully transparent background, so only what the layout itself draws is visible.
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.gravity = Gravity.BOTTOM;
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    // With both sizes MATCH_PARENT the window covers the screen, and a zero dim amount leaves the
    // screen behind it undimmed.
    windowParams.dimAmount = 0f;
    window.setAttributes(windowParams);
  }

  protected void afterInject(View view) {
    mIvBack = view.findViewById(R.id.iv_back_offline_guide);
    recyclerView = view.findViewById(R.id.recyclerView_offline_guide);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    // Horizontal, so the cards scroll side by side.
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    guideAdapter = new GuideAdapter(R.layout.zaya_offline_guide_item,
        anchorShowItems);
    recyclerView.setAdapter(guideAdapter);
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mOnClickListener != null) {
      mOnClickListener.onDismiss(dialog);
    }
  }

  /**
   * The base implementation is not called, so no fragment state is written to the bundle.
   */
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
  }

  private class GuideAdapter extends BaseQuickAdapter<AnchorShowItem, BaseViewHolder> {

    public GuideAdapter(int layoutResId,
        List<AnchorShowItem> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder item, AnchorShowItem playListItem) {
      if (playListItem == null) {
        return;
      }
      // Holders are never reused, so the start margin given to the first card cannot carry over to
      // a holder that later shows another position.
      item.setIsRecyclable(false);
      // Only the first item gets a leading margin
      if (getData().indexOf(playListItem) == 0) {
        View view = item.getView(R.id.offline_guide_item_view);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The value is in pixels, not dp. indexOf finds the first equal element, so only the item
        // equal to the list's first element gets this margin.
        lp.setMarginStart(48);
        view.setLayoutParams(lp);
      }

      if (playListItem != null && playListItem.getHeadImg() != null) {
        RadiusImageView media = item.getView(R.id.iv_anchor_offline_guide);
        ImageLoader.load(media, playListItem.getHeadImg());
      } else {
        RadiusImageView media = item.getView(R.id.iv_anchor_offline_guide);
        media.setImageDrawable(getActivity().getResources().getDrawable(
            R.drawable.ic_anchor_defult));
      }

      if (!TextUtils.isEmpty(playListItem.getNickName())) {
        TextView name = item.getView(R.id.tv_nickname);
        name.setText(playListItem.getNickName());
        TextView age = item.getView(R.id.tv_age);
        // With age 24 this shows ",24" after the nickname, and a price of 30 becomes "30/min".
        age.setText("," + playListItem.getAge());

        TextView price = item.getView(R.id.tv_price);
        price.setText(playListItem.getPrice() + "/min");
      } else {
        TextView price = item.getView(R.id.tv_price);
        price.setVisibility(View.GONE);
      }

      item.getView(R.id.iv_call_me_guide)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog closes before the live screen opens. The liveFrom value records this
              // dialog as where the call came from.
              dismiss();
              UserSession.liveFrom = "OfflineGuideView";
              ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(),
                  playListItem.getVsid(),
                  "FromMySelfCall");
            }
          });

    }

  }

}

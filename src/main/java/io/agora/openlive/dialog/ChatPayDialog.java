/*
 * Shows a non-cancelable dialog with a head image and a two-column grid of products fetched from
 * the pay service at construction. The inner adapter and the charge button share selectPostion.
 * Tapping a cell stores its position and rebinds the grid to move the highlight, and the charge
 * button hands the product at that position to the pay service's payment dialog on the top
 * activity. The charge button leaves this dialog open. Show and dismiss animate with a 200 ms
 * scale and fade.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.ui.dialog.BaseListAdapter;
import app.ui.dialog.ListViewHolder;
import app.ui.media.ImageLoader;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

import java.util.List;

public class ChatPayDialog extends Dialog implements View.OnClickListener
{
	private View mDialogView;
	private View mContentView;
	private boolean isDismissing;
	private ChatPayDialog.OnPositiveClickListener mOnPositiveClickListener;
	private ChatPayDialog.OnNegativeClickListener mOnNegativeClickListener;
	private String headImage;
	/**
	 * Filled in init from the pay service; the adapter is built over this same list.
	 */
	public List<LiveProductItem> productItems;
	/**
	 * Index of the highlighted product. It starts on the first item and changes only when a grid
	 * cell is tapped.
	 */
	public int selectPostion = 0;

	public ChatPayDialog(@NonNull Context context , String headImg)
	{
		super(context);
		this.headImage = headImg;
		init();
	}

	/**
	 * Skips init, so there are no views, no products and no button listeners.
	 */
	public ChatPayDialog(@NonNull Context context , boolean cancelable , @Nullable OnCancelListener cancelListener)
	{
		super(context , cancelable , cancelListener);
	}

	/**
	 * Also skips init; only the theme is applied.
	 */
	public ChatPayDialog(@NonNull Context context , int themeResId)
	{
		super(context , themeResId);
	}

	private void init()
	{
		mContentView = LayoutInflater.from(getContext())
				.inflate( R.layout.dialog_chatpay , null , false);
		setContentView(mContentView);

		getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);

		mDialogView = mContentView.findViewById( R.id.ll_dialog);
		ImageView image = (ImageView) mContentView.findViewById(R.id.iv_head);
		ImageLoader.loadUrlThumbnail(image , headImage);
		findViewById( R.id.iv_go_charge).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Payment opens only when a top activity exists and is neither destroyed nor
				// finishing; otherwise the tap does nothing.
				if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed() && !ActivityStack.getInstance().getTopActivity().isFinishing())
				{
					// Guards the index. An empty list has size 0 with index 0, so 0 <= 0 returns
					// here without opening anything.
					if (productItems.size()<=selectPostion)
					{
						return;
					}
					LiveProductItem liveProductItem = productItems.get(selectPostion);
					// Passes the chosen item plus fixed remaining arguments to the pay service,
					// targeting the current top activity rather than this dialog's context.
					ServiceLocator.getService(IPayService.class).showPayDialog(ActivityStack.getInstance().getTopActivity() ,liveProductItem , 11 , "" ,"" , null ,0  );
				}
			}
		});

		findViewById( R.id.iv_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		RecyclerView mRvchatPay = (RecyclerView) findViewById(R.id.recyclerView);
		// Two columns, so items fill row by row: positions 0 and 1 on the first row, 2 and 3 on
		// the next.
		mRvchatPay.setLayoutManager(new GridLayoutManager(getContext(), 2));
		// Read once here. Later changes in the service are not shown unless this list object
		// itself changes.
		productItems = ServiceLocator.getService(IPayService.class).getProductItems();
		mRvchatPay.setAdapter(new ChatPayAdapter(getContext(),productItems));
	}

	public void dismiss()
	{
		dismiss(null);
	}

	@Override
	public void onClick(View v)
	{
		if (ClickUtils.isFastClick())
		{
		}
	}

	public void setOnNegativeClickListener(ChatPayDialog.OnNegativeClickListener listener)
	{
		mOnNegativeClickListener = listener;
	}

	public void setOnPositiveClickListener(ChatPayDialog.OnPositiveClickListener listener)
	{
		mOnPositiveClickListener = listener;
	}

	@Override
	public void show()
	{
		try
		{
			Activity host = CommonUtils.findActivity(getContext());
			// Returns without showing if the dialog is already visible or the host Activity is
			// finishing; a null host passes.
			if (isShowing() || (host != null && host.isFinishing()))
			{
				return;
			}
			// Guarded by the API 17 check because Activity.isDestroyed does not exist before it.
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed())
			{
				return;
			}
			// The window is shown before the animations start, since they run on views inside it.
			// Any exception is swallowed by the surrounding catch.
			super.show();
			ScaleAnimation animation = new ScaleAnimation(0.8F , 1.0F , 0.8F , 1.0F , Animation.RELATIVE_TO_SELF , 0.5F ,
					Animation.RELATIVE_TO_SELF , 0.5F);
			animation.setDuration(200);
			mDialogView.startAnimation(animation);
			AlphaAnimation alphaAnimation = new AlphaAnimation( 0.0F , 1.0F);
			alphaAnimation.setDuration(200);
			mContentView.startAnimation(alphaAnimation);
		} catch (Exception e)
		{
		}
	}

	public void dismiss(final Runnable runnable)
	{
		// While the fade-out runs, extra calls return at once and their runnables never run.
		if (isDismissing)
		{
			return;
		}
		if (!isShowing())
		{
			// Hidden already: no animation, and the callback runs synchronously.
			ChatPayDialog.super.dismiss();
			if (runnable != null)
			{
				runnable.run();
			}
			return;
		}

		// Set before animating and cleared in onAnimationEnd just before the window closes.
		isDismissing = true;
		ScaleAnimation animation = new ScaleAnimation(1.0F , 0.8F , 1.0F , 0.8F , Animation.RELATIVE_TO_SELF , 0.5F ,
				Animation.RELATIVE_TO_SELF , 0.5F);
		animation.setDuration(200);
		mDialogView.startAnimation(animation);

		AlphaAnimation alphaAnimation = new AlphaAnimation( 1.0F , 0.0F);
		alphaAnimation.setDuration(200);
		mContentView.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Close the window first, then run the caller's follow-up action.
				isDismissing = false;
				ChatPayDialog.super.dismiss();
				if (runnable != null)
				{
					runnable.run();
				}
			}
		});
	}

	public interface OnPositiveClickListener
	{
		void onClick();
	}

	public interface OnNegativeClickListener
	{
		void onClick();
	}


	/**
	 * An inner class, not static, so it reads and writes the dialog's selectPostion directly.
	 */
	public class ChatPayAdapter extends BaseListAdapter<LiveProductItem>
	{
		public ChatPayAdapter(Context context , List<LiveProductItem> data)
		{
			super(context , R.layout.layout_item_chatpay , data);
		}

		@Override
		public void bindindViewHolder(ListViewHolder holder , final int position , LiveProductItem livEvent)
		{
			// Prefixing "" turns the item count into text. The price line joins title and price
			// directly with no separator.
			holder.setText2(R.id.tv_bean_num ,"" +livEvent.getItemCount());
			holder.setText2(R.id.tv_price ,  livEvent.getTitle()+livEvent.getPrice());
			// Only the cell at selectPostion gets the highlighted background. Every other bound
			// cell is set back to the white one, which matters because recycled views keep their
			// old background.
			if (selectPostion ==position)
			{
				holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg);

			}else
				holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg_white);
			holder.getView(R.id.view_bg).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Stores the position captured at bind time and rebinds all cells, moving the
					// highlight. The charge button reads this value on its next tap.
					selectPostion= position;
					notifyDataSetChanged();
				}
			});
		}
	}
}

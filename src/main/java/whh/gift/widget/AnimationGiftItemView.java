package whh.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ludo.gameplay.R;

import app.gift.animation.AnimationHelper2;
import app.ui.media.ImageLoader;
import lib.base.model.gift.Gift;

/**
 * One row of the gift strip: sender, gift and "xN". It slides in, stays while the combo goes on,
 * and tells its listener when the stay is over so the controller can slide it out.
 */
public class AnimationGiftItemView extends FrameLayout {

    public interface GiftAnimationListener {
        void onShowFinished(int index);
    }

    /**
     * How long a row stays after its last count change.
     */
    private static final long STAY_MILLIS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GiftAnimationListener listener;
    private int index;
    private boolean idle = true;
    private boolean showing;
    private String currentGiftId;
    private String currentSendUserId;
    private int giftCount;

    private SimpleDraweeView senderView;
    private TextView senderNameView;
    private TextView giftNameView;
    private SimpleDraweeView giftPicView;
    private TextView countView;
    private AnimatorSet showSet;
    private AnimatorSet hideSet;

    private final Runnable stayOver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onShowFinished(index);
            }
        }
    };

    public AnimationGiftItemView(Context context) {
        super(context);
    }

    public AnimationGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        if (senderView == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_gift_animation, this, true);
            senderView = findViewById(R.id.iv_gift_sender);
            senderNameView = findViewById(R.id.tv_gift_sender_name);
            giftNameView = findViewById(R.id.tv_gift_item_name);
            giftPicView = findViewById(R.id.iv_gift_item_pic);
            countView = findViewById(R.id.tv_gift_item_count);
        }
        resetView();
        setVisibility(INVISIBLE);
        idle = true;
        showing = false;
    }

    /**
     * Takes the gift to show; false (nothing to show) for a null gift.
     */
    public boolean bindGift(Gift gift) {
        if (gift == null) {
            return false;
        }
        if (senderView == null) {
            initView();
        }
        currentGiftId = gift.giftId;
        currentSendUserId = gift.sendUserId;
        giftCount = gift.giftCount;
        senderNameView.setText(gift.sendUserName == null ? "" : gift.sendUserName);
        giftNameView.setText(getContext().getString(R.string.str_send_gift, gift.giftName == null ? "" : gift.giftName));
        countView.setText("x" + giftCount);
        if (!TextUtils.isEmpty(gift.sendUserPic)) {
            ImageLoader.loadUrlImage(senderView, gift.sendUserPic);
        } else {
            senderView.setImageURI((String) null);
        }
        if (!TextUtils.isEmpty(gift.giftPic)) {
            ImageLoader.loadUrlImage(giftPicView, gift.giftPic);
        } else {
            giftPicView.setImageURI((String) null);
        }
        idle = false;
        return true;
    }

    /**
     * Shows a new count on the showing row and starts its stay again.
     */
    public void setGiftCount(int count) {
        giftCount = count;
        if (countView != null) {
            countView.setText("x" + giftCount);
            AnimationHelper2.createBounceIn(countView).start();
        }
        if (showing) {
            handler.removeCallbacks(stayOver);
            handler.postDelayed(stayOver, STAY_MILLIS);
        }
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCurrentShowStatus(boolean showing) {
        this.showing = showing;
    }

    public String getCurrentGiftId() {
        return currentGiftId;
    }

    public String getCurrentSendUserId() {
        return currentSendUserId;
    }

    public void setGiftAnimationListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the row in from the left, bounces the count, then starts the stay.
     */
    public void startShowAnimation() {
        showing = true;
        setAlpha(1f);
        setTranslationY(0f);
        setVisibility(VISIBLE);
        float from = getWidth() > 0 ? -getWidth() : -getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator slideIn = AnimationHelper2.createSlideX(this, from, 0f, 300, new DecelerateInterpolator());
        showSet = new AnimatorSet();
        showSet.play(slideIn).before(AnimationHelper2.createBounceIn(countView));
        showSet.start();
        handler.removeCallbacks(stayOver);
        handler.postDelayed(stayOver, STAY_MILLIS);
    }

    /**
     * Moves the row up while fading it out; when done the row is hidden and reset.
     */
    public AnimatorSet startHideAnimation() {
        handler.removeCallbacks(stayOver);
        hideSet = new AnimatorSet();
        hideSet.play(AnimationHelper2.createSlideFade(this, 0f, -getHeight() / 2f, 300, 0));
        hideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                resetView();
            }
        });
        hideSet.start();
        return hideSet;
    }

    public void cancelAnimations() {
        handler.removeCallbacks(stayOver);
        if (showSet != null) {
            showSet.cancel();
        }
        if (hideSet != null) {
            hideSet.cancel();
        }
    }

    public void resetView() {
        setAlpha(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        currentGiftId = null;
        currentSendUserId = null;
        giftCount = 0;
    }
}

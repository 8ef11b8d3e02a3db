/*
 * Shows incoming gifts on a fixed array of item views, merging repeated gifts from the same sender
 * and queueing the rest. addGift first tries to fold a gift into a view already showing the same
 * gift from the same user. Otherwise the gift is enqueued, either merging its count into a queued
 * entry or appended. A gift entering an empty queue is dispatched at once to free views. Later
 * gifts wait until a view finishes hiding, which marks it idle and dispatches again. initViews
 * must run first: it stores, indexes and wires the views.
 */
package app.gift.controller;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;
import java.util.Vector;

import lib.base.model.gift.Gift;
import whh.gift.widget.AnimationGiftItemView;

public class CommonGiftController implements AnimationGiftItemView.GiftAnimationListener {

    /**
     * Returning true stops findView at that index, so matchers that always return false make
     * findView visit every view.
     */
    public interface ViewMatcher {
        boolean matches(AnimationGiftItemView view, int index);
    }

    private AnimationGiftItemView[] itemViews;
    private String tag = "CommonGiftController";

    /**
     * Pending gifts in arrival order; pollNextGift takes from the head.
     */
    private List<Gift> queue = new Vector<>();// 礼物队列

    /**
     * 礼物排序的情况有两种
     * 1、连刷，根据礼物ID和sendUserId属性，判断队列是否有可以连技的礼物
     * 2、不能连招，则直接加入动画队列里就行
     * 判断队列是否为空，若是空，则直接执行动画，否则加入队尾队列，然后轮询到页面执行动画逻辑
     */
    private void enqueueGift(Gift msg, boolean enableMerge) {
        String msgDes = "add gift  " + new Gson().toJson(msg);

        // 先判断队列是否为空
        if (queue.size() == 0) {
            // 队列为空，直接执行
            queue.add(msg);
            dispatchGifts();
            return;
        }

        if (enableMerge) {
            boolean isMerged = false;
            for (Gift giftMsg : queue) {
                boolean isSameGift = giftMsg.giftId.equals(msg.giftId);
                boolean isSameUser = giftMsg.sendUserId.equals(msg.sendUserId);
                if (isSameGift && isSameUser) {
                    isMerged = true;
                    // 在队列里找一个礼物，若是连击中的礼物，就把当前礼物数量累加
                    giftMsg.giftCount += msg.giftCount;
                    // Only the first matching queued entry receives the count.
                    break;
                }
            }
            if (!isMerged) {
                queue.add(msg);
            }
        } else {
            queue.add(msg);
        }
    }

    private int findView(ViewMatcher matcher) {

        for (int i = 0; i < itemViews.length; i++) {
            if (matcher.matches(itemViews[i], i)) {
                return i;
            }
        }
        // -1 means no view matched; tryCombine relies on this to report failure.
        return -1;
    }

    private Gift pollNextGift() {
        if (queue.size() != 0) {
            return queue.remove(0);
        }
        return null;
    }

    private boolean tryCombine(final Gift gift) {
        return findView(new ViewMatcher() {
            @Override
            public boolean matches(AnimationGiftItemView view, int index) {
                // A view merges only while it is showing and both gift id and sender id match.
                if (view.isShowing() && TextUtils.equals(view.getCurrentGiftId(), gift.giftId) &&
                        TextUtils.equals(view.getCurrentSendUserId(), gift.sendUserId)) {
                    // 连招
                    view.setGiftCount(gift.giftCount);
                    return true;
                }
                return false;
            }
        }) > -1;
    }

    private void animateView(final AnimationGiftItemView view) {
        // Clearing the showing state before hiding stops tryCombine from merging new gifts into a
        // view that is leaving.
        view.setCurrentShowStatus(false);

        AnimatorSet animatorSet = view.startHideAnimation();
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only after the hide ends does the view count as idle again, which lets
                    // dispatchGifts hand it the next gift.
                    view.setIdle(true);

                    // Once animation reach outX, dequeue next message
                    dispatchGifts();
                }
            });
        }
    }

    private void dispatchGifts() {
        if (isQueueEmpty()) return;

        findView(new ViewMatcher() {
            @Override
            public boolean matches(AnimationGiftItemView view, int index) {
                // A free view is one that is neither showing nor busy. Each such view takes the
                // next queued gift, and bindGift's result decides whether its show animation
                // starts.
                if (!view.isShowing() && view.isIdle()) {
                    Gift gift = pollNextGift();
                    if(view.bindGift(gift)){
                        // 成功，可以显示动画
                        view.startShowAnimation();
                    }
                    // Returning false keeps the walk going, so every free view is offered a gift
                    // in one pass.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onShowFinished(int index) {
        // The index is a position in itemViews, matching the index assigned in initViews.
        AnimationGiftItemView itemView = itemViews[index];
        animateView(itemView);
    }

    public void clearGifts() {

        findView(new ViewMatcher() {
            @Override
            public boolean matches(AnimationGiftItemView view, int index) {
                view.cancelAnimations();
                view.resetView();
                view.setVisibility(View.GONE);
                view.setCurrentShowStatus(false);
                view.setIdle(true);
                // Returning false makes findView reset every view, not just the first.
                return false;
            }
        });

        if (queue != null) queue.clear();
    }

    public boolean isQueueEmpty() {
        return queue.size() == 0;
    }

    /**
     * <p> 在页面接受礼物队列时，存在两种情况
     * 1、可连送
     * 2、不可连刷
     */
    public void submitGift(Gift gift) {
        // Gifts submitted before initViews are dropped.
        if (itemViews == null) return;

        addGift(gift, true);

    }

    public void addGift(Gift gift, boolean enableMerge) {
        // When merging is off, tryCombine is skipped and the gift is always queued.
        if (enableMerge && tryCombine(gift)) {
            // 连刷
        } else {
            // 不能连刷，则轮询入队
            enqueueGift(gift, enableMerge);
        }
    }

    public void release() {
        clearGifts();
    }

    public void initViews(@NonNull AnimationGiftItemView... views) {
        this.itemViews = views;
        findView(new CommonGiftController.ViewMatcher() {
            @Override
            public boolean matches(AnimationGiftItemView view, int index) {
                view.setIndex(index);
                view.initView();
                view.setGiftAnimationListener(CommonGiftController.this);
                return false;
            }
        });
    }
}

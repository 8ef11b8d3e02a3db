package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.common.user.AccountDetail;

/**
 * Refreshes the stored user's balance and VIP state from the server (through
 * ZayaAccountDetailHelper). The listener is told only after a non-null detail has been saved, so it
 * can read the new values from UserManager.
 */
public class AccountHelper {

    public static void refresh(final OnRefreshListener listener) {
        queryAccountDetail(listener);
    }

    public static void refreshAccount(final OnRefreshListener listener) {
        queryAccountDetail(listener);
    }

    public static void refreshUserInfo(final OnRefreshListener listener) {
        queryAccountDetail(listener);
    }

    /**
     * listener may be null, in which case the refresh only updates the stored user.
     */
    public static void queryAccountDetail(final OnRefreshListener listener) {
        ZayaAccountDetailHelper.refreshAccountDetail(new ZayaAccountDetailHelper.AccountDetailListener() {
            @Override
            public void onAccountDetail(AccountDetail accountDetail) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * After a purchase: refreshes the account, then posts PayFinishEvent (vipPurchased when isVip).
     */
    public static void refreshAccountDetail(boolean isVip) {
        ZayaAccountDetailHelper.refreshVipStatus(isVip);
    }

    public interface OnRefreshListener {
        void onSuccess();
    }
}

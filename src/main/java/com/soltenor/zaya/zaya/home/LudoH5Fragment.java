/*
 * Shows the Ludo game entry: the user's gold balance and avatar, a VIP join row, a play row and a
 * coin purchase row. The displayed data comes from the stored registration profile and is
 * refreshed in onResume and whenever the fragment becomes visible. isVip, set during that refresh,
 * decides whether the play row opens the game web page or the VIP dialog. The game URL joins a
 * remotely configured base address with the app id, user ids and token.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenor.zaya.common.base.BaseFragment;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.dialog.ZayaVipDialog;
import com.dynamicload.framework.app.AppContextHolder;


/**
 * Ludo游戏
 */
public class LudoH5Fragment extends BaseFragment {

    /**
     * Defaults to false, so until dealUserInfo has run the play row shows the VIP dialog instead
     * of the game.
     */
    private boolean isVip;
    private ImageView iv_ludo_head;
    private LinearLayout lin_play_ludo;
    private LinearLayout lin_join_zaya_vip;
    private TextView tv_user_gold;
    private LinearLayout lin_pay_coin;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ludo_h5;
    }

    @Override
    protected void afterInject(View view) {
        super.afterInject(view);
        iv_ludo_head = view.findViewById(R.id.iv_ludo_head);
        lin_play_ludo = view.findViewById(R.id.lin_play_ludo);
        lin_join_zaya_vip = view.findViewById(R.id.lin_join_zaya_vip);
        tv_user_gold = view.findViewById(R.id.tv_user_gold);
        lin_pay_coin = view.findViewById(R.id.lin_pay_coin);
        lin_join_zaya_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               jumpToVipActivity();
            }
        });

        lin_play_ludo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                // If the remote entry is empty or null the tap does nothing at all, not even the
                // VIP dialog.
                String remoteLudoUrl =  ConfigHelper.getRemoteConfig("ludo-mobile-url");
                Logger.log("tag","remoteLudoUrl="+remoteLudoUrl);
                if (TextUtils.isEmpty(remoteLudoUrl))
                    return;
                // With a base value B the final address is B followed by
                // "?appId=...&roomId=1001&gameRole=1&userId=...&uid=...&token=...", with userId
                // from UserManager and uid and token from the stored profile.
                String  loadUrl = "?appId=" + AppConfig.getAppId() + "&roomId=1001&gameRole=1&userId=" + UserManager.getUserId() + "&uid=" + registerBean.userInfo.id + "&token=" + registerBean.token;
                loadUrl = remoteLudoUrl+loadUrl;
                if(isVip)
                    Navigator.openWebPage(getActivity(),loadUrl,"NO_TITLE");
                else
                    jumpToVipActivity();


            }
        });

        lin_pay_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ZayaLiveDiamondsDialog(getActivity()).show();
            }
        });

    }


    /**
     * Showing the dialog does not navigate; the VIP screen opens only when the dialog's join
     * listener fires.
     */
    private void jumpToVipActivity(){
        ZayaVipDialog vipDialog = new ZayaVipDialog(getActivity());
        vipDialog.setOnJoinListener(new ZayaVipDialog.JoinListener() {
            @Override
            public void join() {
                Navigator.openVip();
            }
        });
        vipDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        dealUserInfo();
    }

    /**
     * The tv_user_gold check stops a refresh before afterInject has bound the views, since this
     * hint can arrive before the fragment's view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && tv_user_gold != null) {
            Logger.log("tag", "isVisibleToUser=" + isVisibleToUser);
            dealUserInfo();
        }
    }

    /**
     * When no profile is stored, nothing is updated and the earlier isVip and displayed values
     * remain. Otherwise the gold is shown as plain text, for example 250 becomes "250", and the
     * join row is hidden for VIP users and shown for everyone else.
     */
    private void dealUserInfo(){
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if(registerBean!=null){
            UserInfoBean userInfo = registerBean.userInfo;
            isVip = userInfo.isVip();
            long gold = userInfo.gold;
            tv_user_gold.setText(""+gold);
            ImageLoader.load(iv_ludo_head,userInfo.headImg,userInfo.sex);
            if(isVip)
                lin_join_zaya_vip.setVisibility(View.GONE);
            else
                lin_join_zaya_vip.setVisibility(View.VISIBLE);

        }
    }




}

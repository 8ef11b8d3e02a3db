/*
 * Declares the app's main screen and dialog entry points: player, home, personal, web, VIP and
 * purchase screens; VIP, diamond and free-card dialogs; account and match-card queries;
 * permissions, reports, feedback and event reporting. Methods returning Dialog give the Dialog
 * object to the caller, and several take an OnDismissListener for when it closes.
 */
package com.soltenor.service.zaya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@ImplementedBy("com.soltenor.zaya.zaya.api.ZayaServiceImp")
public interface ZayaService extends Serializable {
    Dialog getRandomToPopularDialog(Activity activity);
    void goPlayerActivity(Activity activity, final String liveId);
    Dialog getVipDialog(final Activity context, final int source, DialogInterface.OnDismissListener onDismissListener);
    /**
     * Overloaded below with a changeTab flag; this form takes no flag.
     */
    void getAccountDetial();
    void startHomeActivity(Context context, int position);
    void startPersonalPage(Context context, String circleId, String profileUrl, boolean starPanado, String nickname);
    void startNormalWebview(Context context, String url, String tag);

    void startVipActivity();
    void startPurchaseActivity(Context context, String adPositionId, int price);
    Dialog getBeVipAndFreeCardDialog(int invalid);
    void setUserFreeCard(int status);

    boolean needShowRandomTopPopularDialog();

    void getAccountDetial(boolean changeTab);
    void startOfflineGuideView(List<String[]> indexList, DialogInterface.OnDismissListener clickListener2);

     void  downApk(String serviceVersion);
    void startWebView(Context context, String url, String tag);
    void anchorAppraisal(int anchorId, String liveId,String userId,String motto, String tags,int stars);
    void startGoRandomFinishActivity(String userId, String roomId, Activity activity, HashMap<String, String> hashMap, boolean istop1, ZayaServiceListener listener);

    /**
     * The second overload is the same call without the extra string.
     */
    Dialog getDiamondDialog(Context ctx, String extra, DialogInterface.OnDismissListener onDismissListener);
    Dialog getDiamondDialog(Context ctx, DialogInterface.OnDismissListener onDismissListener);
    /**
     * Returns nothing; the counts are stored in UserSession.
     */
    void queryMatchCardNum();

    Dialog getBuyBeanSuccessDialogNormal(int buyCount);
    /**
     * Returns an int while getMatchPrice returns a String, so the two prices can't be compared
     * directly.
     */
    int getFreecardlinkPrice();

    void handlerCAMERA_AND_AUDIOTask(Activity ctx);
    boolean hasCAMERA_AND_AUDIOPermission(Activity ctx);
    String getGuideSVipStyle();
    String getMatchPrice();
    String getAppConfigByKey(String key) ;//获取配置键值

    void goReportActivity(String liveId,String anchorId);//SVIP主播跳转举报页面
    void showReportDialog(String liveId,String anchorId);//SVIP主播显示举报dialog
    void startFeedbackActivity(int type);//SVIP跳转反馈页面
    void showSuperRewardVipDialog(int type);//SVIP主播显示奖励dialog


    //功能类

    Object getIjkPlayer();
        /**
         * The public modifier is implicit in an interface and changes nothing.
         */
        public void showRecListDialog();


    //报备
    void showReportPopWindow(View view, String linkId,String anchorId);

    //接口打点
    void robotAEvent(String requestType) ;

    void robotACallFromStatusAndSelfCall(String messageId);


}

/*
 * Shows a VIP center screen built from the locally cached account record, then refreshed by two
 * network requests. After the views are bound, the avatar and nickname are filled in straight away
 * from the cache. One callback writes gold and pay status back into the cache and shows the VIP
 * due date. The other sets the level icons, the experience text, the progress bar width and a
 * colour theme picked from grade bands. The renew button opens the purchase flow and tags where it
 * came from; the back button closes the screen.
 */
package com.soltenor.zaya.zaya.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserLevelBean;
import com.soltenor.zaya.common.widget.RadiusImageView;
import io.agora.openlive.data.QueryLevelAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ImageLoader;
import app.ui.media.LayoutUtils;
import app.ui.media.LevelIcon;
import app.navigation.Navigator;
import com.ludo.gameplay.R;
import app.core.feature.main.level.LevelApi;
import app.network.account.AccountApi;
import app.core.framework.pay.PurchaseSource;
import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;

public class VipCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Top grade: at this grade the next-level icon is hidden, the progress bar is drawn full width
     * and the experience text is removed.
     */
    private static final int MAX_GRADE = 10;

    private ImageView backButton;
    private RadiusImageView avatarView;
    private TextView nameText;
    private TextView renewText;
    private TextView dueDateText;
    private ImageView levelIcon;//等级图标
    private ImageView levelIcon1;//等级图标
    private ImageView levelIcon2;//等级图标
    private TextView expText;
    private TextView reachLevelText;
    private View lineLeft;
    private View progressLine;
    private View dotView;
    private ImageView topBackground;

    /**
     * Copied from the cached user info in loadUserInfo; vipExpire is set later by the
     * account-detail callback.
     */
    private String avatarUrl;
    private String nickname;
    private String vipExpire;
    /**
     * Record loaded once in loadUserInfo; the account-detail callback loads its own fresh copy to
     * update and save instead of using this field.
     */
    private RegisterBean registerBean;
    private UserInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vipcenter;
    }

    @Override
    public void initViews() {
        super.initViews();

        nameText = findViewById(R.id.tv_name_vipcenter);
        dueDateText = findViewById(R.id.tv_due_date_vipcenter);
        backButton = findViewById(R.id.iv_back_vipcenter);

        renewText = findViewById(R.id.tv_renew_vipcenter);
        avatarView = findViewById(R.id.iv_avatar_vipcenter);
        levelIcon = findViewById(R.id.iv_level);
        levelIcon1 = findViewById(R.id.iv_level_1);
        levelIcon2 = findViewById(R.id.iv_level_2);
        expText = findViewById(R.id.tv_exp);
        lineLeft = findViewById(R.id.view_line_left);
        progressLine = findViewById(R.id.view_line);
        dotView = findViewById(R.id.view_dot);
        topBackground = findViewById(R.id.iv_bg_top);
        reachLevelText = findViewById(R.id.tv_reach_lv);

        // Mirrors the back arrow so it points the right way in right-to-left layouts.
        if (LayoutUtils.isRtl(context)) {
            backButton.setRotation(180f);
        }

        backButton.setOnClickListener(this);

        renewText.setOnClickListener(this);

        // Runs only after every view field has been looked up, because the synchronous avatar and
        // name code and both callbacks write into those views.
        loadUserInfo();

        // Optional config value, parsed as an integer: "5" gives "Reach Lv.5". An empty or
        // non-numeric value leaves the label with whatever text the layout gives it, because the
        // parse error is swallowed.
        String vipCustomerLevel = ServiceLocator.getService(ZayaService.class).getAppConfigByKey("vip_customer_level");
        if (!TextUtils.isEmpty(vipCustomerLevel)){
            try {
                int level = Integer.parseInt(vipCustomerLevel);
                reachLevelText.setText("Reach Lv."+level);
            }catch (Exception ignored){}
        }

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // With no cached record or no user info, nothing is requested or filled in, so the screen
        // keeps its layout defaults.
        registerBean = UserManager.loadRegisterBean(this);
        if (registerBean == null) {
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            return;
        }

        AccountAo accountAo = new AccountAo();
        accountAo.userId = userInfo.userId;
        AccountApi.getAccountDetail(accountAo, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail data) {
                if (data != null) {
                    // Updates only gold and payStatus in the stored record and saves it back, so
                    // other screens reading the cache see the server values.
                    RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                    registerBean.userInfo.gold = data.gold;
                    registerBean.userInfo.payStatus = data.payStatus;
                    UserManager.saveRegisterBean(AppContextHolder.getContext(), registerBean);

                    vipExpire = data.vipExpire;

                    if (vipExpire == null){
                        return;
                    }
                    // Shows the first eleven characters of the expiry string after the due-date
                    // label, so the string must be at least eleven characters long; a null expiry
                    // leaves the label unchanged.
                    dueDateText.setText(getText(R.string.str_due_date) + " " + vipExpire.substring(0, 11));
                }
            }
        });
        QueryLevelAo queryLevelAo = new QueryLevelAo();
        queryLevelAo.userId = userInfo.userId;
        LevelApi.queryLevel(queryLevelAo, new RetrofitCallback<UserLevelBean>() {
            @Override
            public void onSuccess(UserLevelBean data) {

                // Any exception while filling the level section is caught and its message shown as
                // a toast. This includes a non-numeric nextGrade. Steps after the failing line are
                // skipped.
                try {
                    showLevelIcon(levelIcon, data.grade);
                    showLevelIcon(levelIcon1, data.grade);
                    // At the top grade the icon is INVISIBLE, which keeps its space. With no next
                    // grade it is GONE, which gives its space up.
                    if (data.grade == MAX_GRADE) {
                        levelIcon2.setVisibility(View.INVISIBLE);
                    } else {
                        if (TextUtils.isEmpty(data.nextGrade)) {
                            levelIcon2.setVisibility(View.GONE);
                        } else {
                            int nextGrade = Integer.parseInt(data.nextGrade);
                            showLevelIcon(levelIcon2, nextGrade);
                        }
                    }
                    // Both numbers are shown doubled: curExp 30 and upgradeExp 20 give "60/100".
                    expText.setText(data.curExp * 2 + "/" + ((data.curExp + data.upgradeExp) * 2));
                    View lineView = findViewById(R.id.view_line);
                    // The track's width is read when the response arrives; before layout it is 0,
                    // and the clamps below then give the bar a width of 0.
                    int width = lineView.getWidth();
                    double dWidth = 1.0;
                    // The fraction of the way to the next grade, scaled to the track width; dWidth
                    // forces floating-point division. Example: curExp 30, upgradeExp 20, width 500
                    // gives 0.6 × 500 = 300 px. If both values are 0 the result is NaN, which
                    // casts to 0.
                    double dp = (data.curExp * dWidth / (data.curExp + data.upgradeExp)) * width;
                    int w = (int) dp;
                    // A width of 0 in ConstraintLayout.LayoutParams means match constraints, which
                    // would stretch the bar, so 0 becomes 1 px.
                    if (w == 0) {
                        w = 1;
                    }
                    // Clamped to the track width, and forced to full width at the top grade
                    // whatever the experience numbers are.
                    if (w > width || data.grade == MAX_GRADE) {
                        w = width;
                    }
                    // Only the filled part, lineLeft, is resized; progressLine keeps its layout
                    // size and serves as the background track.
                    ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) lineLeft.getLayoutParams();
                    llp.width = w;
                    lineLeft.setLayoutParams(llp);

                    if (data.grade == MAX_GRADE) {
                        expText.setVisibility(View.GONE);
                    }
                    // Grade bands pick the theme: 0, then 1–2, 3–5, 6–8 and 9–10. Any other grade
                    // keeps the layout's default drawables and colours.
                    switch (data.grade) {
                        case 0:
                            topBackground.setImageResource(R.drawable.shape_vipcenter_bg_top_0);
                            progressLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_0);
                            lineLeft.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_0);
                            dotView.setBackgroundResource(R.drawable.iv_dot_1);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_1);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_1);
                            expText.setTextColor(getResources().getColor(R.color.color_a09b8b));
                            break;
                        case 1:
                        case 2:
                            topBackground.setImageResource(R.drawable.shape_vipcenter_bg_top_1);
                            progressLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_1);
                            lineLeft.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_1);
                            dotView.setBackgroundResource(R.drawable.iv_dot_2);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_2);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_2);
                            expText.setTextColor(getResources().getColor(R.color.color_3090ff));
                            break;
                        case 3:
                        case 4:
                        case 5:
                            topBackground.setImageResource(R.drawable.shape_vipcenter_bg_top_2);
                            progressLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_2);
                            lineLeft.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_2);
                            dotView.setBackgroundResource(R.drawable.iv_dot_3);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_3);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_3);
                            expText.setTextColor(getResources().getColor(R.color.color_ffbf3a));
                            break;
                        case 6:
                        case 7:
                        case 8:
                            topBackground.setImageResource(R.drawable.shape_vipcenter_bg_top_3);
                            progressLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_3);
                            lineLeft.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_3);
                            dotView.setBackgroundResource(R.drawable.iv_dot_4);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_4);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_4);
                            expText.setTextColor(getResources().getColor(R.color.color_91eaff));
                            break;
                        case 9:
                        case 10:
                            topBackground.setImageResource(R.drawable.shape_vipcenter_bg_top_4);
                            progressLine.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_4);
                            lineLeft.setBackgroundResource(R.drawable.shape_vipcenter_bg_top_r3_4);
                            dotView.setBackgroundResource(R.drawable.iv_dot_5);
                            renewText.setBackgroundResource(R.drawable.shape_vipcenter_renew_bg_5);
                            expText.setBackgroundResource(R.drawable.ic_vipcenter_exp_5);
                            expText.setTextColor(getResources().getColor(R.color.color_c614c6));
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }
        });

        // Filled in from the cache right away, before either request returns.
        avatarUrl = userInfo.headImg;
        nickname = userInfo.nickname;
        // The check on nameText also guards the avatar load.
        if (nameText != null) {
            ImageLoader.loadUrlThumbnail(avatarView, avatarUrl);
            nameText.setText(userInfo.nickname);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by comparing them with the two listened-to fields; clicks from any
        // other view do nothing.
        if(v.equals(backButton)){
            finish();
        }else if (v.equals(renewText)) {
            // Opens the purchase screen and sets the static PurchaseSource tags that mark this
            // screen as the entry point. The tags are set after openVip is called.
            Navigator.openVip();
            PurchaseSource.fromPage = "FromVipClubActivity";
            PurchaseSource.fromTag = "FromVipClubActivity";
            PurchaseSource.sourceCode = "8888";
        }
    }

    /**
     * Thin wrapper that passes the grade and the view to LevelIcon.setLevelIcon in its own
     * argument order.
     */
    public void showLevelIcon(ImageView imageView, int grade) {
        LevelIcon.setLevelIcon(grade, imageView);
    }

}

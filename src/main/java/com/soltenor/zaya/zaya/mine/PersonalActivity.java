/*
 * Shows a user's profile page: name, age, gender, level, ID, region, online state, a photo pager
 * with matching thumbnails, and a list of secret pictures, plus chat, call and edit or report
 * actions. Startup reads the target user from the intent and compares it with the signed-in
 * account. For the user's own page, the detail is built locally and albums and secrets are
 * fetched. For anyone else, the server detail is fetched, then the online state. Both paths end in
 * bindDetail. The shared goddessDetail and picList fields feed the pager, the thumbnail adapter
 * and the click handlers. EventBus events and the editor's result refresh the page after edits.
 */
package com.soltenor.zaya.zaya.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.agora.IArgoraService;
import app.socket.ServiceLocator;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.AccountAo;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.util.DensityUtils;
import app.ui.media.ImageLoader;
import app.ui.media.LayoutUtils;
import app.ui.media.LevelIcon;
import com.melveria.liabrary.permission.PermissionConstants;
import app.ui.dialog.SpacingItemDecoration;
import com.ludo.gameplay.R;
import app.navigation.Navigator;
import app.dialog2.MatchDialog;
import com.soltenor.zaya.zaya.model.IntWrapper;
import com.soltenor.zaya.zaya.guide.PersonGuide;
import app.helpers.ReportMenu;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import io.agora.openlive.data.ZayaAppEventInformAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEventPhotoEdit;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import com.soltenor.zaya.zaya.vip.SecretPicPager;
import lib.app.core.main.widget.banner.PageClickListener;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import app.util.ClickUtils;
import app.util.SpUtils;
import com.quvideo.xiaoying.common.Utils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for EditUserInfoActivity; onActivityResult acts on it only when the page shows
     * the signed-in user.
     */
    private static final int EDIT_REQUEST_CODE = 1006;

    private ImageView mIvBack;
    private ImageView ivEdit;
    private ImageView ivMessage;
    private ImageView ivCallMeBg;

    /**
     * Copies of the signed-in account's fields, filled by onActivityResult and userUpdateEvent;
     * age stays a string until bindSelfInfo parses it.
     */
    int sex;
    private String nickname;
    private String headImg;
    private String age;
    /**
     * From the "canEdit" extra: when true the top-right icon opens the editor and the bottom bar
     * is hidden, otherwise it opens the report menu.
     */
    public boolean canEdit;
    /**
     * Caller tag from the intent; only "pupularfragment" and "VideoFragment" enable the free-card
     * styling and free-card setup before a call.
     */
    private String from;

    private String userId;
    /**
     * Sent as appId when requesting another user's detail.
     */
    private String targetAppId;

    /**
     * Profile being shown; null until loadProfile (own page) or the detail callback (others) sets
     * it, so click paths check for null first.
     */
    public ZayaGoddessDetail goddessDetail;

    private TextView tvName;
    private TextView tvDescription;
    private TextView tvOnline;
    private TextView tvAge;
    private Group callMeGroup;

    private TextView tvSecretDetail;
    private View bottomLayout;

    private ImageView ivSex;
    private ImageView ivOnline;
    private TextView tvCallMePrice;

    private RecyclerView secretRecycler;
    private RecyclerView albumRecycler;
    /**
     * Dismissed in onStop if it is still showing.
     */
    public PopupWindow popupWindow;

    /**
     * Thumbnails of picList; tapping one moves the pager to the same index, which works because
     * both are given the same list.
     */
    private ThumbnailAdapter albumAdapter;
    private com.soltenor.zaya.zaya.mine.GoddessSecretAdapter goddessAdapter;

    private UserInfoBean userInfoBean;
    /**
     * True only when the "userId" extra equals the signed-in user's id.
     */
    private boolean isSelf = false;

    /**
     * Created with the activity on the main thread, so delayed runnables posted here touch views
     * on that thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * Same list instance handed to goddessAdapter, so showSecrets must clear and refill it rather
     * than replace it.
     */
    private List<ZayaSecretPicBean> details;
    private SecretPicPager secretPager;

    private boolean pendingFlag = false;

    private ViewGroup secretTitleLayout;
    /**
     * Set true after the first bindDetail.
     */
    private boolean hasLoaded;
    /**
     * Set to "vip" or "not vip" on each click in onClick and passed to the full-screen picture
     * viewer.
     */
    private String userCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void afterInject() {
        // Extras are read before the account checks; a missing "userId" just means the page is not
        // the user's own.
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getStringExtra("from");
        targetAppId = getIntent().getStringExtra("targetAppId");
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        RegisterBean registerBean = UserManager.loadRegisterBean(this);
        // Later steps read the token and user id from the saved registration, so without it the
        // screen closes at once.
        if (registerBean == null) {
            finish();
            return;
        }

        userInfoBean = registerBean.userInfo;
        if (userInfoBean.userId == null) {
            finish();
            return;
        }

        // equals is called on the account id, which is known non-null here, so a null extra gives
        // isSelf false.
        if (userInfoBean.userId.equals(userId)) {
            isSelf = true;
        }

        mIvBack = findViewById(R.id.iv_back);
        secretPager = findViewById(R.id.secretPicPager);
        ivEdit = findViewById(R.id.iv_edit);
        tvName = findViewById(R.id.tv_name);
        callMeGroup = findViewById(R.id.call_me_group);
        tvDescription = findViewById(R.id.live_onetoone_girl_descript);
        tvOnline = findViewById(R.id.tv_online);
        ivOnline = findViewById(R.id.iv_online);
        ivSex = findViewById(R.id.iv_sex);
        tvAge = findViewById(R.id.tv_age);
        ivMessage = findViewById(R.id.iv_message);
        ivCallMeBg = findViewById(R.id.iv_call_me_bg);
        bottomLayout = findViewById(R.id.rl_btn);

        tvCallMePrice = findViewById(R.id.tv_call_me_price);
        // All four views share onClick, which dispatches by comparing the clicked view with each
        // field.
        mIvBack.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivCallMeBg.setOnClickListener(this);

        // Adapters and layouts must exist before loadProfile, because bindDetail and showSecrets
        // write to them.
        initRecyclerViews();
        // Enables userUpdateEvent and getUpAnchorInfoAo; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadProfile();
        // Start time; onDestroy turns it into seconds spent on the page.
        crateTime = System.currentTimeMillis();

        // The call group shows only for VIP or paying users.
        if (UserManager.isVip() || UserManager.hasPaid()) {
            callMeGroup.setVisibility(View.VISIBLE);
        } else {
            callMeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Both lists scroll horizontally. The secret views are looked up inside the ll_parent_adapter
     * container, the album list in the activity layout.
     */
    private void initRecyclerViews() {
        View detail = findViewById(R.id.ll_parent_adapter);

        secretTitleLayout = detail.findViewById(R.id.ll_secret_title);
        tvSecretDetail = detail.findViewById(R.id.tv_secret_girl_detail);
        albumRecycler = findViewById(R.id.recyclerView_album);
        secretRecycler = detail.findViewById(R.id.recyclerView_secret);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);

        albumRecycler.setLayoutManager(layoutManager);
        secretRecycler.setLayoutManager(manager);
        albumAdapter = new ThumbnailAdapter(R.layout.layout_person_imageview_small, null);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (secretPager != null) {
                    secretPager.setPageIndex(position);
                }
            }
        });
        albumRecycler.setAdapter(albumAdapter);
        // 4 dp gap between thumbnails.
        int spaceMargin = DensityUtils.dpToPx(AppContextHolder.getContext(), 4);
        albumRecycler.addItemDecoration(new SpacingItemDecoration(spaceMargin, spaceMargin, 0, 0));

        details = new ArrayList<>();
        goddessAdapter = new com.soltenor.zaya.zaya.mine.GoddessSecretAdapter(this, details, true, userId);
        // This manager replaces the one set on secretRecycler earlier; both are horizontal, and
        // this one stays in effect.
        LinearLayoutManager detailLayout = new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // 18 dp passed as the second spacing value for each secret item.
        int bottomMargin = DensityUtils.dpToPx(AppContextHolder.getContext(), 18);
        secretRecycler.addItemDecoration(new SpacingItemDecoration(0, bottomMargin, 0, 0));
        secretRecycler.setLayoutManager(detailLayout);
        secretRecycler.setAdapter(goddessAdapter);
    }

    /**
     * Asks the server for the state of the shown user's vsId, sending time "0" and the viewer's
     * id. The result is cached in UserSession.matchExtras and redraws the online label. bindDetail
     * runs right after the request is sent, so the page first shows the status from the detail and
     * the callback later overwrites it.
     */
    private void loadGoddessStatus() {
        BatchQueryRoleAndStateInfoAo queryRoleAndStateInfoAo = new BatchQueryRoleAndStateInfoAo();
        queryRoleAndStateInfoAo.ids = goddessDetail.vsId;
        queryRoleAndStateInfoAo.time = String.valueOf(0);

        queryRoleAndStateInfoAo.userId = UserManager.getUserId();

        //批量获取用户状态
        MineApi.queryRoleAndStateInfo(queryRoleAndStateInfoAo, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {

            @Override
            public void onSuccess(List<BatchQueryRoleAndStateInfoBean> data) {
                if (data != null && data.size() > 0) {
                    // Non-VIP viewers always see state "0". For example, server state "1" shows
                    // busy with a red dot for a VIP, but online with a green dot for anyone else.
                    if (!UserManager.isVip()) {
                        data.get(0).state = "0";
                    }

                    // A state that is not an integer makes parseInt throw inside this callback.
                    goddessDetail.setStatus(Integer.parseInt(data.get(0).state));
                    UserSession.matchExtras.put(goddessDetail.vsId, String.valueOf(goddessDetail.getStatus()));

                    // Codes 0, 1 and 2 map to online, busy and offline; any other code leaves the
                    // label as it was.
                    switch (goddessDetail.getStatus()) {
                        case 0:
                            tvOnline.setText(getResources().getString(R.string.str_online));
                            ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_green));
                            break;
                        case 1:
                            tvOnline.setText(getResources().getString(R.string.str_busy));
                            ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_red));
                            break;
                        case 2:
                            tvOnline.setText(getResources().getString(R.string.str_offline));
                            ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_gray));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        bindDetail();
    }

    /**
     * On the own page, the same request object (page 1, size 10, allAction 1) fetches secrets and
     * albums. A detail with status 0 and one cover, the head image, is built from the saved
     * account and bound right away. The fetched lists later replace what bindDetail drew. Other
     * users go through loadGoddessDetail instead.
     */
    private void loadProfile() {
        if (isSelf) {
            ZayaEditAo ao = new ZayaEditAo();
            ao.userId = userId;
            ao.token = UserManager.loadRegisterBean(this).token;
            ao.page = 1;
            ao.pageSize = 10;
            ao.allAction = 1;
            MineApi.getSecrets(ao, new RetrofitCallback<List<ZayaSecretPicBean>>() {
                @Override
                public void onSuccess(List<ZayaSecretPicBean> data) {
                    showSecrets(data);
                }

            });
            MineApi.getAlbums(ao, new RetrofitCallback<List<ZayaSecretPicBean>>() {
                @Override
                public void onSuccess(List<ZayaSecretPicBean> data) {
                    showAlbums(data);
                }

            });
            ZayaGoddessDetail goddessDetail = new ZayaGoddessDetail();
            List<String> headImgs = new ArrayList<>();
            headImgs.add(userInfoBean.headImg);
            goddessDetail.setUserId(userInfoBean.userId);
            goddessDetail.grade = userInfoBean.level;
            // The numeric account id becomes the string vsId used for the ID label, chat and
            // calls.
            goddessDetail.vsId = userInfoBean.id + "";
            goddessDetail.setDescription(userInfoBean.extendInfo);
            goddessDetail.setNickName(userInfoBean.nickname);
            // getAge must be numeric or parseInt throws and the page is not bound.
            goddessDetail.setAge(Integer.parseInt(userInfoBean.getAge()));
            goddessDetail.setDescription(userInfoBean.extendInfo);
            goddessDetail.setGender(userInfoBean.sex);
            goddessDetail.setHeadImg(userInfoBean.headImg);
            goddessDetail.setStatus(0);
            goddessDetail.setCovers(headImgs);

            this.goddessDetail = goddessDetail;
            bindDetail();
            return;
        }

        // String.valueOf turns a null userId into the text "null".
        loadGoddessDetail(String.valueOf(userId));
    }

    /**
     * The shared list is emptied first, so null or empty data clears the section and hides its
     * title and list.
     */
    private void showSecrets(List<ZayaSecretPicBean> data) {
        if (goddessAdapter != null) {
            details.clear();
            if (data == null || data.isEmpty()) {
                secretTitleLayout.setVisibility(View.GONE);
                secretRecycler.setVisibility(View.GONE);
            } else {
                details.addAll(data);
                secretTitleLayout.setVisibility(View.VISIBLE);
                secretRecycler.setVisibility(View.VISIBLE);
            }
            goddessAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only with a pager and at least one item. data itself becomes picList, and the head
     * image (or the cover when the head is empty) is inserted at index 0 as the selected page. For
     * example, covers [a, b] give picList [head, a, b] and the pager restarts at 0. Empty data
     * leaves picList as it was, and the thumbnails then show it.
     */
    private void showAlbums(List<ZayaSecretPicBean> data) {
        if (secretPager != null && data != null && data.size() > 0) {
            picList = data;
            ZayaSecretPicBean head;
            if (Utils.isEmpty(goddessDetail.getHeadImg())) {
                head = new ZayaSecretPicBean(goddessDetail.getCover());
                head.isSelect = true;
            } else {
                head = new ZayaSecretPicBean(goddessDetail.getHeadImg());
                head.isSelect = true;
            }

            picList.add(0, head);
            secretPager.setImages(picList)
                    .startAt(0);
        }

        if (albumAdapter != null) {
            albumAdapter.setNewData(picList);
        }
    }

    /**
     * The request names the target user and app plus the viewer's app, user id and token. The
     * detail callback registers the shown user's nickname and avatar with the IM service under
     * vsId, then chains to loadGoddessStatus.
     */
    private void loadGoddessDetail(String id) {
        ZayaEditAo editAo = new ZayaEditAo();
        editAo.userId = id;
        editAo.appId = targetAppId;
        editAo.consumerAppId = AppConfig.getAppId();
        editAo.consumerUserId = UserManager.loadRegisterBean(mContext).userInfo.userId;
        editAo.token = UserManager.loadRegisterBean(this).token;

        MineApi.getGoddessDetail(editAo, new RetrofitCallback<ZayaGoddessDetail>() {
            @Override
            public void onSuccess(ZayaGoddessDetail data) {
                // With no detail from the server, a detail is built from the signed-in account's
                // own fields instead.
                if (data == null) {
                    ZayaGoddessDetail extend = new ZayaGoddessDetail();
                    List<String> headImgs = new ArrayList<>();
                    headImgs.add(userInfoBean.headImg);
                    extend.setUserId(userInfoBean.userId);
                    extend.setDescription(userInfoBean.extendInfo);
                    extend.setNickName(userInfoBean.nickname);
                    extend.setAge(Integer.parseInt(userInfoBean.getAge()));
                    extend.setDescription(userInfoBean.extendInfo);
                    extend.setGender(userInfoBean.sex);
                    extend.setHeadImg(userInfoBean.headImg);
                    extend.vsId = String.valueOf(userInfoBean.id);
                    extend.setCovers(headImgs);

                    goddessDetail = extend;
                } else {
                    goddessDetail = data;
                }
                //设置头像和昵称
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getHeadImg());
                loadGoddessStatus();
            }
        });
    }

    /**
     * Read by the pager listeners at event time, so they always see the latest list; bindDetail,
     * bindSelfInfo and showAlbums replace it.
     */
    private List<ZayaSecretPicBean> picList;

    /**
     * Called from network callbacks, so it returns once the activity is finishing or destroyed.
     * Most views are filled only when a cover or head image exists. The edit and report mode,
     * level icon, ID and region are set either way.
     */
    private void bindDetail() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (goddessDetail.getCover() != null || goddessDetail.getHeadImg() != null) {

            goddessAdapter.setDetail(goddessDetail);

            if (!TextUtils.isEmpty(goddessDetail.getDescription())) {
                tvDescription.setText(goddessDetail.getDescription());
            }

            // In right-to-left layouts the back arrow is turned, the report icon too when not
            // editable, and text is right-aligned.
            if (LayoutUtils.isRtl(mContext)) {
                mIvBack.setRotation(180);
                if (!canEdit)
                    ivEdit.setRotation(180);

                tvSecretDetail.setGravity(Gravity.RIGHT);
                tvDescription.setGravity(Gravity.RIGHT);
            }

            switch (goddessDetail.getStatus()) {
                case 0:
                    tvOnline.setText(getResources().getString(R.string.str_online));
                    ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_green));
                    break;
                case 1:
                    tvOnline.setText(getResources().getString(R.string.str_busy));
                    ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_red));
                    break;
                case 2:
                    tvOnline.setText(getResources().getString(R.string.str_offline));
                    ivOnline.setBackground(getDrawable(R.drawable.live_onetoone_dot_gray));
                    break;
                default:
                    break;
            }

            // Gender 0 shows the female icon; every other value shows the male one.
            if (goddessDetail.getGender() == 0) {
                ivSex.setBackground(getResources().getDrawable(R.drawable.live_onetoone_sex_female));
            } else {
                ivSex.setBackground(getResources().getDrawable(R.drawable.live_onetoone_sex_male));
            }
            ZayaSecretPicBean head;
            if (Utils.isEmpty(goddessDetail.getHeadImg())) {
                head = new ZayaSecretPicBean(goddessDetail.getCover());
            } else {
                head = new ZayaSecretPicBean(goddessDetail.getHeadImg());
            }

            // The pager first gets just the head image; showAlbums below swaps in the full cover
            // list.
            picList = new ArrayList<>();
            picList.add(head);
            secretPager.setImages(picList)
                    .startAt(0);
            secretPager.setMargin();

            // A tap opens the full-screen viewer on the current picList at the tapped index;
            // picList is cast to ArrayList for that call.
            secretPager.setPageClickListener(new PageClickListener() {
                @Override
                public void onPageClick(int position) {
                    if (picList != null && picList.size() > 0) {
                        Navigator.openSecretPics(mActivity, goddessDetail, (ArrayList<ZayaSecretPicBean>) picList, position, AppContextHolder.getContext().getResources().getString(R.string.str_albums), goddessDetail.getAppId(), goddessDetail.getUserId(), userCategory, goddessDetail.getNickName(), from, goddessDetail.vsId);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_category", userCategory);
                        params.put("anchorid", userId);
                        params.put("anchorname", goddessDetail.getNickName());
                    }
                }
            });

            // Marks only the shown page as selected and redraws the thumbnails, so the highlight
            // follows swipes.
            secretPager.setPageSelectListener(new SecretPicPager.PageSelectListener() {
                @Override
                public void onPageSelect(int position) {
                    Log.e("Personal", "positon  " + position);
                    for (int i = 0; i < picList.size(); i++) {
                        if (i == position) {
                            picList.get(i).isSelect = true;
                        } else {
                            picList.get(i).isSelect = false;
                        }
                    }
                    albumAdapter.notifyDataSetChanged();
                }
            });

            tvName.setText(goddessDetail.getNickName());
            tvAge.setText(", " + goddessDetail.getAge());
            if (!TextUtils.isEmpty(goddessDetail.getPrice() + "")) {
                tvCallMePrice.setText(goddessDetail.getPrice() + "");
                // The free-card look needs a caller tag from the two list screens, at least one
                // link card, and a price no higher than the free-card price. For example, from
                // "VideoFragment" with 2 cards, price 60 and free price 60, the button turns green
                // with white text and the guide may show; at price 61 it stays as it was.
                if ((TextUtils.equals("pupularfragment", from) || TextUtils.equals("VideoFragment", from)) && UserSession.linkCardNum > 0 && goddessDetail.getPrice() <= ServiceLocator.getService(ZayaService.class).getFreecardlinkPrice()) {
                    ivCallMeBg.setImageResource(R.drawable.shape_47dc2e);
                    ((ImageView) findViewById(R.id.iv_white_dot)).setImageResource(R.drawable.iv_video_white_dot_2);
                    ((TextView) findViewById(R.id.tv_callme)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.tv_call_me_price)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.tv_link_min)).setTextColor(getResources().getColor(R.color.white));
                    showCallMeGuide();
                }
            }

            // With no covers, one cover is made from the head image (or the cover), so the loop
            // below has at least one URL.
            if (goddessDetail.getCovers() == null || goddessDetail.getCovers().size() == 0) {
                List<String> headImgs = new ArrayList<>();
                if (Utils.isEmpty(goddessDetail.getHeadImg())) {
                    headImgs.add(goddessDetail.getCover());
                } else {
                    headImgs.add(goddessDetail.getHeadImg());
                }
                goddessDetail.setCovers(headImgs);
            }

            List<String> urls = goddessDetail.getCovers();

            List<ZayaSecretPicBean> pics = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                pics.add(new ZayaSecretPicBean(urls.get(i)));
            }

            // showAlbums puts the head in front again. Covers [a] give [head, a], and a cover list
            // made from the head alone gives [head, head].
            showAlbums(pics);
            showSecrets(goddessDetail.getSecrets());
        }

        // canEdit shows the edit pencil; the own page hides the icon; others get the report icon
        // and bottom bar. updateCallMeButton below sets the bar again from isSelf alone, and that
        // setting is the one that stays.
        if (canEdit) {
            bottomLayout.setVisibility(View.GONE);
            ivEdit.setImageResource(R.drawable.live_onetoone_edit_goddess);
        } else if (isSelf) {
            ivEdit.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            ivEdit.setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.iv_report_heng);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        updateCallMeButton();
        if (!hasLoaded) {
            hasLoaded = true;
        }

        setLevelIcon(findViewById(R.id.iv_level), goddessDetail.grade);

        TextView tvId = findViewById(R.id.tv_id);
        // The ID row hides when vsId is empty; tapping it copies vsId to the clipboard and shows a
        // toast.
        if (TextUtils.isEmpty(goddessDetail.vsId)) {
            tvId.setVisibility(View.GONE);
        } else {
            tvId.setVisibility(View.VISIBLE);
        }
        tvId.setText("ID:" + goddessDetail.vsId);

        tvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", goddessDetail.vsId));
                ToastUtils.showShort(getResources().getString(R.string.str_copy_succeeded));
            }
        });

        // The region row needs both a flag URL and a region name.
        if (TextUtils.isEmpty(goddessDetail.flagUrl) || TextUtils.isEmpty(goddessDetail.regionName)) {
            findViewById(R.id.parent_conuty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.parent_conuty).setVisibility(View.VISIBLE);
            TextView tvRegionName = findViewById(R.id.tv_regionName);
            ImageView ivFlag = findViewById(R.id.iv_flag);
            tvRegionName.setText(goddessDetail.getRegionName());
            ImageLoader.load(ivFlag, goddessDetail.flagUrl);
        }
    }

    /**
     * Posted 100 ms later on the anchor view, so layout is done before the highlight is measured.
     * Only VIP users who have not seen it get the guide. The bottom-right call area is hidden
     * while the guide is up and shown again on dismiss. The shown flag is saved before the guide
     * appears, so it shows once per saved preferences. Tapping the guide's component dismisses it.
     */
    public void showCallMeGuide() {
        final View viewById = findViewById(R.id.view_guide_point);
        viewById.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UserManager.isVip()) return;

                boolean shown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.guidePointShown, false);
                if (shown) return;

                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(viewById)
                        .setAlpha(150)
                        .setHighTargetCorner(0)
                        .setHighTargetPadding(0);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        findViewById(R.id.parent_bottom_rightcall).setVisibility(View.VISIBLE);
                    }
                });
                PersonGuide personGuide = new PersonGuide();
                findViewById(R.id.parent_bottom_rightcall).setVisibility(View.INVISIBLE);

                builder.addComponent(personGuide);
                Guide guide = builder.createGuide();
                personGuide.setClickCallback(new PersonGuide.ClickCallback() {
                    @Override
                    public void onClick() {
                        guide.dismiss();
                    }
                });
                SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.guidePointShown, true);
                guide.show(PersonalActivity.this);
            }
        }, 100);
    }

    /**
     * Hands the level and view to LevelIcon.
     */
    private void setLevelIcon(ImageView iv, int level) {
        LevelIcon.setLevelIcon(level, iv);
    }

    /**
     * Bottom bar is visible only on other users' pages; returns early before any detail exists.
     */
    private void updateCallMeButton() {
        if (goddessDetail == null)
            return;

        UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;

        if (isSelf) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the same URL into two image views; isSelect decides which one is visible, so one view
     * gives the selected look and the other the unselected look.
     */
    private class ThumbnailAdapter extends BaseQuickAdapter<ZayaSecretPicBean, BaseViewHolder> {
        public ThumbnailAdapter(int layoutResId, List<ZayaSecretPicBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ZayaSecretPicBean item) {
            ImageView imageView = helper.getView(R.id.imageView);
            ImageView imageView1 = helper.getView(R.id.imageView1);
            ImageLoader.load(imageView, item.url);

            ImageLoader.load(imageView1, item.url);

            if (item.isSelect) {
                imageView.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                imageView1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a tip message to vsId's conversation, then shows a match dialog with the avatar and
     * the formatted nickname; confirm closes it and opens the chat. Any exception here is caught
     * and ignored.
     */
    private void showLikeDialog() {
        try {
            ServiceLocator.getService(IRongIMService.class).sendTipContent(goddessDetail.vsId + "", getString(R.string.you_like_both));

            MatchDialog chooseChatPrice2 = new MatchDialog(this);
            chooseChatPrice2.loadAvatars(goddessDetail.getHeadImg());
            chooseChatPrice2.setContent(String.format(getResources().getString(R.string.like_eachother), goddessDetail.getNickName()));

            chooseChatPrice2.show();
            chooseChatPrice2.setConfirmListener(new MatchDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    if (goddessDetail == null)
                        return;

                    chooseChatPrice2.dismiss();
                    ServiceLocator.getService(IRongIMService.class).startConversation(mActivity, goddessDetail.vsId, goddessDetail.getNickName());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reports a "user_like_robot" event whose JSON extra holds the viewer's appId and the shown
     * vsId. On success, the like dialog appears 3000 ms later through uiHandler.
     */
    private void sendRobotLike() {
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean extend = registerBean.userInfo;
        ZayaAppEventInformAo informAo = new ZayaAppEventInformAo();
        informAo.appId = extend.appId;
        informAo.userId = registerBean.userInfo.userId;
        informAo.event = "user_like_robot";
        Map<String, String> map = new HashMap<>();
        map.put("robotAppId", extend.appId);
        map.put("robotUid", goddessDetail.vsId + "");
        String json = new Gson().toJson(map);
        informAo.extra = json;
        MineApi.sendAppEventInform(informAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLikeDialog();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Runs after the editor returns, once onActivityResult has copied the fresh account fields. It
     * resets the pager and thumbnails to a single head image and refreshes the texts. Anchors also
     * reload the full detail from the server.
     */
    private void bindSelfInfo() {
        goddessDetail.setNickName(nickname);
        goddessDetail.setAge(Integer.parseInt(age));
        goddessDetail.setHeadImg(headImg);
        ZayaSecretPicBean head = new ZayaSecretPicBean();
        if (Utils.isEmpty(goddessDetail.getHeadImg())) {
            head.url = goddessDetail.getCover();
        } else {
            head.url = goddessDetail.getHeadImg();
        }

        picList = new ArrayList<>();
        picList.add(head);
        secretPager.setImages(picList)
                .startAt(0);
        albumAdapter.setNewData(picList);

        tvName.setText(goddessDetail.getNickName());
        tvAge.setText(", " + goddessDetail.getAge());
        tvDescription.setText(userInfoBean.extendInfo);
        if (userInfoBean.isAnchor()) {
            loadGoddessDetail(userId);
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within ClickUtils' window are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        userCategory = UserManager.loadRegisterBean(mContext).userInfo.isVip() ? "vip" : "not vip";
        if (view.equals(mIvBack)) {
            finish();
        } else if (view.equals(ivEdit)) {
            if (canEdit) {
                Intent intent = new Intent(mContext, EditUserInfoActivity.class);
                // Current thumbnails and secrets go to the editor as ArrayList extras; the result
                // returns with EDIT_REQUEST_CODE.
                intent.putExtra("albums", (ArrayList) albumAdapter.getData());
                intent.putExtra("secrets", (ArrayList) goddessAdapter.getData());
                startActivityForResult(intent, EDIT_REQUEST_CODE);
            } else {
                ReportMenu.showReportPopWindow(ivEdit);
            }
        } else if (view.equals(ivMessage)) {
            startChat();
        } else if (view.equals(ivCallMeBg)) {
            if (isSelf) {
                return;
            }
            callGoddess();
        }
    }

    /**
     * Opens the IM conversation with vsId; it needs both vsId and nickname, otherwise a data-error
     * toast shows.
     */
    private void startChat() {
        if (goddessDetail == null)
            return;

        if (TextUtils.isEmpty(goddessDetail.vsId) || TextUtils.isEmpty(goddessDetail.getNickName())) {
            ToastUtils.show(R.string.str_data_error);
            return;
        }
        Map<String, String> params = new HashMap<>();
        boolean vip = UserManager.loadRegisterBean(mContext).userInfo.isVip();
        params.put("user_category", vip ? "vip" : "not vip");
        params.put("anchorid", userId);
        params.put("from", from);
        params.put("anchorname", goddessDetail.getNickName());
        AccountAo params1 = new AccountAo();
        UserInfoBean extend = UserManager.loadRegisterBean(this).userInfo;
        if (extend != null)
            params1.userId = extend.userId;
        ServiceLocator.getService(IRongIMService.class).startConversation(mActivity, goddessDetail.vsId, goddessDetail.getNickName());
    }

    /**
     * Returns whether storage access is already granted. If not, it starts the request and returns
     * false, so the caller stops and the user must tap again.
     */
    private boolean requestInfoWithCheck() {
        boolean success = hasStoragePermission();
        if (!success) {
            storagePermissionTask();
        }
        return success;
    }

    //添加自定义权限申请实现的Fragment
    private void startProxyFragmentWithPermission(PermissionRequest request) {
        PermissionRequest permissionRequest = request;

        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(permissionRequest, new XYPermissionProxyFragment.PermissionResultListener() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

            }
        });

        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, proxyFragment).commitNowAllowingStateLoss();
    }

    /**
     * Set at the end of afterInject.
     */
    private long crateTime;

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE_PERMISSIONS);
    }

    /**
     * Uses request code 123, the same code as the annotation.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        PermissionRequest storagePermReq = new PermissionRequest(PermissionConstants.STORAGE_PERMISSIONS, 123,
                "FillUserInfo", 1002);
        startProxyFragmentWithPermission(storagePermReq);
    }

    /**
     * Needs a loaded detail and storage permission. Calls from the two list screens first set a
     * free card at the price cast to int. VIP users go through CheckBeforeLianMai, others straight
     * to goLiveActivity, both with vsId and "FromMySelfCall". Afterwards a "details_page_call"
     * event is reported.
     */
    private void callGoddess() {
        if (goddessDetail == null)
            return;

        if (!requestInfoWithCheck()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_category", UserManager.loadRegisterBean(mContext).userInfo.isVip() ? "vip" : "not vip");
        params.put("anchorid", userId);
        params.put("anchorname", goddessDetail.getNickName());
        params.put("from", from);
        AccountAo params1 = new AccountAo();
        UserInfoBean extend = UserManager.loadRegisterBean(this).userInfo;
        if (extend != null)
            params1.userId = extend.userId;
        UserSession.liveFrom = "fromPersonActivity";
        if ((TextUtils.equals("pupularfragment", from) || TextUtils.equals("VideoFragment", from))) {
            //免费卡
            ServiceLocator.getService(ZayaService.class).setUserFreeCard((int) goddessDetail.getPrice());
        }
        // Overwrites the value set above, so the live screen sees "PersonalActivity".
        UserSession.liveFrom = "PersonalActivity";
        if (UserManager.isVip()) {
             ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(mActivity, goddessDetail.vsId, "FromMySelfCall", null);
         } else {
             ServiceLocator.getService(IArgoraService.class).goLiveActivity(mActivity, goddessDetail.vsId, "FromMySelfCall");
         }

        // 埋点上报
        ZayaAppEventInformAo eventInformAo = new ZayaAppEventInformAo();
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        eventInformAo.userId = registerBean.userInfo.userId;
        eventInformAo.event = "details_page_call";
        Map<String, String> maps = new HashMap<>();
        maps.put("robotAppId", registerBean.userInfo.appId);
        maps.put("robotUid", goddessDetail.vsId + "");
        String json1 = new Gson().toJson(maps);
        eventInformAo.extra = json1;
        MineApi.sendAppEventInform(eventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the own page reacts, and only to an OK result from the editor. The account is reloaded
     * and copied into the fields that bindSelfInfo reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isSelf) {
            if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
                userInfoBean = UserManager.loadRegisterBean(this).userInfo;
                userId = userInfoBean.userId;
                nickname = userInfoBean.nickname;
                age = userInfoBean.getAge();
                headImg = userInfoBean.headImg;
                sex = userInfoBean.sex;
                bindSelfInfo();
            }

        }
    }

    /**
     * The IntWrapper value is not read. The guard skips events that arrive before views are bound;
     * only name, age and description are refreshed from the saved account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(IntWrapper data) {
        if (tvAge == null) {
            return;
        }
        userInfoBean = UserManager.loadRegisterBean(this).userInfo;

        userId = userInfoBean.userId;
        nickname = userInfoBean.nickname;
        age = userInfoBean.getAge();
        headImg = userInfoBean.headImg;
        sex = userInfoBean.sex;

        tvName.setText(nickname);
        tvAge.setText(", " + age);
        tvDescription.setText(userInfoBean.extendInfo);
    }

    /**
     * Each non-null list replaces its own section; a null list leaves that section unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(ZayaEventPhotoEdit edit) {
        if (edit.albums != null) {
            showAlbums(edit.albums);
        }
        if (edit.secrets != null) {
            showSecrets(edit.secrets);
        }
    }

    /**
     * Unregisters from EventBus; the time entry is seconds since crateTime, using integer
     * division.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf((System.currentTimeMillis() - crateTime) / 1000));
        if (goddessDetail != null && TextUtils.isEmpty(goddessDetail.vsId)) {
            params.put("anchor_id", goddessDetail.vsId);
            params.put("anchorname", goddessDetail.getNickName());
        }
    }

    /**
     * Redraws the secret list each time the page returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        goddessAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the popup so it does not outlive the visible page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

/*
 * Shows a full-screen pager of secret pictures passed in the intent, starting at the "position"
 * extra, and closes when a page, the back icon or a report event is handled. The "mDetail" extra
 * is parsed from JSON into a goddess detail that drives the call and report buttons. Both buttons
 * do nothing while that detail is null, and the call button is hidden when the detail belongs to
 * the current user. Payment results with request code 999 are passed on to the pay service.
 */
package com.soltenor.zaya.zaya.vip;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.JsonUtil;
import lib.app.core.main.widget.banner.PageClickListener;
import app.socket.ServiceLocator;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecretPicturePagerActivity extends BaseActivity {
    private ArrayList<ZayaSecretPicBean> secretList;
    private SecretPicPager picturePager;
    private ZayaGoddessDetail goddessDetail;
    public String from;

    @Override
    public void initViews() {
        super.initViews();
        picturePager = findViewById(R.id.secretPicPager);

        // Defaults to page 0 when the caller gave no position.
        int currentPager = getIntent().getIntExtra("position", 0);
        getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        goddessDetail = JsonUtil.fromJson(getIntent().getStringExtra("mDetail"), ZayaGoddessDetail.class);
        secretList = (ArrayList<ZayaSecretPicBean>) getIntent().getSerializableExtra("secrets");
        // setImages returns the pager itself, so startAt can be chained onto it.
        picturePager.setImages(secretList).startAt(currentPager);
        picturePager.setPageClickListener(new PageClickListener() {
            @Override
            public void onPageClick(int currentPager) {
                finish();
            }
        });
        // TextUtils.equals also counts two nulls as equal, so the button is hidden when both user
        // ids are null.
        if (goddessDetail != null && TextUtils.equals(UserManager.getUserId(), goddessDetail.getUserId()))
            findViewById(R.id.iv_callme).setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_callme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static accessor reads the same field each time, so this null check also
                // covers the later dereferences in this listener.
                if (getGoddessDetail(SecretPicturePagerActivity.this) == null)
                    return;

                // An anchor tapping call on a detail whose role is 3 gets no action.
                if (UserManager.isAnchor() && getGoddessDetail(SecretPicturePagerActivity.this).role == 3)
                    return;

                if (UserManager.isVip()) {
                    // VIP users go through the pre-call check; everyone else is sent to the live
                    // screen with the same vsId and source tag.
                    ServiceLocator.get(IArgoraService.class).CheckBeforeLianMai(activity, getGoddessDetail(SecretPicturePagerActivity.this).vsId, "FromMySelfCall", null);
                } else {
                    ServiceLocator.get(IArgoraService.class).goLiveActivity(activity, getGoddessDetail(SecretPicturePagerActivity.this).vsId, "FromMySelfCall");
                }
                // The call source is recorded only after one of the two calls has been dispatched,
                // and never on the early returns above.
                AppState.callSource = "SecretPicturePagerActivity";
            }
        });

        findViewById(R.id.iv_z_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getGoddessDetail(SecretPicturePagerActivity.this) == null)
                    return;
                // The report screen gets both the vsId and the user id of the detail.
                ServiceLocator.get(ZayaService.class).goReportActivity(
                        getGoddessDetail(SecretPicturePagerActivity.this).vsId,
                        getGoddessDetail(SecretPicturePagerActivity.this).getUserId()
                );
            }
        });
    }

    public static ZayaGoddessDetail getGoddessDetail(SecretPicturePagerActivity activity) {
        return activity.goddessDetail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_picture_pager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {

        // Only the report key closes the pager; any other key is ignored.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 with a result Intent passes its "response" extra on to the order
        // status check.
        if (requestCode == 999 && data != null) {
            ServiceLocator.get(IPayService.class).checkThirdOrderStatus(data.getStringExtra("response"));
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment back stack is empty.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}

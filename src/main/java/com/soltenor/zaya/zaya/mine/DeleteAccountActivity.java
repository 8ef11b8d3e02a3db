package com.soltenor.zaya.zaya.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.core.ui.main.module.widget.TitleBar;
import app.network.api.ApiRequests;
import app.navigation.Navigator;
import app.ui.dialog.LoadingDialog;
import app.util.ClickUtils;
import app.util.SpUtils;

/**
 * Delete account (from Settings): tells what deleting means, asks once more, then has the server
 * delete the account (method deleteAccount), logs out and opens login.
 */
public class DeleteAccountActivity extends BaseActivity {

    @Override
    public void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.str_deleteAccount));
        titleBar.build();

        findViewById(R.id.tv_delete_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                confirmDelete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_are_you_sure_delete_account)
                .setNegativeButton(R.string.str_cancel, null)
                .setPositiveButton(R.string.str_deleteAccount, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                    }
                })
                .show();
    }

    private void deleteAccount() {
        RegisterBean registerBean = UserManager.loadRegisterBean(this);
        if (registerBean == null || registerBean.userInfo == null) {
            Navigator.resetAccount(this);
            finish();
            return;
        }
        UserBaseAo ao = new UserBaseAo();
        ao.userId = registerBean.userInfo.userId;
        ao.device = SpUtils.getString(this, "device_id", "");
        LoadingDialog.getInstance(this).show();
        ApiRequests.deleteAccount(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.getInstance(DeleteAccountActivity.this).hide();
                ToastUtils.showShort(getResources().getString(R.string.str_delete_success));
                Navigator.resetAccount(DeleteAccountActivity.this);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                LoadingDialog.getInstance(DeleteAccountActivity.this).hide();
                ToastUtils.showShort(getResources().getString(R.string.str_network_error));
            }
        });
    }
}

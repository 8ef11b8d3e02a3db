package com.soltenor.zaya.zaya.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.base.BaseActivity;

import app.config.state.AppConfig;
import app.core.ui.main.module.widget.TitleBar;
import app.navigation.Navigator;
import app.util.ClickUtils;

/**
 * About screen (from the Mine tab): app name and version, the user agreement and privacy policy
 * pages, and the settings screen.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private View agreementRow;
    private View privacyRow;
    private View settingRow;

    @Override
    public void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.str_about));
        titleBar.build();

        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        tvVersion.setText(getResources().getString(R.string.str_version, versionName()));

        agreementRow = findViewById(R.id.rl_user_agreement);
        privacyRow = findViewById(R.id.rl_user_privacy);
        settingRow = findViewById(R.id.rl_setting);
        agreementRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        settingRow.setOnClickListener(this);
    }

    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        if (v == agreementRow) {
            Navigator.openWebPage(this, AppConfig.getAgreementUrl(), getResources().getString(R.string.str_user_agreement));
        } else if (v == privacyRow) {
            Navigator.openWebPage(this, AppConfig.getPrivacyUrl(), getResources().getString(R.string.str_privacy_policy));
        } else if (v == settingRow) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }
}

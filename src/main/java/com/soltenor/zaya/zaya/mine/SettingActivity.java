/*
 * Settings screen wiring three tappable views. initViews finds the layouts and back button,
 * registers this activity as their click listener and builds the title bar. onClick ignores rapid
 * repeat taps, then compares the tapped view against the stored fields to pick the action.
 */
package com.soltenor.zaya.zaya.mine;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltenor.zaya.common.base.BaseActivity;

import app.config.state.AppConfig;
import app.core.ui.main.module.widget.TitleBar;
import app.navigation.Navigator;
import app.util.ClickUtils;

/**
 * Settings screen. Delete account opens DeleteAccountActivity, privacy opens the privacy policy,
 * and back closes this screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout deleteAccountLayout;

    private RelativeLayout privacyLayout;

    private ImageView backButton;

    @Override
    public void initViews() {
        deleteAccountLayout = (RelativeLayout) findViewById(R.id.rl_deleteaccount);
        privacyLayout = (RelativeLayout) findViewById(R.id.rl_user_privacy);
        backButton = (ImageView) findViewById(R.id.iv_back);
        deleteAccountLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.str_setting));
        titleBar.build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        if( ClickUtils.isFastClick() ) return;

        // Views are matched against the references saved in initViews rather than by id, so the
        // fields must be set before any click arrives.
        if( v.equals(deleteAccountLayout) ){
            Intent intent = new Intent(this, DeleteAccountActivity.class);
            startActivity(intent);
        } else if (v.equals(privacyLayout)) {
            // The privacy page URL comes from AppConfig and is opened with the localized privacy
            // policy title.
            Navigator.openWebPage(this, AppConfig.getPrivacyUrl(), getResources().getString(R.string.str_privacy_policy));
        } else if (v.equals(backButton)) {
            finish();
        }
    }
}

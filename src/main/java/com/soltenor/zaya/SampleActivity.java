package com.soltenor.zaya;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.soltenor.zaya.common.user.UserManager;
import app.navigation.Navigator;
import com.soltenor.zaya.common.base.BaseActivity;
import com.ludo.gameplay.R;

/**
 * Shared base for this screen; its three buttons are looked up in initViews once the layout is
 * set.
 */
public class SampleActivity extends BaseActivity {

    /**
     * Returns the base class's context field, which is only assigned after the layout was set
     * successfully.
     */
    public static Context getContext(SampleActivity instance) {
        return instance.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    public void initViews() {
        super.initViews();
        Button button = findViewById(R.id.play);
        Button joinGame = findViewById(R.id.enter);
        Button guide = findViewById(R.id.guide);
        joinGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved user info at click time, so the latest stored login is passed to
                // the home screen; with no stored login there is none to pass, and the screen stays.
                Context context = getContext(SampleActivity.this);
                Navigator.startHomeByLogin(activity, UserManager.isLoggedIn(context) ? UserManager.loadRegisterBean(context) : null);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}

/*
 * Base activity for live screens that holds shared link state in public fields. Its hook methods
 * have empty bodies, so calling them on this class has no effect; finish and onCreate only pass
 * through to AppCompatActivity.
 */
package io.agora.openlive.activities;

import androidx.annotation.Nullable;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltenor.service.data.EventBusBaseData;

import java.util.HashMap;

public class LiveBaseActivity extends AppCompatActivity {

    public String channel;
    public boolean hadJoinChannel;
    /**
     * Starts true, while the other flags start false.
     */
    public boolean hadGoRandomFinishActivity = true;
    public boolean onBackPressed;
    public boolean isRobotMatch;
    public boolean getMessage2008;
    public boolean hadinsetMessage = false;
    public HashMap<String, String> matchRobotHashMap;

    @Override
    public void finish() {
        super.finish();
    }
    public void removeRemoteUser(int uid) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void changePreViewAndRemoteView() {
        
    }

    public void inserMessageLinkTime() {
    }

    public void getMessage2008(EventBusBaseData event) {
    }
}

package io.rong.imkit.rongim;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.soltenor.service.data.EventBusBaseData;

import com.ludo.gameplay.R;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends AppCompatActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.ReprotEvent)) {
            finish();
        }
    }

    /**
     * 加载会话页面 ConversationFragment
     */
    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);

        setContentView(R.layout.conversation);

        Intent intent = getIntent();

        Uri uri = intent.getData();
        String path = uri.getLastPathSegment().toUpperCase(Locale.US);
        Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(path);
        String targetId = uri.getQueryParameter("targetId");
        MyConversationFragment rongFragment = (MyConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri newUri =
            Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase()).appendQueryParameter("targetId", targetId).build();
        rongFragment.setUri(newUri);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Plays one video whose URL arrives in the launching intent, over an optionally blurred cover
 * image. initViews reads the extras, closes the screen when no video URL is given, and otherwise
 * calls startPlayback. startPlayback creates the player on demand and puts its render view in the
 * container, and releasePlayer frees it when playback finishes, fails or the activity is
 * destroyed.
 */
package com.soltenor.zaya.zaya.mine;

import com.ludo.gameplay.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.liulou.live.player.api.DefaultVideoPlayerFactory;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import app.ui.media.ImageLoader;
import com.liulou.live.player.core.VideoStateListener;
import com.liulou.live.player.core.VideoPlayer;

public class PlayerActivity extends BaseActivity {

    private static final String DEMO_VIDEO_URL = "http://media-qa.demo.example/test/video.mp4";

    private LinearLayout container;

    private VideoPlayer player;

    /**
     * Creates the player and registers a listener that releases it on finish or error; the other
     * state callbacks do nothing.
     */
    private void initPlayer() {
        DefaultVideoPlayerFactory factory = new DefaultVideoPlayerFactory();
        player = factory.create(0, 0);
        player.init(PlayerActivity.this);

        player.registeStateListener(new VideoStateListener() {
            @Override
            public void onLoadding() {

            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                releasePlayer();
            }

            @Override
            public void onError(int what, String msg) {
                releasePlayer();
            }
        });
    }

    /**
     * A released or never-created player is rebuilt first, so player is non-null before its render
     * view is requested and prepare is called.
     */
    private void startPlayback(String videoUrl) {
        if (player == null) {
           initPlayer();
        }

        View renderView = player.getRenderView(this);
        // The render view is inserted as the container's first child, ahead of any views the
        // layout already holds.
        container.addView(renderView, 0);
        player.prepare(videoUrl);
    }

    /**
     * Setting player to null after release makes repeat calls harmless, since finish, error and
     * onDestroy can each reach this method.
     */
    private void releasePlayer() {
        if (null != player) {
            player.release();
            player = null;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        String coverUrl = getIntent().getStringExtra("coverUrl");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        boolean unLcok = getIntent().getBooleanExtra("isUnLcok",false);
        container = findViewById(R.id.parent);
        CamdyImageView blur = findViewById(R.id.iv_bluer);
        // The blurred cover is loaded only when the isUnLcok extra is true and a cover URL is
        // present.
        if( unLcok && !TextUtils.isEmpty(coverUrl) ){
            ImageLoader.loadBlurredImage(coverUrl,blur);
        }

        if(TextUtils.isEmpty(videoUrl) ){
            ToastUtils.showMessage("player error");
            finish();
        }else{
            startPlayback(videoUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}

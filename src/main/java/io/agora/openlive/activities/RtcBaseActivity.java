package io.agora.openlive.activities;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.soltenor.service.agora.IArgoraService;

import app.socket.ServiceLocator;
import io.agora.openlive.VideoProfiles;
import io.agora.openlive.rtc.EngineConfig;
import io.agora.openlive.rtc.EventHandler;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.openlive.stats.StatsManager;
import io.agora.rtc.Constants;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

/**
 * Base of the call screen: registers the screen for the engine's callbacks and wraps the engine
 * calls the screen makes (video views, joining, stats). The engine, its config and stats are the
 * ones owned by IArgoraServiceImp.
 */
public abstract class RtcBaseActivity extends LiveBaseActivity implements EventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine normally exists from process start; this creates it if it was destroyed.
        service().initAgora(getApplicationContext(), null);
        registerRtcEventHandler(this);
        configVideo();
        statsManager().enableStats(config().ifShowVideoStats());
    }

    private void configVideo() {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoProfiles.VIDEO_DIMENSIONS[config().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        rtcEngine().setVideoEncoderConfiguration(configuration);
    }

    protected IArgoraServiceImp service() {
        return (IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class);
    }

    protected RtcEngine rtcEngine() {
        return service().rtcEngine();
    }

    protected EngineConfig config() {
        return service().engineConfig();
    }

    protected StatsManager statsManager() {
        return service().statsManager();
    }

    protected void registerRtcEventHandler(EventHandler handler) {
        service().registerEventHandler(handler);
    }

    protected void removeRtcEventHandler(EventHandler handler) {
        service().removeEventHandler(handler);
    }

    /**
     * Joins the channel named in the config. uid is the decimal user id; ids above the 32-bit
     * range keep their low 32 bits, as the engine's uid is a 32-bit value.
     */
    protected void joinChannel(String token, String uid) {
        int rtcUid = (int) Long.parseLong(uid);
        rtcEngine().joinChannel(token, config().getChannelName(), "", rtcUid);
    }

    /**
     * Makes a render view for the local camera (local true; uid is then 0) or for a remote uid,
     * binds it in the engine and starts keeping stats for it.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        statsManager().addView(local ? 0 : uid, local);
        return surface;
    }

    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        statsManager().removeView(local ? 0 : uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRtcEventHandler(this);
    }

    protected abstract void resetLiveLayout();
}

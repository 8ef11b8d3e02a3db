// Stand-in for the Agora RTC SDK engine (keeps channel/role/video state, meets the other uids of its channel in RtcNetwork, posts the handler callbacks on the main thread).
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc2.internal.RtcNetwork;
import io.agora.rtc2.video.VideoCanvas;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Random;

public class RtcEngine {

    private static RtcEngine sInstance;

    private final Context context;
    private final String appId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private IRtcEngineEventHandler handler;
    private boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int mirrorMode = Constants.VIDEO_MIRROR_MODE_AUTO;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channelName;
    private String token;
    private int localUid;
    private long joinTime;
    private final Set<Integer> remoteUids = new LinkedHashSet<>();

    private final RtcNetwork.Listener network = new RtcNetwork.Listener() {
        @Override
        public void onJoined(String channel, int uid) {
            remoteJoined(channel, uid);
        }

        @Override
        public void onLeft(String channel, int uid) {
            remoteLeft(channel, uid);
        }
    };

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.handler = handler;
        RtcNetwork.addListener(network);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("invalid app id");
        }
        if (sInstance == null || sInstance.destroyed) {
            sInstance = new RtcEngine(context, appId, handler);
        } else {
            sInstance.handler = handler;
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            RtcNetwork.removeListener(sInstance.network);
            sInstance.leaveChannel();
            sInstance.destroyed = true;
            sInstance.handler = null;
            sInstance = null;
        }
    }

    /** A render view; no video is drawn, so it shows a plain dark placeholder. */
    public static SurfaceView CreateRendererView(Context context) {
        SurfaceView view = new SurfaceView(context);
        view.setBackgroundColor(0xFF202020);
        return view;
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public synchronized int setChannelProfile(int profile) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (channelName != null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        channelProfile = profile;
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channelName != null && oldRole != role) {
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onClientRoleChanged(oldRole, role);
                }
            });
        }
        return 0;
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int disableVideo() {
        videoEnabled = false;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int enableAudio() {
        audioEnabled = true;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int disableAudio() {
        audioEnabled = false;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null || config.dimensions == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        localCanvas = canvas;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public synchronized int setLocalVideoMirrorMode(int mode) {
        if (mode < Constants.VIDEO_MIRROR_MODE_AUTO || mode > Constants.VIDEO_MIRROR_MODE_DISABLED) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mirrorMode = mode;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int startPreview() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (!previewing && videoEnabled && localVideoEnabled) {
            previewing = true;
            final int width = encoderConfiguration.dimensions.width;
            final int height = encoderConfiguration.dimensions.height;
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onFirstLocalVideoFrame(width, height, 0);
                }
            });
        }
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        final int joinedUid;
        synchronized (this) {
            if (destroyed) {
                return -Constants.ERR_NOT_INITIALIZED;
            }
            if (TextUtils.isEmpty(channelName)) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            if (this.channelName != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            this.channelName = channelName;
            this.token = token;
            this.localUid = uid != 0 ? uid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            this.joinTime = SystemClock.elapsedRealtime();
            joinedUid = localUid;
            final long requested = joinTime;
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onJoinChannelSuccess(channelName, joinedUid, (int) (SystemClock.elapsedRealtime() - requested));
                }
            });
        }
        RtcNetwork.join(channelName, joinedUid);
        for (Integer member : RtcNetwork.members(channelName)) {
            remoteJoined(channelName, member);
        }
        return 0;
    }

    public int leaveChannel() {
        String left;
        int uid;
        synchronized (this) {
            if (destroyed) {
                return -Constants.ERR_NOT_INITIALIZED;
            }
            if (channelName == null) {
                return 0;
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
            stats.users = 1 + remoteUids.size();
            left = channelName;
            uid = localUid;
            channelName = null;
            token = null;
            remoteUids.clear();
            remoteCanvases.clear();
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onLeaveChannel(stats);
                }
            });
        }
        RtcNetwork.leave(left, uid);
        return 0;
    }

    /** Another uid is in (or came into) this engine's channel: it is joined and its video decodes. */
    private synchronized void remoteJoined(String channel, final int uid) {
        if (channelName == null || !channelName.equals(channel) || uid == localUid || !remoteUids.add(uid)) {
            return;
        }
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinTime);
        post(new Callback() {
            @Override
            public void call(IRtcEngineEventHandler h) {
                h.onUserJoined(uid, elapsed);
            }
        });
        if (videoEnabled) {
            final int width = encoderConfiguration.dimensions.width;
            final int height = encoderConfiguration.dimensions.height;
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }
            });
        }
    }

    /** A uid left this engine's channel; when it is the engine's own uid, the network dropped it. */
    private synchronized void remoteLeft(String channel, final int uid) {
        if (channelName == null || !channelName.equals(channel)) {
            return;
        }
        if (uid == localUid) {
            channelName = null;
            token = null;
            remoteUids.clear();
            remoteCanvases.clear();
            return;
        }
        if (remoteUids.remove(uid)) {
            post(new Callback() {
                @Override
                public void call(IRtcEngineEventHandler h) {
                    h.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
                }
            });
        }
    }

    public synchronized int renewToken(String token) {
        if (channelName == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int switchCamera() {
        return destroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    private interface Callback {
        void call(IRtcEngineEventHandler h);
    }

    private void post(final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler h;
                synchronized (RtcEngine.this) {
                    h = destroyed ? null : handler;
                }
                if (h != null) {
                    callback.call(h);
                }
            }
        });
    }
}

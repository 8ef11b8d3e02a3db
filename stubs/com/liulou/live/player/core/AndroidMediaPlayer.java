// Stand-in for the liulou video player (plays through android.media.MediaPlayer and maps its events to VideoStateListener).
package com.liulou.live.player.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class AndroidMediaPlayer implements LivePlayer {
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int COMPLETED = 3;
    private static final int ERROR = 4;

    private final boolean useTextureView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private MediaPlayer mediaPlayer;
    private VideoStateListener listener;
    private View renderView;
    private SurfaceHolder surfaceHolder;
    private Surface textureSurface;
    private boolean needVoice = true;
    private boolean released;
    private boolean pausedByUser;
    private int state = IDLE;
    private long pendingSeekMs = -1;
    /** Bumped by prepare/stop/release so callbacks of an older playback are ignored. */
    private int generation;

    public AndroidMediaPlayer(boolean useTextureView) {
        this.useTextureView = useTextureView;
    }

    @Override
    public void init(Context ctx) {
        init(ctx, true);
    }

    @Override
    public void init(Context ctx, boolean voice) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        needVoice = voice;
        applyVolume();
    }

    @Override
    public boolean hasRealease() {
        return released;
    }

    @Override
    public View getRenderView(Context ctx) {
        if (renderView == null) {
            renderView = useTextureView ? createTextureView(ctx) : createSurfaceView(ctx);
        }
        return renderView;
    }

    private View createSurfaceView(Context ctx) {
        SurfaceView view = new SurfaceView(ctx);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                attachDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                attachDisplay();
            }
        });
        return view;
    }

    private View createTextureView(Context ctx) {
        TextureView view = new TextureView(ctx);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                textureSurface = new Surface(texture);
                attachDisplay();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                Surface old = textureSurface;
                textureSurface = null;
                attachDisplay();
                if (old != null) {
                    old.release();
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        return view;
    }

    private void attachDisplay() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (useTextureView) {
                mediaPlayer.setSurface(textureSurface);
            } else {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        } catch (IllegalStateException | IllegalArgumentException ignored) {
            // The surface is attached again on the next prepare.
        }
    }

    @Override
    public void prepare(String url) {
        if (released) {
            return;
        }
        final int playback = ++generation;
        pausedByUser = false;
        pendingSeekMs = -1;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        state = PREPARING;
        notifyListener(playback, new Call() {
            @Override
            public void on(VideoStateListener l) {
                l.onLoadding();
            }
        });
        final MediaPlayer player = mediaPlayer;
        try {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onPlayerPrepared(playback);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (playback == generation && state == PREPARED) {
                        state = COMPLETED;
                        notifyNow(new Call() {
                            @Override
                            public void on(VideoStateListener l) {
                                l.onFinish();
                            }
                        });
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, final int what, final int extra) {
                    if (playback == generation) {
                        state = ERROR;
                        notifyNow(new Call() {
                            @Override
                            public void on(VideoStateListener l) {
                                l.onError(what, "MediaPlayer error extra " + extra);
                            }
                        });
                    }
                    return true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (playback != generation) {
                        return false;
                    }
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        notifyNow(new Call() {
                            @Override
                            public void on(VideoStateListener l) {
                                l.onBuffering();
                            }
                        });
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        notifyNow(new Call() {
                            @Override
                            public void on(VideoStateListener l) {
                                l.onLoaded();
                            }
                        });
                    }
                    return true;
                }
            });
            player.setDataSource(url);
            attachDisplay();
            applyVolume();
            player.prepareAsync();
        } catch (final Exception e) {
            state = ERROR;
            notifyListener(playback, new Call() {
                @Override
                public void on(VideoStateListener l) {
                    l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
                }
            });
        }
    }

    private void onPlayerPrepared(int playback) {
        if (playback != generation || state != PREPARING) {
            return;
        }
        state = PREPARED;
        notifyNow(new Call() {
            @Override
            public void on(VideoStateListener l) {
                l.onLoaded();
            }
        });
        if (playback != generation) {
            return;
        }
        notifyNow(new Call() {
            @Override
            public void on(VideoStateListener l) {
                l.onReady();
            }
        });
        if (playback != generation) {
            return;
        }
        if (pendingSeekMs >= 0) {
            mediaPlayer.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        if (!pausedByUser) {
            mediaPlayer.start();
            notifyNow(new Call() {
                @Override
                public void on(VideoStateListener l) {
                    l.onStart();
                }
            });
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (state == PREPARED || state == COMPLETED) {
            mediaPlayer.seekTo((int) positionMs);
        } else if (state == PREPARING) {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public void stop() {
        generation++;
        pendingSeekMs = -1;
        if (mediaPlayer != null && state != IDLE) {
            mediaPlayer.reset();
        }
        state = IDLE;
    }

    @Override
    public void pause() {
        pausedByUser = true;
        if (state == PREPARED && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        pausedByUser = false;
        if (state == PREPARED && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        generation++;
        state = IDLE;
        listener = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == PREPARED || state == COMPLETED) {
            return mediaPlayer.getCurrentPosition();
        }
        if (state == PREPARING && pendingSeekMs >= 0) {
            return pendingSeekMs;
        }
        return 0;
    }

    @Override
    public long getTime() {
        if (state == PREPARED || state == COMPLETED) {
            return Math.max(0, mediaPlayer.getDuration());
        }
        return 0;
    }

    @Override
    public void setNeedVoice(boolean voice) {
        needVoice = voice;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer == null || state == ERROR) {
            return;
        }
        float volume = needVoice ? 1f : 0f;
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException ignored) {
            // Applied again on the next prepare.
        }
    }

    @Override
    public void registeStateListener(VideoStateListener stateListener) {
        listener = stateListener;
    }

    private interface Call {
        void on(VideoStateListener l);
    }

    private void notifyNow(Call call) {
        VideoStateListener l = listener;
        if (l != null) {
            call.on(l);
        }
    }

    /** Posts to the main thread; dropped if another playback started meanwhile. */
    private void notifyListener(final int playback, final Call call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playback == generation && !released) {
                    notifyNow(call);
                }
            }
        });
    }
}

// Stand-in for the liulou video player (the player API the app drives).
package com.liulou.live.player.core;

import android.content.Context;
import android.view.View;

public interface VideoPlayer {
    void init(Context context);

    /** needVoice false plays muted. */
    void init(Context context, boolean needVoice);

    boolean hasRealease();

    /** The same view every call, so it can be moved between containers. */
    View getRenderView(Context context);

    void prepare(String url);

    void seekTo(long positionMs);

    void stop();

    void pause();

    void resume();

    void release();

    long getCurrentPosition();

    /** Duration in ms, 0 while unknown. */
    long getTime();

    void setNeedVoice(boolean needVoice);

    void registeStateListener(VideoStateListener listener);
}

// Stand-in for the liulou video player (makes a player over android.media.MediaPlayer).
package com.liulou.live.player.api;

import com.liulou.live.player.core.AndroidMediaPlayer;
import com.liulou.live.player.core.VideoPlayer;

public class DefaultVideoPlayerFactory {
    public static final int RENDER_SURFACE_VIEW = 0;
    public static final int RENDER_TEXTURE_VIEW = 1;

    /** Only the system MediaPlayer exists here, whatever playerType asks for. */
    public VideoPlayer create(int playerType, int renderType) {
        return new AndroidMediaPlayer(renderType == RENDER_TEXTURE_VIEW);
    }
}

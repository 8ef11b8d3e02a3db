// Stand-in for the liulou video player (the live-stream player: same API as VideoPlayer).
package com.liulou.live.player.core;

public interface LivePlayer extends VideoPlayer {
}

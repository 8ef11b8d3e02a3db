// Stand-in for the liulou video player (playback state callbacks; each is a no-op unless overridden).
package com.liulou.live.player.core;

public interface VideoStateListener {
    default void onLoadding() {
    }

    default void onLoaded() {
    }

    default void onBuffering() {
    }

    default void onReady() {
    }

    default void onStart() {
    }

    default void onFinish() {
    }

    default void onError(int what, String msg) {
    }
}

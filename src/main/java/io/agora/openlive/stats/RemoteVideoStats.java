package io.agora.openlive.stats;

import java.util.Locale;

/**
 * Stats of one remote user, from the engine's remote video and audio stats.
 */
public class RemoteVideoStats extends NetworkQualityStats {
    private int delay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    private String audioQuality;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getAudioNetDelay() {
        return audioNetDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public int getAudioNetJitter() {
        return audioNetJitter;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public int getAudioLoss() {
        return audioLoss;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public String getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,
                "Remote(%d) %dx%d %dfps\nVideo delay: %d ms\nAudio net delay/jitter: %d/%d ms\n"
                        + "Audio loss: %d%%\nAudio quality: %s\nQuality tx/rx: %s/%s",
                getUid(), getWidth(), getHeight(), getFramerate(), delay, audioNetDelay,
                audioNetJitter, audioLoss, audioQuality, getSendQuality(), getRecvQuality());
    }
}

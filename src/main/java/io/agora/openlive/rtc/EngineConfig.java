/*
 * Holds mutable settings for the video engine: whether video stats are shown, the channel name and
 * the chosen video profile index, each with a plain getter and setter.
 */
package io.agora.openlive.rtc;

public class EngineConfig {

    private boolean mShowVideoStats;
    private String mChannelName = "1"; //默认频道名
    /**
     * Starts at the shared default profile index; setVideoDimenIndex stores any int without a
     * range check.
     */
    private int mVideoDimenIndex = io.agora.openlive.VideoProfiles.DEFAULT_PROFILE_IDX;

    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public void setVideoDimenIndex(int index) {
        mVideoDimenIndex = index;
    }
    public String getChannelName() {
        return mChannelName;
    }
    public boolean ifShowVideoStats() {
        return mShowVideoStats;
    }
    /**
     *
     * @param mChannel 频道
     */
    public void setChannelName(String mChannel) {
        this.mChannelName = mChannel;
    }

    public void setIfShowVideoStats(boolean show) {
        this.mShowVideoStats = show;
    }
}

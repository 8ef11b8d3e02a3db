// Stand-in for the QuVideo media-source component (attribution config a server would return: source and campaign).
package com.quvideo.mobile.platform.mediasource;

public class MediaSourceConfig {
    private final String mediaSource;
    private final String campaign;

    public MediaSourceConfig(String mediaSource, String campaign) {
        this.mediaSource = mediaSource;
        this.campaign = campaign;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getCampaign() {
        return campaign;
    }
}

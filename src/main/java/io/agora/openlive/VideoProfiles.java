package io.agora.openlive;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Video sizes the call can encode, picked by EngineConfig's dimension index.
 */
public class VideoProfiles {
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720
    };

    /**
     * 640x360.
     */
    public static final int DEFAULT_PROFILE_IDX = 2;
}

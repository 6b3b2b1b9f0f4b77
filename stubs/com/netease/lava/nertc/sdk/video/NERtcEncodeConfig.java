/* Stand-in for the RTC SDK (no registry serves it): the encoder settings that camera and screen configs share. */
package com.netease.lava.nertc.sdk.video;

public class NERtcEncodeConfig {
    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_DEFAULT, FRAME_RATE_FPS_7, FRAME_RATE_FPS_10, FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30
    }

    public enum NERtcDegradationPreference {
        DEGRADATION_DEFAULT, DEGRADATION_MAINTAIN_FRAMERATE, DEGRADATION_MAINTAIN_QUALITY, DEGRADATION_BALANCED
    }

    public int videoProfile;
    public NERtcVideoFrameRate frameRate;
    public int minFramerate;
    public int bitrate;
    public int minBitrate;
    public NERtcDegradationPreference degradationPrefer;
}

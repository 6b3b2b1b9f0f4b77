/* Stand-in for the RTC SDK (no registry serves it): the camera video settings. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
    public enum NERtcVideoMirrorMode {
        VIDEO_MIRROR_MODE_AUTO, VIDEO_MIRROR_MODE_ENABLED, VIDEO_MIRROR_MODE_DISABLED
    }

    public enum NERtcVideoOutputOrientationMode {
        VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE,
        VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public int width;
    public int height;
    public int videoCropMode;
    public NERtcVideoMirrorMode mirrorMode;
    public NERtcVideoOutputOrientationMode orientationMode;
}

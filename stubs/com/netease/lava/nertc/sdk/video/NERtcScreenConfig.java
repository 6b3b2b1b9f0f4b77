/* Stand-in for the RTC SDK (no registry serves it): the screen-sharing video settings. */
package com.netease.lava.nertc.sdk.video;

public class NERtcScreenConfig extends NERtcEncodeConfig {
    public enum NERtcSubStreamContentPrefer {
        CONTENT_PREFER_MOTION, CONTENT_PREFER_DETAILS
    }

    public NERtcSubStreamContentPrefer contentPrefer;
}

/* Stand-in for the RTC SDK (no registry serves it): the video stream of a user. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}

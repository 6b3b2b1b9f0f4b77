/* Stand-in for the RTC SDK (no registry serves it): the quality of a subscribed remote video stream. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}

/* Stand-in for the RTC SDK (no registry serves it): the audio stream of a user. */
package com.netease.lava.nertc.sdk.audio;

public enum NERtcAudioStreamType {
    kNERtcAudioStreamTypeMain,
    kNERtcAudioStreamTypeSub
}

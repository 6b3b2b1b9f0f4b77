/* Stand-in for the RTC SDK (no registry serves it): the volume of one speaking user. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
    public int subStreamVolume;
}

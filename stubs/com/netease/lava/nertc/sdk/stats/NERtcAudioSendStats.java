/* Stand-in for the RTC SDK (no registry serves it): the sending statistics of the local audio. */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcAudioSendStats {
    public ArrayList<NERtcAudioLayerSendStats> audioLayers = new ArrayList<>();
}

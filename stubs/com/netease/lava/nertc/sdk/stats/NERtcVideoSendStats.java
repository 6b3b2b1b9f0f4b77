/* Stand-in for the RTC SDK (no registry serves it): the sending statistics of the local video. */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcVideoSendStats {
    public ArrayList<NERtcVideoLayerSendStats> videoLayers = new ArrayList<>();
}

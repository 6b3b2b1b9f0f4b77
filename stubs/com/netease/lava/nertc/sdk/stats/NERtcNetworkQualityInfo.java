/* Stand-in for the RTC SDK (no registry serves it): the network quality of one user. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}

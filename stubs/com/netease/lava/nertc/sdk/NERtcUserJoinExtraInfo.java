/* Stand-in for the RTC SDK (no registry serves it): extra information sent with a user's join. */
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
    public String customInfo;
}

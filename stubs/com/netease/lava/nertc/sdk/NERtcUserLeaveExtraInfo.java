/* Stand-in for the RTC SDK (no registry serves it): extra information sent with a user's leave. */
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
    public String customInfo;
}

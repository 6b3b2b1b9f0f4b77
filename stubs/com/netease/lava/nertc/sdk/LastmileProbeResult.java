/* Stand-in for the RTC SDK (no registry serves it): the result of a last-mile network probe. */
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
}

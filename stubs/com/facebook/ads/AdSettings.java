/*
 * Stand-in for Facebook Audience Network's settings (the ad service can't be had here).
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignored here; the SDK registers this test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}

/*
 * Stand-in for Facebook Audience Network's error (the ad service can't be had here): the one it
 * reports is that no ad was had.
 */
package com.facebook.ads;

/**
 * No code or message here, unlike the SDK's.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}

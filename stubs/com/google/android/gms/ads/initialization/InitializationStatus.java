/*
 * Stand-in for InitializationStatus of Google Mobile Ads (play-services-ads), which no registry
 * here serves: what MobileAds.initialize hands to its listener.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

/*
 * Stand-in for FullScreenContentCallback of Google Mobile Ads (play-services-ads), which no
 * registry here serves: what a full-screen ad reports.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

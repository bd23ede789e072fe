/*
 * Stand-in for LoadAdError of Google Mobile Ads (play-services-ads), which no registry here
 * serves: why an ad could not be loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

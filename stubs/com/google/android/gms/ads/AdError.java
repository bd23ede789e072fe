/*
 * Stand-in for AdError of Google Mobile Ads (play-services-ads), which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/*
 * Stand-in for AdRequest of Google Mobile Ads (play-services-ads), which no registry here serves:
 * a request for an ad, built empty.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

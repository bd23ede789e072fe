/*
 * Stand-in for MobileAds of Google Mobile Ads (play-services-ads), which no registry here serves
 * and which is not rebuilt: initialization completes at once, as there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}

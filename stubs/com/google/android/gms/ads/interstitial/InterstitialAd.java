/*
 * Stand-in for InterstitialAd of Google Mobile Ads (play-services-ads), which no registry here
 * serves and which is not rebuilt. load logs the request under the tag "Ads" and answers that no
 * ad could be loaded, as there is no ad server here.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        Log.i("Ads", "interstitial requested for " + adUnitId);
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad server"));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}

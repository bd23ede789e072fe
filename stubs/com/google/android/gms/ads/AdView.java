/*
 * Stand-in for AdView of Google Mobile Ads (play-services-ads), which no registry here serves and
 * which is not rebuilt: the banner's place in a layout. It logs each request under the tag "Ads";
 * no ad server is reached, so the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner requested");
    }
}

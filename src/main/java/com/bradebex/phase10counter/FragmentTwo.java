/*
 * Shows the rules screen: the fragment_two layout with the same two-item bottom navigation, with
 * index 0 highlighted. onCreate applies fullscreen, installs the Calligraphy font interceptor
 * before inflating, and wires the navigation. Only when a network connection is active does it
 * initialize Mobile Ads, and the completion callback loads and shows one interstitial. The fullAd
 * field is shared by the load and content callbacks and is cleared when an ad fails or a
 * full-screen event fires. onResume reapplies fullscreen, and attachBaseContext wraps the context
 * so ViewPump can restyle inflated views.
 */
package com.bradebex.phase10counter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Rules Screen Activity
 */
public class FragmentTwo extends AppCompatActivity {

    /**
     * Latest loaded interstitial; set in onAdLoaded and reset to null on load failure or on any
     * full-screen content event.
     */
    private InterstitialAd fullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        // Must run before setContentView so the views inflated from fragment_two get the default
        // or fontPath font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("grammatoseira.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.fragment_two);
        final SpaceNavigationView spaceNavigationView = findViewById(R.id.navigation2);
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.two_title), R.drawable.menu_manual));
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.three_title), R.drawable.menu_info));
        // Index 0 is highlighted because this is the rules screen; index 1 leads to the
        // information screen.
        spaceNavigationView.changeCurrentItem(0);
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            // The centre button just closes this screen and goes back to the activity below it.
            @Override public void onCentreButtonClick() { finish(); }
            @Override public void onItemClick(int itemIndex, String itemName) {
                // Only index 1 navigates; starting FragmentThree and then calling finish() swaps
                // the two screens instead of stacking them on the back stack.
                if (itemIndex == 1) {
                    startActivity(new Intent(FragmentTwo.this, FragmentThree.class));
                    finish();
                }
            }
            @Override public void onItemReselected(int itemIndex, String itemName) { }
        });
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null result means no default network, so it is checked before isConnected; with no
        // connection, ads are never initialized.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    adMob_fullAd_show();
                }
            });
        }
    }

    /**
     * Requests one interstitial with the ad unit id from full_admob_key. onAdLoaded stores the ad
     * and shows it over this activity when the asynchronous load finishes, and a failed load
     * leaves fullAd null.
     */
    public void adMob_fullAd_show() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(FragmentTwo.this,
                getResources().getString(R.string.full_admob_key),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        fullAd = interstitialAd;
                        fullAd.show(FragmentTwo.this);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        fullAd = null;
                    }
                });
        // Attaches the content callback only if fullAd is non-null at the moment of this check.
        // Dismissal, failure to show and showing all reset it to null.
        if (fullAd != null) {
            fullAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fullAd = null;
                }
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    fullAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    fullAd = null;
                }
            });
        }
    }

    /**
     * Καταγραφή του Physical Back button του στοιχείου
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Αναγκάζω το στοιχείο να είναι πάντα σε κατάσταση fullscreen
     */
    @Override
    public void onResume() {
        super.onResume();
        setFullscreen();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept inflation and apply the font
        // configured in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Κρύβω τις μπάρες του συστήματος (immersive sticky).
     */
    public void setFullscreen(){
        // Lets the window extend past the insets and hides the status and navigation bars. With
        // IMMERSIVE_STICKY the bars reappear briefly on a swipe and then hide again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

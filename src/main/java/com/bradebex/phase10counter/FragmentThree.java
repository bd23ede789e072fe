/*
 * Shows the information screen: a two-item bottom navigation bar plus five buttons, each handing
 * off to another app or activity through an Intent. onCreate sets fullscreen, installs the
 * Calligraphy font interceptor before inflating the layout, and wires the navigation and buttons.
 * Only when a network connection is active does it initialize Mobile Ads, and the completion
 * callback then loads and shows one interstitial. The fullAd field is shared by the load callback
 * and the content callback and is cleared when an ad fails to load or a full-screen event fires.
 * onResume reapplies fullscreen, and layout inflation goes through the ViewPump-wrapped context
 * set in attachBaseContext.
 */
package com.bradebex.phase10counter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
 * Information Screen Activity
 */
public class FragmentThree extends AppCompatActivity {

    /**
     * Latest loaded interstitial; set in onAdLoaded and reset to null on load failure or on any
     * full-screen content event.
     */
    private InterstitialAd fullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the window flags are in place when the layout first
        // appears; onResume applies them again each time the activity returns to the front.
        setFullscreen();
        // ViewPump.init must run before setContentView so the inflated views get the default font,
        // or the font named by a view's fontPath attribute where one is set.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("grammatoseira.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.fragment_three);
        final SpaceNavigationView spaceNavigationView = findViewById(R.id.navigation3);
        // Insertion order defines the item indices used below: 0 is the rules screen and 1 is this
        // information screen.
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.two_title), R.drawable.menu_manual));
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.three_title), R.drawable.menu_info));
        // Highlights index 1 because this activity is the information screen.
        spaceNavigationView.changeCurrentItem(1);
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            // The centre button just closes this screen and goes back to the activity below it.
            @Override public void onCentreButtonClick() { finish(); }
            @Override public void onItemClick(int itemIndex, String itemName) {
                // Only index 0 navigates; starting the rules screen and then calling finish()
                // swaps the two screens instead of stacking them. Reselecting an item does
                // nothing.
                if (itemIndex == 0) {
                    startActivity(new Intent(FragmentThree.this, FragmentTwo.class));
                    finish();
                }
            }
            @Override public void onItemReselected(int itemIndex, String itemName) {}
        });

        Button btn_email = findViewById(R.id.btn_email);
        Button btn_rate = findViewById(R.id.btn_rate);
        Button btn_share = findViewById(R.id.btn_share);
        Button btn_apps = findViewById(R.id.btn_apps);
        Button btn_donate = findViewById(R.id.btn_donate);
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                info_email();
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                info_rate();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                info_share();
            }
        });
        btn_apps.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                info_apps();
            }
        });
        btn_donate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                info_donate();
            }
        });

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // The interstitial is requested only from the initialization callback, so loading
            // never starts before the SDK reports it is ready.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    adMob_fullAd_show();
                }
            });
        }
    }

    /**
     * Opens a chooser for an email with the recipient and subject taken from string resources. The
     * message/rfc822 type narrows the targets to email apps, and if no app can take it the
     * ActivityNotFoundException becomes a custom toast.
     */
    public void info_email(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        String[] emails = { getResources().getString(R.string.mail_john) };
        i.putExtra(Intent.EXTRA_EMAIL, emails);
        i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.email_subject));
        try {
            startActivity(Intent.createChooser(i, getString(R.string.email_title)));
        } catch (ActivityNotFoundException e) {
            my_toast(getString(R.string.den_iparxei_email_app));
        }
    }

    /**
     * Opens the app link string resource with ACTION_VIEW in whatever app handles that URI.
     */
    public void info_rate(){
        Uri uri = Uri.parse(getResources().getString(R.string.app_link));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Shares the app name and the app link as two lines of plain text through a chooser.
     */
    public void info_share(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" +
                getResources().getString(R.string.app_link));
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, getString(R.string.share_title)));
    }

    /**
     * Opens the developer link string resource with ACTION_VIEW.
     */
    public void info_apps(){
        Uri uri = Uri.parse(getResources().getString(R.string.developer_link));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Starts the Billing activity without finishing this one, so back returns to the information
     * screen.
     */
    public void info_donate(){
        Intent int_donate = new Intent(FragmentThree.this, Billing.class);
        startActivity(int_donate);
    }

    /**
     * Requests one interstitial with the ad unit id from full_admob_key. Loading is asynchronous:
     * onAdLoaded stores the ad and shows it over this activity at once, and onAdFailedToLoad
     * leaves fullAd null.
     */
    public void adMob_fullAd_show() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(FragmentThree.this,
                getResources().getString(R.string.full_admob_key),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        fullAd = interstitialAd;
                        fullAd.show(FragmentThree.this);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        fullAd = null;
                    }
                });
        // Attaches the content callback only when fullAd is non-null at the moment of this check.
        // Each of its three events resets fullAd to null, so a finished ad is not kept.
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
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Αναγκάζω το στοιχείο να είναι πάντα σε κατάσταση fullscreen
     */
    @Override public void onResume() {
        super.onResume();
        setFullscreen();
    }

    /**
     * Εμφανίζω τα prosorina minimata me custom toast
     * @param x το string του μηνύματος
     */
    public void my_toast(String x)
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Builds the toast from the toast_view layout, puts x into its toast_txt view and shows it
        // briefly; setView replaces the default toast look with this layout.
        View view_toast = layoutInflater.inflate(R.layout.toast_view, findViewById(R.id.custom_toast));
        Toast toast = new Toast(this);
        TextView toast_text = view_toast.findViewById(R.id.toast_txt);
        toast_text.setText(x);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view_toast);
        toast.show();
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation, which is how the
     * Calligraphy font set in onCreate reaches the views.
     */
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase)); }

    /**
     * Κρύβω τις μπάρες του συστήματος (immersive sticky).
     */
    public void setFullscreen(){
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen insets. The visibility
        // flags hide the status and navigation bars and keep the layout stable, and
        // IMMERSIVE_STICKY lets a swipe bring the bars back briefly before they hide again.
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

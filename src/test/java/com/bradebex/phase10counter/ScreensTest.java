/*
 * Robolectric tests for moving between the three screens through the bottom bar, the info screen's
 * intents, the donate screen and ad requests. Views are found by their visible text through a
 * depth-first search of the window, then clicked. Started activities are read from the shadow of
 * the activity that started them. Chooser intents are unwrapped to check the intent inside. Every
 * test closes the shared database afterwards, using FragmentOneTest's helper.
 */
package com.bradebex.phase10counter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 12 to 19: the bottom bar between the screens, the info screen's buttons, donating and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() throws Exception {
        FragmentOneTest.closeDatabase();
    }

    /**
     * Builds the activity and runs it through create, start and resume.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the view that shows this text, as a user would. */
    private static void tap(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        // Clicks the first match in depth-first order. It fails with an index error if no view
        // shows exactly this text.
        found.get(0).performClick();
    }

    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static Intent started(Activity activity) {
        // Returns the next intent this activity started, or null when it started none, which the
        // tests use to prove nothing happened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent chosen(Activity activity) {
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks that the started intent is a chooser, then returns the intent wrapped inside it.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rulesScreenOpensFromBarAndClosesOrMovesOn() {
        FragmentOne one = launch(FragmentOne.class);
        tap(one, app.getString(R.string.two_title));
        assertEquals(FragmentTwo.class.getName(), started(one).getComponent().getClassName());

        FragmentTwo two = launch(FragmentTwo.class);
        List<View> rules = new ArrayList<>();
        find(two.getWindow().getDecorView(), app.getString(R.string.rules), rules);
        // The rules text appears exactly once on the rules screen.
        assertEquals(1, rules.size());
        tap(two, app.getString(R.string.two_title));
        // Tapping the current screen's own bar item starts nothing and leaves the screen open.
        assertNull(started(two));
        assertFalse(two.isFinishing());
        tap(two, app.getString(R.string.three_title));
        assertEquals(FragmentThree.class.getName(), started(two).getComponent().getClassName());
        // Moving to another screen starts it and finishes this one, so the two screens do not pile
        // up.
        assertTrue(two.isFinishing());

        FragmentTwo centre = launch(FragmentTwo.class);
        tap(centre, "Home");
        // Home and the back button both finish this screen, which returns to the main screen
        // beneath it.
        assertTrue(centre.isFinishing());
        FragmentTwo back = launch(FragmentTwo.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void infoScreenOpensFromBarAndClosesOrMovesOn() {
        FragmentOne one = launch(FragmentOne.class);
        tap(one, app.getString(R.string.three_title));
        assertEquals(FragmentThree.class.getName(), started(one).getComponent().getClassName());

        FragmentThree three = launch(FragmentThree.class);
        tap(three, app.getString(R.string.two_title));
        assertEquals(FragmentTwo.class.getName(), started(three).getComponent().getClassName());
        // From the info screen, the rules item starts FragmentTwo and finishes the info screen.
        assertTrue(three.isFinishing());

        FragmentThree centre = launch(FragmentThree.class);
        tap(centre, "Home");
        assertTrue(centre.isFinishing());
        FragmentThree back = launch(FragmentThree.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void emailOpensChooserOrSaysThereIsNoEmailApp() {
        FragmentThree three = launch(FragmentThree.class);
        three.findViewById(R.id.btn_email).performClick();
        Intent email = chosen(three);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{app.getString(R.string.mail_john)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checking on, a start that no installed app can handle throws, so the
        // second click must show the no-email toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        three.findViewById(R.id.btn_email).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt);
        assertEquals(app.getString(R.string.den_iparxei_email_app), toast.getText().toString());
    }

    @Test
    public void rateOpensAppStorePage() {
        FragmentThree three = launch(FragmentThree.class);
        three.findViewById(R.id.btn_rate).performClick();
        Intent rate = started(three);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.app_link), rate.getDataString());
    }

    @Test
    public void shareSendsAppNameAndLink() {
        FragmentThree three = launch(FragmentThree.class);
        three.findViewById(R.id.btn_share).performClick();
        Intent share = chosen(three);
        assertEquals("text/plain", share.getType());
        assertEquals(app.getString(R.string.app_name) + "\n" + app.getString(R.string.app_link),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsOpensDeveloperPage() {
        FragmentThree three = launch(FragmentThree.class);
        three.findViewById(R.id.btn_apps).performClick();
        Intent apps = started(three);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals(app.getString(R.string.developer_link), apps.getDataString());
    }

    @Test
    public void donateAsksBillingAndTellsTheOutcome() {
        FragmentThree three = launch(FragmentThree.class);
        three.findViewById(R.id.btn_donate).performClick();
        Intent donate = started(three);
        assertEquals(Billing.class.getName(), donate.getComponent().getClassName());

        Billing billing = Robolectric.buildActivity(Billing.class, donate).setup().get();
        // The billing client here reports setup OK, then ends the flow as USER_CANCELED with no
        // purchases. The screen therefore shows donate_none and finishes during setup.
        assertEquals(app.getString(R.string.donate_none), ShadowToast.getTextOfLatestToast());
        assertTrue(billing.isFinishing());

        // Paid, as only a test may say.
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), List.of(new Purchase()));
        assertEquals(app.getString(R.string.donate_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsAreRequestedOnlyWithNetwork() {
        launch(FragmentOne.class);
        launch(FragmentTwo.class);
        launch(FragmentThree.class);
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            requests.add(item.msg);
        }
        String interstitial = "interstitial requested for " + app.getString(R.string.full_admob_key);
        // With a network, the main screen logs a banner request and each of the other two screens
        // logs one interstitial request with the full ad key, in launch order.
        assertEquals(List.of("banner requested", interstitial, interstitial), requests);

        // Clears earlier logs, so only requests made without an active network are counted below.
        ShadowLog.reset();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(FragmentOne.class);
        launch(FragmentTwo.class);
        launch(FragmentThree.class);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}

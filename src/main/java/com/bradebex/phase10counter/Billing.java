/*
 * Connects to the billing client, starts the purchase flow for the donation SKU only when setup
 * reports OK, and turns every outcome into one toast followed by closing the screen.
 */
package com.bradebex.phase10counter;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Donate screen, opened from the info screen. It asks the billing service for the donation
 * purchase, tells the user the outcome and closes.
 */
public class Billing extends AppCompatActivity implements PurchasesUpdatedListener {

    private static final String DONATION = "donation";
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the purchases listener, so the result of launchBillingFlow arrives in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any setup code other than OK, like a service disconnect, counts as not paid and
                // ends the screen without starting a flow.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.launchBillingFlow(Billing.this,
                            BillingFlowParams.newBuilder().setSku(DONATION).build());
                } else {
                    tell_and_close(false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                tell_and_close(false);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A donation counts as paid only when the code is OK and at least one purchase is present.
        // For example, USER_CANCELED with a null list gives false, which shows donate_none.
        tell_and_close(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null && !purchases.isEmpty());
    }

    /**
     * Shows the thanks or the none message, releases the billing connection, then finishes the
     * activity.
     */
    private void tell_and_close(boolean paid) {
        Toast.makeText(this, paid ? R.string.donate_thanks : R.string.donate_none, Toast.LENGTH_LONG).show();
        billingClient.endConnection();
        finish();
    }
}

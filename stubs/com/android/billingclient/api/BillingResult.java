/*
 * Stand-in for BillingResult of the Play Billing library (com.android.billingclient), which no
 * registry here serves: the answer of the billing service.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

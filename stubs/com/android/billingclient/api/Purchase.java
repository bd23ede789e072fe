/*
 * Stand-in for Purchase of the Play Billing library (com.android.billingclient), which no
 * registry here serves: a purchase the billing service reports.
 */
package com.android.billingclient.api;

public class Purchase {
}

package com.drariza.learn_letters_guj.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service (billing is not rebuilt here). It answers unpaid:
 * a purchase flow never completes, so nothing is purchased unless a test sets it.
 */
public class BillingStandIn {
    private static boolean purchased = false;

    public static boolean isPurchased() {
        return purchased;
    }

    public static void launchPurchaseFlow(Activity activity) {
        // The purchase never completes.
    }

    /** Only a test's own call sets the purchase. */
    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK (ads are a service that is not rebuilt here): nothing to start.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}

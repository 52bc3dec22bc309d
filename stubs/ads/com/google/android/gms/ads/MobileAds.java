/*
 * Stand-in for the ad SDK's entry point (stubs/, not the real library, which no registry here
 * serves): initialising it does nothing and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}

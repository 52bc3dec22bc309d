/*
 * Stand-in for the ad service's full-screen ad (stubs/, not the real library): it loads and shows
 * no ad and calls no network.
 */
package com.example.mymy;

import android.app.Activity;

public class AdFull {

    public AdFull(Activity activity, boolean showNow) {
    }

    public void loadAdWithDialogNow(Runnable afterAd) {
    }
}

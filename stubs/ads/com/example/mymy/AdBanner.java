/*
 * Stand-in for the ad service's banner view (stubs/, not the real library): it loads and shows no
 * ad and calls no network, so the banner stays empty.
 */
package com.example.mymy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public class AdBanner extends LinearLayout {

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAds(AdSize adSize) {
    }
}

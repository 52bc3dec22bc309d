/*
 * Stand-in for the ad SDK's banner size (stubs/, not the real library): only the size the app
 * asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}

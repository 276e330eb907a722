package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener, with no ad network behind it. The InterstitialAd stand-in
 * calls a() on the main looper's turn after its b().
 */
public abstract class AdListener {
    public void a() {
    }
}

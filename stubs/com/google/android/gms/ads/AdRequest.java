package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request. It carries nothing, as no ad network is asked.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}

/*
 * Keeps a shared pool of Google Mobile Ads interstitials and runs a caller's action after showing
 * the first ad whose a() check passes. PApplication gives it the application context and calls
 * preloadAds, which adds four ads. showAd walks the pool in order and puts a fresh createAd()
 * result in each slot it leaves behind, so the pool keeps its size. The action runs from the
 * listener's a() callback when an ad is shown, and at once when none is.
 */
package com.game.pikachu;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.ListIterator;

final public class AdManager {
    private static AdManager instance;
    private Context context;
    private ArrayList<InterstitialAd> ads = new ArrayList<>();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Reads the context stored by setContext, so setContext has to run before the first call; each
     * call starts a new load.
     */
    private InterstitialAd createAd() {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        ad.loadAd(new AdRequest.Builder().a());
        return ad;
    }

    public AdManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public void showAd(final Runnable action) {
        boolean shown = false;

        ListIterator<InterstitialAd> it = ads.listIterator();

        while (it.hasNext()) {
            final InterstitialAd ad = it.next();

            // An ad whose a() is false is swapped for a new one in the same slot, and the walk
            // goes on to the next ad.
            if (!ad.a()) {
                it.set(createAd());
            } else {
                ad.b();
                ad.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                        if (action != null) {
                            action.run();
                        }
                        super.a();
                    }
                });
                it.set(createAd());
                shown = true;
                break;
            }
        }

        // Reached without a shown ad only when every ad failed the check or the pool is empty, so
        // the action runs once either way.
        if (shown == false && action != null) {
            action.run();
        }
    }

    public void preloadAds() {
        for (int i = 0; i < 4; i++) {
            ads.add(createAd());
        }
    }
}

/*
 * Sets itself as the static instance in onCreate, before any activity starts, then gives AdManager
 * this context and preloads its ads.
 */
package com.game.pikachu;

import android.app.Application;

public class PApplication extends Application {
    static PApplication instance;

    public static PApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        AdManager.getInstance().setContext(this).preloadAds();
    }
}

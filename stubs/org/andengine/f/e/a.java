package org.andengine.f.e;

import android.util.Log;

/**
 * Stand-in for the engine, which is not rebuilt here: a() writes the throwable to the Android log.
 */
public class a {
    public static void a(Throwable throwable) {
        Log.e("AndEngine", throwable.getMessage(), throwable);
    }
}

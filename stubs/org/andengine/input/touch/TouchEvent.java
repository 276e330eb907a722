package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Stand-in for the engine, which is not rebuilt here: a touch on the scene, in scene coordinates, which here are
 * the view's.
 */
public class TouchEvent {
    private final MotionEvent motionEvent;

    public TouchEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public float getX() {
        return motionEvent.getX();
    }

    public float getY() {
        return motionEvent.getY();
    }

    public boolean isActionDown() {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}

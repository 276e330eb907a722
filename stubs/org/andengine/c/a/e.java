package org.andengine.c.a;

/**
 * Stand-in for the engine, which is not rebuilt here: it holds the end value that it is given.
 */
public class e {
    private final float toValue;

    public e(float duration, float fromValue, float toValue) {
        this.toValue = toValue;
    }

    public float getToValue() {
        return toValue;
    }
}

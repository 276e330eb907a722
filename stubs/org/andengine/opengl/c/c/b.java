package org.andengine.opengl.c.c;

/**
 * Stand-in for the engine, which is not rebuilt here: what createFromAsset gives. Nothing is drawn, so it holds no
 * pixels.
 */
public class b {
}

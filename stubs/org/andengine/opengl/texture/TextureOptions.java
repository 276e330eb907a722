package org.andengine.opengl.texture;

/**
 * Stand-in for the engine, which is not rebuilt here: options that carry nothing, as nothing is drawn.
 */
public class TextureOptions {
    public static final TextureOptions a = new TextureOptions();
}

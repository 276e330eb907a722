package org.andengine.opengl.texture;

/**
 * Stand-in for the engine, which is not rebuilt here: it holds no textures, as nothing is drawn.
 */
public class TextureManager {
}

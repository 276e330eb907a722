package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the engine, which is not rebuilt here: a texture atlas, with nothing to upload.
 */
public class BitmapTextureAtlas {
    public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
    }

    public void f() {
    }
}

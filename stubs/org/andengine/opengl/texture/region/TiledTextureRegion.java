package org.andengine.opengl.texture.region;

/**
 * Stand-in for the engine, which is not rebuilt here: a texture region cut into equal tiles, the frames of an animation.
 */
public class TiledTextureRegion extends org.andengine.opengl.c.c.b {
    private final int tileCount;

    public TiledTextureRegion(int tileCount) {
        this.tileCount = tileCount;
    }

    public int getTileCount() {
        return tileCount;
    }
}

package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for the engine, which is not rebuilt here: an atlas builder with spacing and padding, which has nothing to place here.
 */
public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
    /**
     * All three values are ignored.
     */
    public BlackPawnTextureAtlasBuilder(int sourceSpacing, int sourcePadding, int textureAtlasPadding) {
    }
}

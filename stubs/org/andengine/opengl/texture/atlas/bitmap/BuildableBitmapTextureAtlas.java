package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

/**
 * Stand-in for the engine, which is not rebuilt here: an atlas whose regions are placed when it is built.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
        super(textureManager, width, height);
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder builder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // Nothing is placed and nothing is thrown here; the engine throws
        // TextureAtlasBuilderException when the sources cannot fit the atlas.
        return this;
    }
}

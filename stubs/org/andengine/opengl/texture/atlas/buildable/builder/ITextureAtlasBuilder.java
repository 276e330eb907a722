package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for the engine, which is not rebuilt here: places regions in a buildable atlas.
 */
public interface ITextureAtlasBuilder {
    class TextureAtlasBuilderException extends Exception {
    }
}

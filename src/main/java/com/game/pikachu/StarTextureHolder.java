/*
 * Loads gfx/star.png into a 64 by 64 atlas through GameActivity.instance.loadTextureRegion and
 * keeps the result; getTexture returns null until loadTexture has run.
 */
package com.game.pikachu;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StarTextureHolder {
    private org.andengine.opengl.c.c.b texture;

    public void loadTexture() {
        GameActivity activity = GameActivity.instance;
        final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 64, 64);
        texture = activity.loadTextureRegion(textureAtlas, "gfx/star.png");
        textureAtlas.f();
    }

    public org.andengine.opengl.c.c.b getTexture() {
        return texture;
    }
}

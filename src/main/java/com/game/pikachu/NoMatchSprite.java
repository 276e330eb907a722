/*
 * Builds an animated sprite from gfx/no.png, cut into 5 by 5 tiles and packed into a new 512 by
 * 512 atlas, and keeps it for getSprite. It reads GameActivity.instance, which must be set first.
 * getSprite returns null until initSprite runs, and each call makes a new atlas and sprite. A
 * builder exception goes to org.andengine.f.e.a.a, and the sprite is still made.
 */
package com.game.pikachu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class NoMatchSprite {

    private AnimatedSprite sprite;

    public AnimatedSprite getSprite() {
        return sprite;
    }

    public void initSprite(long timeLife, float xPos, float yPos) {
        GameActivity activity = GameActivity.instance;
        final BuildableBitmapTextureAtlas spriteAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.a);
        final TiledTextureRegion spriteRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(spriteAtlas, activity, "gfx/no.png", 5, 5);
        try {
            spriteAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
            spriteAtlas.f();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            org.andengine.f.e.a.a(e);
        }

        sprite = new AnimatedSprite(xPos, yPos, spriteRegion, activity.getVertexBufferObjectManager());
        sprite.animate(timeLife);
    }
}

package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;

/**
 * Stand-in for the engine, which is not rebuilt here: makes regions from assets. Each asset is opened, so a
 * missing file fails here as it would on a phone.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    public static org.andengine.opengl.c.c.b createFromAsset(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
        // The path is opened exactly as given; the engine's factory prefixes the base path set
        // through setAssetBasePath, which this stub lacks.
        openAsset(context, path);
        return new org.andengine.opengl.c.c.b();
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String path, int columns, int rows) {
        openAsset(context, path);
        return new TiledTextureRegion(columns * rows);
    }

    private static void openAsset(Context context, String path) {
        try {
            context.getAssets().open(path).close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + path, e);
        }
    }
}

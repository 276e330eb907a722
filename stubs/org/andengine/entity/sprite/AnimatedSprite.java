package org.andengine.entity.sprite;

import android.os.Handler;
import android.os.Looper;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the engine, which is not rebuilt here: a sprite that runs through the tiles of its region. No frame
 * is drawn; an animation that does not loop ends on the main looper after its frame count times
 * the frame length, and tells its listener.
 */
public class AnimatedSprite extends org.andengine.c.e.d {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int frameCount;

    public AnimatedSprite(float x, float y, TiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
        frameCount = region.getTileCount();
    }

    /** Loops until another animation replaces it. */
    public void animate(long frameDuration) {
        handler.removeCallbacksAndMessages(null);
    }

    public void animate(long frameDuration, boolean loop, final IAnimationListener listener) {
        handler.removeCallbacksAndMessages(null);
        if (!loop) {
            // The engine's sprite reports onAnimationStarted and frame changes as well. It reports
            // from its update thread, skips a null listener, and starts no main-thread callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAnimationFinished(AnimatedSprite.this);
                }
            }, frameCount * frameDuration);
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);

        void b(AnimatedSprite animatedSprite, int pX, int pY);

        void a(AnimatedSprite animatedSprite, int pX, int pY);

        void onAnimationFinished(AnimatedSprite animatedSprite);
    }
}

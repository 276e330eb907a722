/*
 * An animation listener that ignores its start, a and b callbacks, and on finish calls a(false) on
 * the sprite whose animation ended.
 */
package com.game.pikachu;

import org.andengine.entity.sprite.AnimatedSprite;

public class ScrollListener implements AnimatedSprite.IAnimationListener {
    @Override
    public void b(AnimatedSprite pAnimatedSprite, int pX, int pY) {

    }

    @Override
    public void a(AnimatedSprite pAnimatedSprite, int pX, int pY) {

    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        pAnimatedSprite.a(false);
    }
}

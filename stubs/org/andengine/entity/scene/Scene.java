package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Stand-in for the engine, which is not rebuilt here: a scene keeps the sprites attached to it, draws nothing and
 * hands touches to its listener.
 */
public class Scene {
    private final ArrayList<org.andengine.c.e.d> children = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;

    public void attachChild(org.andengine.c.e.d child) {
        children.add(child);
    }

    public boolean detachChild(org.andengine.c.e.d child) {
        return children.remove(child);
    }

    public void detachChildren() {
        children.clear();
    }

    public int getChildCount() {
        return children.size();
    }

    public org.andengine.c.e.d getChildByIndex(int index) {
        return children.get(index);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
        this.onSceneTouchListener = onSceneTouchListener;
    }

    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        // Only the touch listener is consulted here; the engine's Scene first offers the touch to
        // any child scene and to registered touch areas.
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }
}

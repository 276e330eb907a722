package org.andengine.c.e;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the engine, which is not rebuilt here: it keeps its position and draws nothing, and a
 * modifier given to it takes its end value at once.
 */
public class d {
    private float x;
    private float y;
    private boolean visible = true;

    public d(float x, float y, org.andengine.opengl.c.c.b region, VertexBufferObjectManager vertexBufferObjectManager) {
        this.x = x;
        this.y = y;
    }

    public float f() {
        return x;
    }

    public float g() {
        return y;
    }

    public void a(org.andengine.c.a.d modifier) {
        x = modifier.getToValue();
    }

    public void a(org.andengine.c.a.e modifier) {
        y = modifier.getToValue();
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

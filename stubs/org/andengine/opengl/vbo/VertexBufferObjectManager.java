package org.andengine.opengl.vbo;

/**
 * Stand-in for the engine, which is not rebuilt here: it holds no buffers, as nothing is drawn.
 */
public class VertexBufferObjectManager {
}

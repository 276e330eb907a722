package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the engine, which is not rebuilt here: a game activity that runs its create steps from onCreate,
 * resources then scene. Its view draws nothing and hands its touches to the scene.
 */
public abstract class SimpleBaseGameActivity extends Activity {
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run at once on the main thread from onCreate; the engine calls them only after its
        // GL surface exists, and it also requires onCreateEngineOptions.
        onCreateResources();
        final Scene scene = onCreateScene();
        View renderView = new View(this);
        renderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return scene.onSceneTouchEvent(new TouchEvent(event));
            }
        });
        setContentView(renderView);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }
}

package com.valberia.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The game's GL view. Its render thread runs the engine's renderer and the tasks queued with
 * GameActivity.runOnRenderThread.
 */
public class GameGLSurfaceView extends GLSurfaceView {
    private EditText textField;

    public GameGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests an OpenGL ES 2.0 context; this must come before setRenderer.
        setEGLContextClientVersion(2);
        // setRenderer starts the render thread and may be called only once for a view.
        setRenderer(new GameRenderer());
    }

    // Typed text reaches the game through this field.
    public void setTextField(EditText field) {
        textField = field;
    }

    public EditText getTextField() {
        return textField;
    }
}

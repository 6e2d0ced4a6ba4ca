package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the cocos2d-x engine's GL view: handing the renderer to setRenderer starts the GL
 * thread, on which queueEvent runs the game's events.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer_) {
		setRenderer(renderer_);
	}
}

package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the cocos2d-x engine's helper: the engine is not rebuilt here, so init has nothing
 * to set up.
 */
public class Cocos2dxHelper {

	public static void init(Context context_, Cocos2dxActivity activity_) {
	}
}

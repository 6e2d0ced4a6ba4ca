package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here, and the game's
 * activity sets up its own GL view.
 */
public class Cocos2dxActivity extends Activity {
}

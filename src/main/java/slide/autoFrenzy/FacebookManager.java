/*
 * Holds the Facebook hooks: the activity's result handler calls onActivityResult, and
 * FacebookCallback is implemented in native code.
 */
package slide.autoFrenzy;

import android.app.Activity;
import android.content.Intent;

public class FacebookManager {

	public static void Init(Activity activity_)
	{
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void SendPhoto(String levelId_, String message_) {
	}

	private static void PostScreenshot(String levelId_, String message_) {
    }

	static void FacebookCallbackSafe(String message_) {
	}

	private static boolean hasPublishPermission() {
    	return true;
    }

	public static native void FacebookCallback(String message_);

}

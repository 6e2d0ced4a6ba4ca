/*
 * Receives package broadcasts and queues native CPlusOnInstall on the game's GL thread, once that
 * view exists.
 */
package slide.autoFrenzy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context_, Intent intent_) {
	    // Only PACKAGE_ADDED is forwarded to native code.
	    String action = intent_.getAction();

	    if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
	    	AutoFrenzyActivity.CPlusOnInstallSafe();
	    }
	}
}

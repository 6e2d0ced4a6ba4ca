/*
 * Process-wide static values shared across classes; HasRequestedExitApp drives the two-step exit
 * in AdManager and the activity's back handling.
 */
package slide.autoFrenzy;

import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;

public class Globals {

	public static boolean IsInitializedApp = false;
	public static DisplayMetrics DisplayMetrics;
	public static String VersionName = "(unknown)";
	public static SimpleDateFormat MyDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
	public static boolean HasRequestedExitApp = false;
	
}

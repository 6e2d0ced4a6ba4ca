/*
 * Static helpers that bridge the game's Java side to Android services: intents for store, web and
 * mail links, shared preferences, package checks, date arithmetic, stack-trace logging and
 * alarm-driven notifications. InitApp must run first, because it stores the Activity in m_activity
 * and fills Globals.DisplayMetrics, which nearly every other method reads. Before that call, the
 * methods without a try block throw NullPointerException, and those with one silently do nothing.
 */
package slide.autoFrenzy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SlideUtil 
{
	/**
	 * Set once by InitApp and never replaced, so later calls keep using the first Activity passed
	 * in.
	 */
	private static Activity m_activity;


	public static void InitApp(Activity activity_)
	{
		// The flag is set only after every step succeeds, so repeated calls are no-ops, and an
		// exception midway leaves it false for a retry.
		if (!Globals.IsInitializedApp)
		{	
			m_activity = activity_;
			// Must come before the jniInit call below, since GetDeviceSizeInches reads these
			// metrics.
			Globals.DisplayMetrics = activity_.getResources().getDisplayMetrics();
			// Fills Globals.VersionName so the native side receives it.
			GetVersionName(activity_);
			jniInit(Globals.VersionName, Globals.DisplayMetrics.density, GetDeviceSizeInches());
			InAppBillingManager.Init(activity_);
			Globals.IsInitializedApp = true;
		}
	}		


	public static void GoToGooglePlayLink(String packageName_)
	{	
		// An empty name falls back to this app's own package id; a null name throws
		// NullPointerException on equals.
		if (packageName_.equals(""))
			packageName_ = "slide.autoFrenzy";
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName_));
		// The launched activity is cleared from this task when the task is reset, for example
		// relaunched from the home screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);	
		m_activity.startActivity(intent);
	}


	public static void OpenURL(String url_)
	{	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_));	
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);	
		m_activity.startActivity(intent);
	}
	

	/**
	 * Returns the screen diagonal from pixels divided by physical dpi per axis. For example,
	 * 1080x1920 px at 432 dpi gives 2.5 and about 4.44 inches, and sqrt(6.25 + 19.75) ≈ 5.10.
	 */
	public static float GetDeviceSizeInches()
	{
		float x = (Globals.DisplayMetrics.widthPixels / Globals.DisplayMetrics.xdpi);
		float y = (Globals.DisplayMetrics.heightPixels / Globals.DisplayMetrics.ydpi);
		return (float)Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}


	public static void AnalyticsRecordView(String view_)
	{
	}
	
	
	public static void AnalyticsRecordEvent(String event_)
	{
	}	
	
	
	public static void LogException(String tag_, String extraInfo_, Throwable e_)
	{
		if (e_ != null)
		{
			// Only the exception line and this app's own frames are logged; see Stack2String.
			Log.d(tag_, extraInfo_ + "\n" + Stack2String(e_));
		}
		else {
			Log.d(tag_, extraInfo_ + "\nException occurred");
		}
	}
	

	public static String Stack2String(Throwable e)
	{
		// The first printed line is the throwable's own description, and lines containing "at
		// slide." are this package's frames; everything else is dropped.
		String text = "";
		try {
		      StringWriter sw = new StringWriter();
		      PrintWriter pw = new PrintWriter(sw);
		      e.printStackTrace(pw);
		      String whole_lines = sw.toString();
		      
		      // keep the first line and the app's own frames only
		      int lineNo = 0;
		      for (String line : whole_lines.split("\n"))
		      {
		    	  lineNo++;
		    	  if (lineNo == 1 || line.contains("at slide."))
		    		  text += line + "\n";
		      }
		      
		      return text;
		}
		catch(Exception e2) {
			// Any failure, including a null throwable, yields this fixed text instead of
			// propagating.
			return "bad stack2string";
		}
	}



	/**
	 * Drops noCharsEnd_ characters from the end, so ("abcdef", 2) gives "abcd". A text no longer
	 * than the count, such as ("ab", 2), is returned unchanged rather than emptied.
	 */
	public static String TextRemoveChars(String text_, int noCharsEnd_) 
	{
		if (text_.length() > noCharsEnd_)
			text_ = text_.substring(0, text_.length() - noCharsEnd_);
		
		return text_;
	}	
	
	
	public static void GiveFeedback()
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String[] recipients = new String[]{"feedback@mail.example"}; 
		sendIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Flow Frenzy Feedback");
		// This MIME type makes the chooser offer mail clients.
		sendIntent.setType("message/rfc822");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_activity.startActivity(Intent.createChooser(sendIntent, "Send Mail ..."));
	}
	
	
	public static void GetVersionName(Context context_) 
	{
		try {
		    PackageInfo packageInfo = context_.getPackageManager().getPackageInfo(context_.getPackageName(), 0 );
		    // A version name shorter than five characters makes substring throw, and the empty
		    // catch then leaves Globals.VersionName as it was.
		    Globals.VersionName = packageInfo.versionName.substring(0, 5);
		}
		catch(Exception e) {}
	}
	
	
	public static boolean CheckAppInstalled(String packageName_) 
	{
		boolean appInstalled = false;
		PackageManager packageManager = m_activity.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(packageName_, 0);
		    // A missing package raises NameNotFoundException, which leaves the result false.
		    appInstalled = (info != null);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appInstalled;
	}
	
	
	
	public static String GetPrefString(String name_, String default_) 
	{
		// All preference getters and setters share the private "AutoFrenzy" file.
		SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
		return settings.getString(name_, default_);
	}
	

	public static long GetPrefLong(String name_, long default_) 
	{
		SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
		return settings.getLong(name_, default_);
	}
	
	
	public static int GetPrefInt(String name_, int default_) 
	{
		SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
		return settings.getInt(name_, default_);
	}
	
	
	public static boolean GetPrefBool(String name_, boolean default_) 
	{
		SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
		return settings.getBoolean(name_, default_);
	}
	

    public static void SetPrefString(String name_, String value_)
    {
    	SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(name_, value_);
    	// commit writes synchronously before returning; every setter here does the same.
    	editor.commit();
    }
    
    
    public static void SetPrefInt(String name_, int value_)
    {
    	SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt(name_, value_);
    	editor.commit();
    }
    
    
    public static void SetPrefLong(String name_, long value_)
    {
    	SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putLong(name_, value_);
    	editor.commit();
    }
    
    
	public static void SetPrefBool(String name_, boolean value_) 
	{
		SharedPreferences settings = m_activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean(name_, value_);
    	editor.commit();
	}
	
	
    /**
     * Adds in the default time zone, so across a daylight-saving change the wall-clock time stays
     * fixed and the day may last 23 or 25 hours.
     */
    public static Date AddDays(Date date, int days) 
    {	
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}
    

   public static Date AddHours(Date date, int hours_) 
   {	
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date);
		cal.add(Calendar.HOUR, hours_);
		return cal.getTime();
	} 


	public static Date AddMinutes(Date date, int minutes_) 
	{
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date);
		cal.add(Calendar.MINUTE, minutes_);
		return cal.getTime();
	}
	

	public static void ScheduleNotification(int seconds_) 
	{
		try
		{
			Log.d("dd", "ScheduleNotification");
			
	       AlarmManager alarmManager = (AlarmManager) m_activity.getSystemService(Context.ALARM_SERVICE);

	       Intent intent = new Intent(m_activity, MyAlarm.class);
	       PendingIntent pendingIntent = PendingIntent.getBroadcast(m_activity, 0, intent, 0);

	       // The 1000L literal makes the multiplication long, so large delays do not overflow int:
	       // 3600 seconds becomes 3,600,000 ms past now. RTC_WAKEUP wakes the device when the
	       // alarm fires.
	       alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (seconds_ * 1000L), pendingIntent);
		}
		catch(Exception e)
		{}
	}


	public static void CancelNotification() 
	{
		try
		{
		   Log.d("dd", "CancelNotification");
		   NotificationManager notificationManager = (NotificationManager) m_activity.getSystemService(Context.NOTIFICATION_SERVICE);
		   // MyAlarm posts the lives-ready notification under id 1.
		   notificationManager.cancel(1);
		}
		catch(Exception e)
		{}
	}


	public static void CancelPendingNotification() 
	{	
		try
		{
			Log.d("dd", "CancelPendingNotification");
			AlarmManager alarmManager = (AlarmManager) m_activity.getSystemService(Context.ALARM_SERVICE);
	
			Intent intent = new Intent(m_activity, MyAlarm.class);
			// Rebuilds the same intent with request code 0 as ScheduleNotification, so the system
			// matches the existing PendingIntent and cancel removes that scheduled alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(m_activity, 0, intent, 0);
			
			alarmManager.cancel(pendingIntent);
		}
		catch(Exception e)
		{}
	}


	/**
	 * Implemented in native code and called once from InitApp. The native library must already be
	 * loaded, or the call throws UnsatisfiedLinkError.
	 */
	public static native void jniInit(String versionName_, float displayDensity_, float deviceSize_);

}

/*
 * Exercises the static SlideUtil helpers against the activity that GameTest provides, using
 * Robolectric shadows to observe alarms, notifications, started activities and shared preferences.
 * The notification test follows one path: schedule an alarm, fire its PendingIntent so MyAlarm
 * posts a notification, regain window focus to clear it, then cancel the alarm. Other tests cover
 * store, URL and feedback intents, the installed-app check, preference round trips, and the size,
 * date, text, stack-trace and logging helpers.
 */
package slide.autoFrenzy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.List;

public class SlideUtilTest extends GameTest {

	@Test
	public void livesReadyNotification() throws Exception {
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		// The 30L keeps this in long arithmetic, since 2,592,000,000 ms overflows an int, while
		// the seconds passed below (2,592,000) fit.
		long inThirtyDays = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
		SlideUtil.ScheduleNotification(30 * 24 * 3600);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// A one-minute tolerance absorbs the time between reading the clock and scheduling the
		// alarm.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - inThirtyDays) < 60000);
		assertEquals(MyAlarm.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		alarm.operation.send();
		// Idling the main looper lets the broadcast from send() reach MyAlarm, so the notification
		// exists before index 0 is read.
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Your lives are ready!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(AutoFrenzyActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// The test expects regaining window focus to remove the posted notification.
		activity.onWindowFocusChanged(true);
		idle();
		assertEquals(0, notifications.size());

		// After cancelling, no alarm may remain scheduled.
		SlideUtil.CancelPendingNotification();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void linksStartViewAndMailIntents() {
		SlideUtil.GoToGooglePlayLink("some.pkg");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=some.pkg", store.getDataString());
		// An empty package name must fall back to the app's own id in the store URI.
		SlideUtil.GoToGooglePlayLink("");
		assertEquals("market://details?id=slide.autoFrenzy", shadowOf(activity).getNextStartedActivity().getDataString());
		SlideUtil.OpenURL("https://example.com/help");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://example.com/help", page.getDataString());

		SlideUtil.GiveFeedback();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Flow Frenzy Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void checkAppInstalled() {
		// The test app's own package counts as installed, while an unknown name reports false.
		assertTrue(SlideUtil.CheckAppInstalled(activity.getPackageName()));
		assertFalse(SlideUtil.CheckAppInstalled("no.such.app"));
	}

	@Test
	public void preferencesKeepValuesInAutoFrenzy() {
		SlideUtil.SetPrefString("s", "text");
		// 1L << 40 is outside int range, so reading it back proves the value is stored as a long.
		SlideUtil.SetPrefLong("l", 1L << 40);
		SlideUtil.SetPrefInt("i", 7);
		SlideUtil.SetPrefBool("b", true);
		assertEquals("text", SlideUtil.GetPrefString("s", ""));
		assertEquals(1L << 40, SlideUtil.GetPrefLong("l", 0));
		assertEquals(7, SlideUtil.GetPrefInt("i", 0));
		assertTrue(SlideUtil.GetPrefBool("b", false));
		// Reading the preferences file directly shows the values land in the private "AutoFrenzy"
		// file.
		assertEquals(7, activity.getSharedPreferences("AutoFrenzy", Context.MODE_PRIVATE).getInt("i", 0));

		// Missing keys must return the caller's default for each type.
		assertEquals("none", SlideUtil.GetPrefString("unset", "none"));
		assertEquals(-1L, SlideUtil.GetPrefLong("unset", -1L));
		assertEquals(-1, SlideUtil.GetPrefInt("unset", -1));
		assertFalse(SlideUtil.GetPrefBool("unset", false));
	}

	@Test
	public void helpersForTheGame() {
		Globals.DisplayMetrics.widthPixels = 1080;
		Globals.DisplayMetrics.heightPixels = 1920;
		Globals.DisplayMetrics.xdpi = 420f;
		Globals.DisplayMetrics.ydpi = 420f;
		// Diagonal: 1080/420 = 2.571 and 1920/420 = 4.571 inches, so sqrt(6.61 + 20.90) = 5.245.
		assertEquals(5.24, SlideUtil.GetDeviceSizeInches(), 0.01);

		// A fixed timestamp keeps the test repeatable; only the differences are checked, such as
		// 90 minutes = 5,400,000 ms.
		Date midJanuary = new Date(1768219200000L);
		assertEquals(2 * 24 * 3600000L, SlideUtil.AddDays(midJanuary, 2).getTime() - midJanuary.getTime());
		assertEquals(5 * 3600000L, SlideUtil.AddHours(midJanuary, 5).getTime() - midJanuary.getTime());
		assertEquals(90 * 60000L, SlideUtil.AddMinutes(midJanuary, 90).getTime() - midJanuary.getTime());

		// Removes the last two characters; a string of exactly that length comes back unchanged.
		assertEquals("hel", SlideUtil.TextRemoveChars("hello", 2));
		assertEquals("ab", SlideUtil.TextRemoveChars("ab", 2));

		Exception ex = new IllegalStateException("boom");
		String[] lines = SlideUtil.Stack2String(ex).split("\n");
		assertEquals("java.lang.IllegalStateException: boom", lines[0]);
		assertTrue(lines.length > 1);
		for (int i = 1; i < lines.length; i++) {
			// Every frame after the header must belong to the slide package.
			assertTrue(lines[i], lines[i].contains("at slide."));
		}

		SlideUtil.LogException("t", "info", ex);
		// A null exception must still log the message, followed by a placeholder line instead of a
		// stack trace.
		SlideUtil.LogException("t", "info", null);
		List<String> logged = log("t");
		assertEquals("info\n" + SlideUtil.Stack2String(ex), logged.get(0));
		assertEquals("info\nException occurred", logged.get(1));
	}
}

package slide.autoFrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.List;

public class SlideUtilTest extends GameTest {

	@Test
	public void livesReadyNotification() throws Exception {
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		long inThirtyDays = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
		SlideUtil.ScheduleNotification(30 * 24 * 3600);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(Math.abs(alarm.getTriggerAtMs() - inThirtyDays) < 60000);
		assertEquals(MyAlarm.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Your lives are ready!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(AutoFrenzyActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		activity.onWindowFocusChanged(true);
		idle();
		assertEquals(0, notifications.size());

		SlideUtil.CancelPendingNotification();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}

/*
 * Drives the game's activity through start, exit requests, back presses, an install broadcast, the
 * +1 bar and close, and reads what reached the game and the ad SDK from their logs.
 */
package slide.autoFrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class AutoFrenzyActivityTest extends GameTest {

	@Test
	public void startReachesTheGameAdsAndBilling() throws Exception {
		assertEquals("jniInit(1.0.0, 1.00, 3.55)", game().get(0));
		assertTrue(game().contains("CPlusOnResume()"));
		assertEquals(Arrays.asList("onStart", "onResume"), log("chartboost"));
		assertNotNull(AutoFrenzyActivity.mGLView);
		assertEquals(View.GONE, activity.findViewById(R.id.m_banner).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.m_llPlusOne).getVisibility());

		// While the GL thread is held, pause, resume and focus add nothing to the game's log, so
		// the resume hook must be queued on the GL thread; releasing it lets two CPlusOnResume
		// entries arrive.
		CountDownLatch gl = holdGlThread();
		int resumes = game().size();
		controller.pause().resume();
		activity.onWindowFocusChanged(true);
		assertEquals(resumes, game().size());
		gl.countDown();
		idle();
		assertEquals(Arrays.asList("CPlusOnResume()", "CPlusOnResume()"), game().subList(resumes, game().size()));
	}

	@Test
	public void exitAdThenExit() {
		// The first exit request sets the flag and shows an ad instead of finishing; the second
		// one finishes.
		AdManager.ShowExitAd();
		assertTrue(Globals.HasRequestedExitApp);
		assertTrue(Chartboost.isAnyViewVisible());
		assertFalse(activity.isFinishing());
		AdManager.ShowExitAd();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesAShownAdElseFinishes() {
		AdManager.ShowInterstitial();
		activity.onBackPressed();
		assertFalse(Chartboost.isAnyViewVisible());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterTheExitRequestFinishesAtOnce() {
		// With the exit already requested, back finishes at once even though the exit ad is
		// showing.
		AdManager.ShowExitAd();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installReachesTheGameOnTheGlThread() throws Exception {
		// Robolectric registers the manifest's receivers by their actions alone, so the package's
		// data stays off the intent.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED);
		CountDownLatch gl = holdGlThread();
		activity.sendBroadcast(added);
		// The broadcast is handled once the main looper idles, yet the game call still waits
		// behind the held GL thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game().contains("CPlusOnInstall()"));
		gl.countDown();
		idle();
		assertTrue(game().contains("CPlusOnInstall()"));

		// With no GL view, onReceive must return without throwing.
		AutoFrenzyActivity.mGLView = null;
		new InstallReceiver().onReceive(activity, added);
	}

	@Test
	public void plusOneBarSlidesInAndOut() {
		View bar = activity.findViewById(R.id.m_llPlusOne);
		View button = activity.findViewById(R.id.plus_one_button);
		AutoFrenzyActivity.ShowGPlus();
		animate();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());
		AutoFrenzyActivity.HideGPlus();
		animate();
		// Hiding leaves the bar invisible rather than gone, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	@Test
	public void closeDisposesBillingAndEndsTheProcess() {
		controller.pause().stop().destroy();
		// Destroy disposed billing, so even the purchase flow's request code 50 finds no listener
		// and returns false.
		assertFalse(InAppBillingManager.handleActivityResult(50, Activity.RESULT_CANCELED, null));
		assertTrue(log("chartboost").contains("onDestroy"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}

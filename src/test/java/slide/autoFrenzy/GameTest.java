package slide.autoFrenzy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.BillingStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as a fresh process would, with two of Init's SKUs in the store's listing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<AutoFrenzyActivity> controller;
	protected AutoFrenzyActivity activity;

	@Before
	public void startGame() throws Exception {
		// Statics live on between tests in one JVM, where a process would start anew.
		Globals.IsInitializedApp = false;
		Globals.HasRequestedExitApp = false;
		AdManager.IsBannerLoaded = false;
		BillingStore.paid = false;
		BillingStore.LISTING.clear();
		BillingStore.LISTING.put("hnt_skip_3", "$1.99");
		BillingStore.LISTING.put("hnt_lives_6", "$0.99");
		controller = Robolectric.buildActivity(AutoFrenzyActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Runs what waits on the main looper, then all that was queued on the GL thread. */
	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		AutoFrenzyActivity.mGLView.queueEvent(done::countDown);
		assertTrue("GL thread", done.await(10, TimeUnit.SECONDS));
	}

	/** Lets animations run to their end. */
	static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Holds the GL thread until the latch is counted down, so that a hook's GL events wait. */
	static CountDownLatch holdGlThread() {
		final CountDownLatch hold = new CountDownLatch(1);
		AutoFrenzyActivity.mGLView.queueEvent(() -> {
			try {
				hold.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
			}
		});
		return hold;
	}

	/** What the game stand-in received, in order. */
	static List<String> game() {
		return log("game");
	}

	static List<String> log(String tag_) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag_)) {
			messages.add(item.msg);
		}
		return messages;
	}
}

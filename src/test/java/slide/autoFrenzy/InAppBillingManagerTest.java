/*
 * Checks that prices reach the game at start and that an unpaid or unverifiable purchase gives the
 * game an error on the GL thread.
 */
package slide.autoFrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import com.android.vending.billing.BillingStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;

public class InAppBillingManagerTest extends GameTest {

	@Test
	public void pricesReachTheGameInInitsOrder() {
		// Init's order puts hnt_lives_6 first although the listing holds hnt_skip_3 first; the
		// fields of an entry are joined by backquotes and entries by ~.
		assertTrue(game().contains("IABInfo(hnt_lives_6`$0.99`N~hnt_skip_3`$1.99`N)"));
	}

	/** Buys hnt_lives_6 and hands the store's answer back as the store would. */
	private void buy() throws Exception {
		InAppBillingManager.LaunchPurchase("hnt_lives_6");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(50, screen.requestCode);
		Instrumentation.ActivityResult answer = BillingStore.answer(screen.intent);
		shadowOf(activity).receiveResult(screen.intent, answer.getResultCode(), answer.getResultData());
	}

	@Test
	public void unpaidPurchaseGivesErrorOnTheGlThread() throws Exception {
		CountDownLatch gl = holdGlThread();
		buy();
		assertFalse(game().contains("IABCallback(Error)"));
		gl.countDown();
		idle();
		assertTrue(game().contains("IABCallback(Error)"));
		// Code 51 is not the purchase flow's, and the flow has already been answered, so the
		// result is refused.
		assertFalse(InAppBillingManager.handleActivityResult(51, Activity.RESULT_OK, null));
	}

	@Test
	public void paidPurchaseWhoseSignatureFailsGivesError() throws Exception {
		// The store's paid answer carries a signature that does not verify with the game's key, so
		// even a paid purchase ends in an error.
		BillingStore.paid = true;
		buy();
		idle();
		assertTrue(game().contains("IABCallback(Error)"));
		assertFalse(game().contains("IABCallback(hnt_lives_6)"));
	}
}

package slide.autoFrenzy;

import com.android.vending.billing.BillingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, with its log on standard output: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		BillingStore.LISTING.put("hnt_lives_6", "$0.99");
		BillingStore.LISTING.put("hnt_skip_3", "$1.99");
		BillingStore.LISTING.put("app_premium", "$2.99");
		Robolectric.buildActivity(AutoFrenzyActivity.class).setup();
		// The resume hook reaches the game on the GL thread.
		GameTest.idle();
	}
}

package slide.autoFrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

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

		CountDownLatch gl = holdGlThread();
		int resumes = game().size();
		activity.onWindowFocusChanged(true);
		assertEquals(resumes, game().size());
		gl.countDown();
		idle();
		assertEquals("CPlusOnResume()", game().get(resumes));
	}
}

/*
 * Checks that the banner shows at the requested position and animates away to gone for two
 * animation types while loading only once, and that interstitials and more-apps screens show and
 * are cached again.
 */
package slide.autoFrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;

import java.util.Collections;

public class AdManagerTest extends GameTest {

	private static void showAndHide(int y_, int animType_) {
		AdManager.ShowAd(0, y_, animType_);
		animate();
		View banner = AdManager.m_adView;
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(y_, ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).topMargin);
		AdManager.HideAd();
		// The hide ends away from the shown place: slid off, or folded to no height.
		Animation hide = banner.getAnimation();
		Transformation end = new Transformation();
		// Sizes the animation for a 320 by 50 banner in a 320 by 480 parent so that relative
		// offsets resolve, then samples it at 0 and at 1000 ms.
		hide.initialize(320, 50, 320, 480);
		hide.getTransformation(0, end);
		hide.getTransformation(1000, end);
		assertFalse(end.getMatrix().isIdentity());
		animate();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void bannerLoadsOnceAndEndsGoneForEachType() {
		showAndHide(40, 0);
		showAndHide(70, 2);
		// Two shows but one LoadAd under tag dd: the second show reuses the loaded banner.
		assertEquals(1, Collections.frequency(log("dd"), "LoadAd"));
		assertTrue(AdManager.m_adView.getBackground() != null);
	}

	@Test
	public void interstitialAndMoreAppsShowTheCachedAdAndCacheAgain() {
		for (int i = 0; i < 2; i++) {
			AdManager.ShowInterstitial();
			assertTrue(Chartboost.isAnyViewVisible());
			// Showing drops the ad from the cache, so finding it cached again means AdManager
			// asked for a fresh one.
			assertTrue(Chartboost.hasInterstitial("Default"));
			assertTrue(Chartboost.onBackPressed());

			AdManager.ShowMoreApps();
			assertTrue(Chartboost.isAnyViewVisible());
			assertTrue(Chartboost.hasMoreApps("Default"));
			assertTrue(Chartboost.onBackPressed());
		}
		assertFalse(Chartboost.isAnyViewVisible());
	}
}

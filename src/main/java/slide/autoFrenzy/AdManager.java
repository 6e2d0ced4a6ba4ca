/*
 * Runs the banner, interstitial and more-apps ads for one activity. onCreate stores the activity
 * and banner view, starts Chartboost and caches content at the "Default" location, and each
 * lifecycle method passes that stored activity to Chartboost, so onCreate must run first. ShowAd
 * and HideAd post to the UI thread, update the shared flags and hand off to AnimateAd, whose
 * AnimateAdEnd listener settles the final visibility once the animation ends. Most exceptions are
 * caught and dropped.
 */
package slide.autoFrenzy;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {

	public static AdView m_adView;
	public static Activity m_activity;
	/**
	 * Set after the first loadAd, so later ShowAd calls reuse the banner that is already loaded
	 * instead of requesting a new one.
	 */
	public static boolean IsBannerLoaded = false;
	/**
	 * The last requested state. AnimateAdEnd reads it when an animation ends, so whichever of
	 * ShowAd or HideAd ran last decides whether the view ends up GONE.
	 */
	public static boolean IsVisible = false;
	/**
	 * Stored by ShowAd so that HideAd plays the reverse of the same animation kind.
	 */
	private static int m_animType;

	/**
	 * Logs completed rewarded videos and takes no other action.
	 */
	private static ChartboostDelegate m_cbDelegateObject = new ChartboostDelegate() {
	    @Override
	    public void didCompleteRewardedVideo(String location, int reward) {
	        Log.d("dd", "cp1 didCompleteRewardedVideo " + location + "," + reward);
	    }
	};

	public static void onCreate(Activity activity_, AdView adView_) {
		try {
			Log.d("dd", "cp1 onCreate");
			m_activity = activity_;
			m_adView = adView_;

			Chartboost.startWithAppId(m_activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
	        Chartboost.cacheInterstitial("Default");
	        Chartboost.cacheMoreApps("Default");
	        Chartboost.setDelegate(m_cbDelegateObject);
		} catch (Exception ex) {
			// A failure here is logged with its stack and swallowed, but m_activity and m_adView
			// have already been stored.
			Log.d("dd", "cp1 ex " + SlideUtil.Stack2String(ex));
		}
	}

	public static void onResume() {
		Log.d("dd", "cp1 onResume");
		try {
			Chartboost.onResume(m_activity);
		} catch (Exception ex) {
		}
	}

	public static void onStart() {
		Log.d("dd", "cp1 onStart");
		try {
			Chartboost.onStart(m_activity);
		} catch (Exception ex) {
		}
	}

	public static void onPause() {
		Log.d("dd", "cp1 onPause");
		try {
			Chartboost.onPause(m_activity);
		} catch (Exception ex) {
		}
	}

	public static void onStop() {
		Log.d("dd", "cp1 onStop");
		try {
			Chartboost.onStop(m_activity);
		} catch (Exception ex) {
		}
	}

	public static void onDestroy() {
		Log.d("dd", "cp1 onDestroy");
		try {
	        Chartboost.onDestroy(m_activity);
		} catch (Exception ex) {
		}
	}

	public static boolean onBackPressed() {
		Log.d("dd", "cp1 onBackPressed");
		try {
			// True means Chartboost used the back press itself, and the activity then skips its
			// default handling. An exception counts as not used.
			return Chartboost.onBackPressed();
		} catch (Exception ex) {
			return false;
		}
	}

	public static void ShowAd(int x_, int y_, int animType_)
	{
		try {
			m_animType = animType_;
			// Views may only be changed on the UI thread, so the work is posted there and ShowAd
			// can be called from any thread.
			m_activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
					if (!IsBannerLoaded) {
						Log.d("dd", "LoadAd");
						m_adView.loadAd(new AdRequest.Builder().build());
						Log.d("dd", "LoadAd done");
						IsBannerLoaded = true;
					}
					m_adView.setVisibility(View.VISIBLE);

					ViewGroup.MarginLayoutParams params =
							(ViewGroup.MarginLayoutParams) m_adView.getLayoutParams();
				    // y_ places the banner y_ pixels below the top of its parent.
				    params.topMargin = y_;
					m_adView.setLayoutParams(params);

					IsVisible = true;
					AnimateAd(m_animType, true);
			    }
			});
		} catch (Exception ex) {
		}
	}

	public static void HideAd()
	{
		try {
			m_activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
					// Cleared before the animation starts, so AnimateAdEnd sees false and sets the
					// view GONE.
					IsVisible = false;
					AnimateAd(m_animType, false);
			    }
			});
		} catch (Exception ex) {
		}
	}

	public static void AnimateAd(int animType_, boolean show_)
	{
		try {
			if (m_adView == null) {
				return;
			}

			// Types 0 and 1 slide by one banner height: 0 uses the edge above (-1) and 1 the edge
			// below (+1). With type 0, showing moves from -1 to 0 in 300 ms and hiding moves from
			// 0 to -1 in 100 ms. Any type other than 0, 1 or 2 starts no animation, so a hide
			// never sets the view GONE.
			if (animType_ == 0 || animType_ == 1) {
				Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, show_ ? (animType_ == 0 ? -1f : 1f) : 0f, Animation.RELATIVE_TO_SELF, !show_ ? (animType_ == 0 ? -1f : 1f) : 0f);

				animation.setInterpolator(new DecelerateInterpolator());
				animation.setDuration(show_ ? 300 : 100);
				// Holds the end position until AnimateAdEnd clears the animation.
				animation.setFillAfter(true);

				m_adView.startAnimation(animation);
				animation.setAnimationListener(new AnimateAdEnd());				
			} else if (animType_ == 2) {
				// Showing grows the height from 0 to full with the pivot at the top edge, so the
				// banner unfolds downward, and hiding folds it back up.
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, show_ ? 0.0f : 1.0f, show_ ? 1.0f : 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setInterpolator(new DecelerateInterpolator());
				// Scaling takes 200 ms in both directions.
				animation.setDuration(200);
				animation.setFillAfter(true);

				m_adView.startAnimation(animation);
				animation.setAnimationListener(new AnimateAdEnd());
			}
		} catch (Exception ex) {
		}
	}



	public static void ShowEntryAd()
	{
	}

	public static void ShowEntryAd1()
	{
	}

	public static void ShowInterstitial()
	{
		try {
			Log.d("dd","cp1 ShowInterstitial");
			// The cache call is repeated after each show, so the next request has content ready.
			Chartboost.showInterstitial("Default");
	        Chartboost.cacheInterstitial("Default");
		} catch (Exception e) {
			Log.d("dd","cp1 error " + SlideUtil.Stack2String(e));
		}
	}

	public static void ShowExitAd()
	{
		// The first exit request shows an interstitial and sets the flag, and the second one
		// finishes the activity. The activity's back handler also reads this flag.
		if (!Globals.HasRequestedExitApp) {
			Globals.HasRequestedExitApp = true;
			ShowInterstitial();
		} else {
			m_activity.finish();
		}
	}

	public static void ShowMoreApps()
	{
		try {
			Log.d("dd","cp1 ShowMoreApps");
	        Chartboost.showMoreApps("Default");
	        Chartboost.cacheMoreApps("Default");
		} catch (Exception e) {
			Log.d("dd","cp1 error " + SlideUtil.Stack2String(e));
		}
	}

	/**
	 * Ends every banner animation by clearing it and, if the banner was hidden, removing it from
	 * layout.
	 */
	static class AnimateAdEnd implements Animation.AnimationListener {
		public AnimateAdEnd() {
		}
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationEnd(Animation animation) {
			try {
				if (m_adView != null) {
					// Clearing drops the fill-after transform, so the view returns to its laid-out
					// place before its visibility is decided.
					m_adView.clearAnimation();
					if (!IsVisible) {
						m_adView.setVisibility(View.GONE);
					}
				}
			} catch (Exception ex) {
			}
		}
		public void onAnimationRepeat(Animation animation) {
		}
	}

}

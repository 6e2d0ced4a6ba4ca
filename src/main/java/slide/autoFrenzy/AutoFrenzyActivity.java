/*
 * Hosts the Cocos2d-x game. It loads the native "game" library, builds the GL surface, banner and
 * +1 button from the layout, and forwards lifecycle events to AdManager unless m_adsRemoved is
 * set. The static m_activity and mGLView are shared with the billing, ad and install code, which
 * queue native calls onto the GL thread through mGLView. onDestroy disposes billing and ads, then
 * ends the process.
 */
package slide.autoFrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class AutoFrenzyActivity extends Cocos2dxActivity{

	/**
	 * Assigned in onCreate. The static helpers below rely on it and on mGLView being set.
	 */
	public static AutoFrenzyActivity m_activity;
	public static Cocos2dxGLSurfaceView mGLView;

	/**
	 * Every ad hook in this class checks this flag first.
	 */
	private boolean m_adsRemoved = false;

    static {
        // Runs when the class is initialised, so the native methods are bound before any of them
        // is called.
        System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    SlideUtil.InitApp(this);

		m_activity = this;
		Cocos2dxHelper.init(this, this);
		setContentView(R.layout.main);

		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);

		// GLSurfaceView needs the client version set before a renderer is attached, so this call
		// comes first.
		mGLView.setEGLContextClientVersion(2);
		mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());

		if (!m_adsRemoved) {
		    AdManager.onCreate(this, (AdView)findViewById(R.id.m_banner));
		}

		m_llPlusOne = (LinearLayout) findViewById(R.id.m_llPlusOne);
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    }

	@Override
	public void onStart() {
		super.onStart();
		if (!m_adsRemoved) {
			AdManager.onStart();
		}
	}

	@Override
    public void onResume() {
        super.onResume();

        // CPlusOnResume runs through queueEvent so that the native engine is called on the GL
        // thread.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                CPlusOnResume();
            }
        });

        if (!m_adsRemoved) {
	        AdManager.onResume();
		}
    }

	@Override
	public void onPause() {
		super.onPause();
		if (!m_adsRemoved) {
			AdManager.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (!m_adsRemoved) {
			AdManager.onStop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focus_) {
		if (focus_) {
			// Regaining focus cancels the pending notification and resumes the native side on the
			// GL thread.
			CPlusOnResumeSafe();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Billing sees the result first. Only results it does not handle go to the default
		// handling and to FacebookManager.
		if (!InAppBillingManager.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);

			FacebookManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();

	    InAppBillingManager.Destroy();

	    if (!m_adsRemoved) {
		    AdManager.onDestroy();
		}
	    
	    // Ending the process means none of the static state in these classes carries over into a
	    // later launch.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onBackPressed() {
		// The default back action runs when ads are removed, when an exit was already requested,
		// or when Chartboost did not use the press.
		if (m_adsRemoved || Globals.HasRequestedExitApp || !AdManager.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public static void CPlusOnResumeSafe() {
		mGLView.queueEvent(new Runnable() {
		    @Override
		    public void run() {
				SlideUtil.CancelNotification();
				CPlusOnResume();
		    }
		});
	}

	public static void CPlusOnInstallSafe() {
		// Install broadcasts that arrive before onCreate has set mGLView are dropped.
		if (mGLView != null) {
			mGLView.queueEvent(new Runnable() {
			    @Override
			    public void run() {
					CPlusOnInstall();
			    }
			});
		}
	}

	public static native void CPlusOnResume();

	public static native void CPlusOnInstall();

	/**
	 * Both views are looked up in onCreate.
	 */
	private static LinearLayout m_llPlusOne;
	private static PlusOneButton mPlusOneButton;
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	public static void ShowGPlus() {
		ShowGPlusAnim(true);
	}

	public static void HideGPlus() {
		ShowGPlusAnim(false);
	}

	public static void ShowGPlusAnim(boolean show_)
	{
		try {
			m_activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	// Both views are made visible before either animation plays, so a hide is also
			    	// seen. AnimateGPlusEnd then sets the final state.
			    	m_llPlusOne.setVisibility(View.VISIBLE);
			    	mPlusOneButton.setVisibility(View.VISIBLE);

				    Animation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, show_ ? -1f : 0f, Animation.RELATIVE_TO_SELF, show_ ? 0f : -1f);

				    animation.setInterpolator(new DecelerateInterpolator());
				    // A show waits 800 ms and then slides down from one height above over 300 ms.
				    // A hide slides up at once over 100 ms.
				    animation.setStartOffset(show_ ? 800 : 0);				    
				    animation.setDuration(show_ ? 300 : 100);
				    animation.setFillAfter(true);
				    animation.setAnimationListener(new AnimateGPlusEnd(show_));

				    m_llPlusOne.startAnimation(animation);
			    }
			});
		} catch (Exception ex) {
			Log.d("dd", "exception " + ex);
		}
	}

	static class AnimateGPlusEnd implements Animation.AnimationListener {
		private boolean m_show;
		public AnimateGPlusEnd(boolean show_) {
			m_show = show_;
		}
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationEnd(Animation animation) {
			try {
				m_activity.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
						// INVISIBLE keeps the views' layout space, unlike the GONE used for the
						// banner.
						m_llPlusOne.setVisibility(m_show ? View.VISIBLE : View.INVISIBLE);
				    	mPlusOneButton.setVisibility(m_show ? View.VISIBLE : View.INVISIBLE);
				    }
				});
			} catch (Exception ex) {
			}
		}
		public void onAnimationRepeat(Animation animation) {
		}
	}

}

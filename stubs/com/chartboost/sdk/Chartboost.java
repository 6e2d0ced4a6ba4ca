package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK (the ad service is not rebuilt): it keeps which locations are
 * cached, shows a cached one by dropping it from the cache, and logs each lifecycle call under the
 * tag "chartboost".
 */
public class Chartboost {

	private static final Set<String> m_cached = new HashSet<String>();
	private static boolean m_shown = false;

	public static void startWithAppId(Activity activity_, String appId_, String appSignature_) {
		m_cached.clear();
		m_shown = false;
	}

	public static void setDelegate(ChartboostDelegate delegate_) {
	}

	public static void cacheInterstitial(String location_) {
		m_cached.add("interstitial " + location_);
	}

	public static void cacheMoreApps(String location_) {
		m_cached.add("moreApps " + location_);
	}

	public static boolean hasInterstitial(String location_) {
		return m_cached.contains("interstitial " + location_);
	}

	public static boolean hasMoreApps(String location_) {
		return m_cached.contains("moreApps " + location_);
	}

	public static void showInterstitial(String location_) {
		show("interstitial " + location_);
	}

	public static void showMoreApps(String location_) {
		show("moreApps " + location_);
	}

	private static void show(String ad_) {
		if (m_cached.remove(ad_)) {
			m_shown = true;
		}
	}

	public static boolean isAnyViewVisible() {
		return m_shown;
	}

	/**
	 * Closes a shown ad and returns true, else returns false.
	 */
	public static boolean onBackPressed() {
		boolean wasShown = m_shown;
		m_shown = false;
		return wasShown;
	}

	public static void onStart(Activity activity_) {
		Log.d("chartboost", "onStart");
	}

	public static void onResume(Activity activity_) {
		Log.d("chartboost", "onResume");
	}

	public static void onPause(Activity activity_) {
		Log.d("chartboost", "onPause");
	}

	public static void onStop(Activity activity_) {
		Log.d("chartboost", "onStop");
	}

	public static void onDestroy(Activity activity_) {
		Log.d("chartboost", "onDestroy");
	}
}

package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's delegate: the stand-in shows no rewarded video, so it never
 * calls back.
 */
public abstract class ChartboostDelegate {

	public void didCompleteRewardedVideo(String location_, int reward_) {
	}
}

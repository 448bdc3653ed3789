/*
 * Stand-in for the ad SDK's interstitial ads: only the members the app calls.
 * Ads are not rebuilt; nothing is loaded or shown.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

public class SpotManager {
	private static SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void loadSpotAds() {}

	public void showSpotAds(Activity activity) {}
}

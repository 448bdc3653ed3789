/*
 * Stand-in for the ad SDK's AdManager, which no registry serves: only the
 * members the app calls. Ads are not rebuilt; init does nothing.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {}
}

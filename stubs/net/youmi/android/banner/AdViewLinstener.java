/* Stand-in for the ad SDK's banner listener, as the app implements it. */
package net.youmi.android.banner;

public interface AdViewLinstener {
	void onReceivedAd(AdView adView);

	void onFailedToReceivedAd(AdView adView);

	void onSwitchedAd(AdView adView);
}

/* Stand-in for the ad SDK's banner size: only the size the app asks for. */
package net.youmi.android.banner;

public class AdSize {
	public static final AdSize SIZE_320x50 = new AdSize();
}

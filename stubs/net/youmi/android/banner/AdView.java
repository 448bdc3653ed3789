/*
 * Stand-in for the ad SDK's banner view: an empty view that never loads an
 * ad, so its listener is never called.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdViewLinstener listener) {}
}

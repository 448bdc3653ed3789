/*
 * Stand-in for the ad SDK's banner view: an empty view of the banner's size
 * that never loads an ad, so its listener is never called.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;

	public AdView(Context context, AdSize adSize) {
		super(context);
		this.adSize = adSize;
	}

	public void setAdListener(AdViewLinstener listener) {}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}

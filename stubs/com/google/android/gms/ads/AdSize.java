// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): only what the activities use.
package com.google.android.gms.ads;

public final class AdSize {
	/** A banner across the whole width, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	/** In dp; a width of -1 spans the parent. */
	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): only what the activities use.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}

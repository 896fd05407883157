// Stand-in for Google Mobile Ads' ad size (not served by any registry here).
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}

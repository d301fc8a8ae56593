// Stand-in for the ads SDK (an ad service is not rebuilt): the banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Unlike the SDK's sizes, this holds no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}

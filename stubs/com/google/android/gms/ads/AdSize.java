// Stand-in for Google Mobile Ads (not served; no ad is ever shown): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 dp here; the library derives it from the width.
        return new AdSize(width, 50);
    }
}

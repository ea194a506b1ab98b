// Stand-in for Google Mobile Ads (not served; no ad is ever shown): an ad load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

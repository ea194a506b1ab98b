/*
 * Receives an interstitial load result and keeps it in AdUtils.mNormalInterstitialAd, clearing
 * that field on failure. On success it attaches a FullScreenAdCallback, which clears the field
 * once the ad shows and starts a new load after dismissal.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zendeno.simplepdf.Utils.AdUtils;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        AdUtils.mNormalInterstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdUtils.mNormalInterstitialAd = interstitialAd;

        // The FullScreenAdCallback constructor does not keep this argument.
        FullScreenAdCallback fullScreenContentCallback = new FullScreenAdCallback(this);
        // Hand the callback to the loaded ad
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

    }
}

package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zendeno.simplepdf.Utils.AdUtils;

public class FullScreenAdCallback extends FullScreenContentCallback {

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        if(AdUtils.onAdCloseListener != null) {
            // MainActivity goes on to HomeActivity here.
            AdUtils.onAdCloseListener.onAdClosed();

        }
        AdUtils.loadAdvertisment(AdUtils.con);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        AdUtils.mNormalInterstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}

package app.ads;

import android.util.Log;

import c.c.b.b.a.k;
import common.ads.AdManager;

import com.zendeno.simplepdf.MainActivity;

public class FullScreenAdCallback extends k {

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
    }

    @Override
    public void b(c.c.b.b.a.a_2 error) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        if(AdManager.d != null) {
            // MainActivity goes on to HomeActivity here.
            ((MainActivity.AdListener) AdManager.d).onEvent();

        }
        AdManager.g(AdManager.e);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {
        // Called when ad is shown.
        AdManager.f = null;
        Log.d("TAG", "The ad was shown.");
    }
}

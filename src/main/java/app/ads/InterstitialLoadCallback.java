package app.ads;

import android.os.RemoteException;

import c.c.b.b.a.l;
import c.c.b.b.a.x.a_2;
import c.c.b.b.a.x.b_2;
import c.c.b.b.c.n.m;
import c.c.b.b.f.a.do_;
import c.c.b.b.f.a.ln;
import c.c.b.b.f.a.zy;
import common.ads.AdManager;

public final class InterstitialLoadCallback extends b_2 {
    @Override
    public void a(l loadError) {
        // A failed load leaves no ad to show.
        AdManager.f = null;
    }

    @Override
    public void b(Object ad) {
        // Stores the ad first so it can be shown even if attaching the callback fails.
        a_2 interstitialAd = (a_2) ad;
        AdManager.f = interstitialAd;

        FullScreenAdCallback fullScreenContentCallback = new FullScreenAdCallback(this);
        // Hand the callback to the loaded ad
        zy adImpl = (zy) interstitialAd;
        try {
            do_ callbackHost = adImpl.c_4;
            // Without a callback host the ad still works, but dismissal will not run the listener.
            if (callbackHost != null) {
                callbackHost.Q2(new ln(fullScreenContentCallback));
            }
        } catch (RemoteException e) {
            // A remote failure is logged and the load still counts as successful.
            m.b5("#007 Could not call remote method.", e);
        }

    }
}

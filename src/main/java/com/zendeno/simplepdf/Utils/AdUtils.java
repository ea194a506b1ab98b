/*
 * Keeps one interstitial ad loaded and decides when to show it. loadAdvertisment requests an ad
 * and stores it in mNormalInterstitialAd. The full-screen callback attached to that ad clears the
 * reference once the ad is shown; on dismiss or on a failure to show, it calls the close listener
 * and loads the next ad. showNormalInterstitial rations showings with two values kept in shared
 * preferences: the first call on a new day of the year is chosen, and after that every fourth
 * call. All state is static, so every caller shares the same ad, context, preferences and
 * listener.
 */
package com.zendeno.simplepdf.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zendeno.simplepdf.R;

import java.util.Calendar;

public class AdUtils {

    /**
     * Assigned together with InterstitialAdFlag and InterestialAdCounter at the start of each
     * showNormalInterstitial call, so the checks there always see those values.
     */
    static String interstitialAdId;
    static int InterestialAdCounter;
    static String InterstitialAdFlag;
    public static InterstitialAd mExitInterstitialAd, mNormalInterstitialAd;
    public static AdRequest adRequest;

    /**
     * Last context passed in; the ad callbacks use it to load the next ad, since they receive no
     * context of their own.
     */
    public static Context con;
    public static SharedPreferences Preference;
    public static SharedPreferences.Editor editor;
    public static final String SettingsBooks = "ISLAMCALPRO";
    private static Activity activity;


    /**
     * Must run before Preference or editor are used; showNormalInterstitial calls it itself when
     * Preference is still null. One editor is shared, so each commit writes every change pending
     * on it.
     */
    public static  void  createPref(Context con){
        AdUtils.con=con;
        Preference = con.getSharedPreferences(SettingsBooks, Context.MODE_PRIVATE);
        editor=Preference.edit();
    }

    public static void loadAdvertisment(Context con)
    {
        // A null context does nothing and leaves any current ad as it was.
        if (con !=null) {
            AdUtils.con = con;
            adRequest = new AdRequest.Builder().build();
            // Each call starts a fresh request, and the loaded ad replaces mNormalInterstitialAd
            // when it arrives.
            InterstitialAd.load(con,con.getString(R.string.Admob_interestial_ad_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {

                            // The mNormalInterstitialAd reference will be null until an ad is loaded.
                            super.onAdLoaded(interstitialAd);
                            mNormalInterstitialAd =interstitialAd;

                            mNormalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if(onAdCloseListener!=null){
                                        onAdCloseListener.onAdClosed();
                                    }
                                    // Loading right away means the next showNormalInterstitial
                                    // call normally finds an ad ready.
                                    loadAdvertisment(AdUtils.con);
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    // The caller goes on as after a dismiss, and a new ad is loaded.
                                    mNormalInterstitialAd = null;
                                    if(onAdCloseListener!=null){
                                        onAdCloseListener.onAdClosed();
                                    }
                                    loadAdvertisment(AdUtils.con);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mNormalInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // With the reference null, the next showNormalInterstitial call starts
                            // a new load instead of showing.
                            mNormalInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Called after an ad closes or fails to show; only one listener is held, and setting a new one
     * replaces the old.
     */
    public static OnAdCloseListener onAdCloseListener;
    public static OnAdCloseListener1 onAdCloseListener1;

    public interface OnAdCloseListener{
        void onAdClosed();
    }

    public interface OnAdCloseListener1{
        void onAdClosed1();
    }

    public static OnAdCloseListener getOnAdCloseListener() {
        return onAdCloseListener;
    }

    public static OnAdCloseListener1 getOnAdCloseListener1() {
        return onAdCloseListener1;
    }

    public static void setOnAdCloseListener(OnAdCloseListener onAdCloseListener) {
        AdUtils.onAdCloseListener = onAdCloseListener;
    }

    public static void setOnAdCloseListener1(OnAdCloseListener1 onAdCloseListener1) {
        AdUtils.onAdCloseListener1 = onAdCloseListener1;
    }

    /**
     * Returns true only when an ad was actually shown. Example, on a day already seen with the
     * stored NormalAdvFlag at 1: the next three calls store 2, 3 and 4 and return false, and the
     * fourth finds 4, resets it to 1 and shows. con1 must be an Activity, because it is cast for
     * show.
     */
    public static boolean showNormalInterstitial(Context con1) {
        try {
            AdUtils.interstitialAdId="Yes";
            AdUtils.InterstitialAdFlag="Yes";
            AdUtils.InterestialAdCounter=4;
        } catch (Exception e1) {
        }
        boolean isInterstitialAdShown=false;
        if (interstitialAdId != null)
            if (InterstitialAdFlag.equals("Yes")){

                if (Preference == null) {
                    createPref( con1);
                }
                // Defaults to 1 when nothing is stored yet.
                int NormalAdvFlag = Preference.getInt("NormalAdvFlag", 1);

                Calendar cal = Calendar.getInstance();

                // Only the day of the year is compared. The first call whose day differs from the
                // stored one stores the new day and is chosen without touching NormalAdvFlag.
                if (Preference.getInt("adToday", 0) != cal.get(Calendar.DAY_OF_YEAR)) {
                    editor.putInt("adToday", cal.get(Calendar.DAY_OF_YEAR));
                    editor.commit();
                    isInterstitialAdShown = true;

                } else {
                    isInterstitialAdShown = false;
                }

                if (isInterstitialAdShown == false) {

                    // The counter advances on every call that is not the first of the day, whether
                    // or not an ad is loaded.
                    if (
                        NormalAdvFlag==InterestialAdCounter//4
                    ) {
                        editor.putInt("NormalAdvFlag", 1);
                        editor.commit();
                        isInterstitialAdShown = true;
                    } else {
                        editor.putInt("NormalAdvFlag", NormalAdvFlag + 1);
                        editor.commit();
                        isInterstitialAdShown = false;

                    }
                }



                // When the turn has come but no ad is loaded, the turn is spent: the counter has
                // already been reset, and false is returned.
                if (mNormalInterstitialAd != null &&isInterstitialAdShown ) {
                    activity = (Activity) con1;
                    mNormalInterstitialAd.show(activity);
                }
                else {
                    // A load starts only when no ad is held; a loaded ad whose turn has not come
                    // is kept for a later call.
                    if(mNormalInterstitialAd==null){

                        loadAdvertisment(con1);
                    }
                    isInterstitialAdShown =false;
                }

                editor.commit();
            }

        return  isInterstitialAdShown;
    }
}

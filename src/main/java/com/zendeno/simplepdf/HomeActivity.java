/*
 * Runs the two-tab home screen: it loads an interstitial and, unless ads are disabled, an adaptive
 * banner, then picks a books list or a recents list and swaps that fragment into R.id.MainFrame.
 * The starting tab comes first from an int "SimplePDF" extra and then, overriding it, from push
 * "type" and "link" string extras, which can also launch another screen. Tab taps go through
 * onClick, and every selection calls deselectTabs before painting one tab white, so only the
 * chosen tab is highlighted. currentFragment is the state each path sets before the single
 * replace-and-commit at its end.
 */
package com.zendeno.simplepdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zendeno.simplepdf.PushNotification.BrowserActivity;
import com.zendeno.simplepdf.PushNotification.moreApps;
import com.zendeno.simplepdf.Utils.AdUtils;
import app.pdf.ui.BooksFragment;
import app.pdf.ui.RecentFragment;
import app.ads.AppPrefs;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reference to the latest created instance, set in onCreate and never cleared in this
     * class.
     */
    public static Activity currentActivity;
    public FrameLayout adPlaceholder;
    public Fragment currentFragment;
    public ImageView allBooksIcon, recentIcon;
    public TextView allBooksLabel, recentsLabel;
    public RelativeLayout allBooksLayout, recentLayout;
    public AdView adView;


    /**
     * Super is not called, so Back never finishes this activity itself; it opens ExitPopup on top
     * instead.
     */
    @Override
    public void onBackPressed() {
        Intent exitIntent = new Intent(getApplicationContext(), ExitPopup.class);
        startActivity(exitIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        currentActivity = this;
        if (AdUtils.mNormalInterstitialAd == null) {
            // Only loads an interstitial when none is held, so a recreated activity reuses the
            // loaded one.
            AdUtils.loadAdvertisment(this);
        }

        allBooksLabel = findViewById(R.id.lblAllBooks);
        recentsLabel = findViewById(R.id.lblRecents);

        allBooksIcon = findViewById(R.id.imgAllBooks);
        recentIcon = findViewById(R.id.imgRecent);
        allBooksLayout = findViewById(R.id.layoutAllBooks);
        recentLayout = findViewById(R.id.layoutRecent);
        allBooksLayout.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        currentFragment = new BooksFragment();
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The instance is fetched with this context before the static flag is read; the returned
        // object is not kept.
        AppPrefs.getInstance(this);
        if (!AppPrefs.areAdsDisabled()) {

            // The banner is built in code, and removeAllViews makes it the placeholder's only
            // child.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.Admob_banner_ad_id));
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
            Display display = getWindowManager()
                    .getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            // The banner spans the full screen width.
            float adWidthPixels = outMetrics.widthPixels;

            // Adaptive sizes take a width in dp, so pixels are divided by density and truncated:
            // 1080 px at density 2.625 gives 411.43, cast to 411.
            int adWidth = (int) (adWidthPixels / density);
            AdSize adSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        } else {
            // GONE removes the placeholder from layout, so it takes no space.
            adPlaceholder.setVisibility(View.GONE);
        }

        // Default before any extras are read: the books tab, with argument "SimplePDF" = "1"; the
        // switches below may replace both.
        deselectTabs();
        allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
        allBooksIcon.setImageResource(R.drawable.icon_all_books);
        Bundle bundle = new Bundle();
        bundle.putString("SimplePDF", "1");
        currentFragment.setArguments(bundle);
        // Extras that lack this int key, such as only string extras, read as 0 and land in case 0.
        int fragment = 0;

        if (getIntent().getExtras() != null) {
            Log.e("SimplePDF--", "" + getIntent().getExtras().getInt("SimplePDF", 0));
            fragment = getIntent().getExtras().getInt("SimplePDF", 0);

            // Case 1 opens recents, case 2 opens books with argument "0", case 0 opens books;
            // other values keep the default. Case 0 builds a fresh BooksFragment, so it carries no
            // "SimplePDF" argument.
            switch (fragment) {

                case 1:
                    // A throw here is only logged; currentFragment keeps whatever was assigned
                    // before it.
                    try {
                        currentFragment = new RecentFragment();
                        deselectTabs();
                        recentsLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        recentIcon.setImageResource(R.drawable.recent);

                    } catch (Exception e) {
                        Log.e("get Crashed---(-.-)", "get Crashed---(-.-)");

                    }
                    break;
                case 0:
                    try {
                        currentFragment = new BooksFragment();
                        deselectTabs();
                        allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        allBooksIcon.setImageResource(R.drawable.icon_all_books);

                    } catch (Exception e) {
                        Log.e("get Crashed---(-.-)", "get Crashed---(-.-)");

                    }
                    break;
                case 2:
                    try {
                        currentFragment = new BooksFragment();
                        deselectTabs();
                        allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        allBooksIcon.setImageResource(R.drawable.icon_all_books);
                        Bundle firstPdfArgs = new Bundle();
                        firstPdfArgs.putString("SimplePDF", "0");
                        currentFragment.setArguments(firstPdfArgs);

                    } catch (Exception e) {
                        Log.e("get Crashed---(-.-)", "get Crashed---(-.-)");

                    }
                    break;
            }
        }

        // Extras forwarded from a push notification
        if (getIntent().getExtras() != null && (getIntent().hasExtra("type") || getIntent().hasExtra("link"))) {
            String type = getIntent().getStringExtra("type");
            String link = getIntent().getStringExtra("link");
            // A missing extra reads as the text "null", as the splash passes it on.
            type = String.valueOf(type);
            link = String.valueOf(link);

            Log.e("type--", "" + type);
            Log.e("link--", "" + link);

            if (type.equals("null") && link.equals("null")) {
                Log.e("linkokkk--", "" + link);

            } else {
                // Aimed back at HomeActivity with CLEAR_TOP and NEW_TASK; only types "4" and "5"
                // swap in another target, so for every other type, unknown ones included, this
                // intent is the one started.
                Intent intent = new Intent(
                        getBaseContext(),
                        HomeActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Types "1" to "3" match int cases 0, 1 and 2 and override them: type "2" picks
                // recents even when SimplePDF was 2.
                switch (type) {
                    case "1":
                        Log.e("get Type1", "  " + type);
                        currentFragment = new BooksFragment();
                        deselectTabs();
                        allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        allBooksIcon.setImageResource(R.drawable.icon_all_books);

                        break;
                    case "2":
                        Log.e("get Type1", "  " + type);
                        currentFragment = new RecentFragment();
                        deselectTabs();
                        recentsLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        recentIcon.setImageResource(R.drawable.recent);
                        break;
                    case "3":
                        currentFragment = new BooksFragment();
                        deselectTabs();
                        allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                        allBooksIcon.setImageResource(R.drawable.icon_all_books);
                        Bundle firstPdfArgs = new Bundle();
                        firstPdfArgs.putString("SimplePDF", "0");
                        currentFragment.setArguments(firstPdfArgs);
                        break;
                    // Types "4" and "5" keep the tab chosen so far and open another screen,
                    // passing the link and a true moreApps.isfromPush flag.
                    case "4":
                        Log.e("get link", "  " + link);
                        intent = new Intent(getBaseContext(), moreApps.class);
                        intent.putExtra("moreApps.isfromPush", true);
                        intent.putExtra("", link);
                        break;
                    case "5":
                        Log.e("get link", "  " + link);
                        intent = new Intent(getBaseContext(), BrowserActivity.class);
                        intent.putExtra("moreApps.isfromPush", true);
                        intent.putExtra("", link);
                        break;
                }
                startActivity(intent);

            }
        }
        // Committed once the switches above have picked the fragment that matches the chosen tab.
        if (currentFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tx = manager.beginTransaction();
            tx.replace(R.id.MainFrame, currentFragment);
            tx.commit();
        }

    }

    /**
     * Each tap, even on the tab already shown, builds a new fragment and replaces MainFrame's
     * content, discarding the old instance.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layoutAllBooks:
                currentFragment = new BooksFragment();
                deselectTabs();
                allBooksLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                allBooksIcon.setImageResource(R.drawable.icon_all_books);
                break;

            case R.id.layoutRecent:
                currentFragment = new RecentFragment();
                deselectTabs();
                recentsLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                recentIcon.setImageResource(R.drawable.recent);
                break;
        }
        // Listeners exist only on the two tab layouts, so the fragment is always fresh here;
        // commit is asynchronous and the swap runs on a later main-thread pass.
        if (currentFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tx = manager.beginTransaction();
            tx.replace(R.id.MainFrame, currentFragment);
            tx.commit();
        }
    }

    /**
     * Resets both tabs to the deselect colour and icons; callers repaint one tab afterwards, so
     * the order matters.
     */
    public final void deselectTabs() {
        allBooksLabel.setTextColor(getResources().getColor(R.color.deselectColor));
        recentsLabel.setTextColor(getResources().getColor(R.color.deselectColor));
        allBooksIcon.setImageResource(R.drawable.deselect_all_books);
        recentIcon.setImageResource(R.drawable.deselect_recent);
    }
}

/*
 * Robolectric tests of the launcher path for pushes. The splash screen is started with type and
 * link extras, forwards both to Home after its delay, and Home starts the screen the type names.
 * routedFromLauncher drives that chain and returns whatever Home starts, or null. The tests then
 * run the more-apps and browser screens it reaches and check how each one handles the link.
 */
package com.zendeno.simplepdf.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.R;
import com.zendeno.simplepdf.SplashScreenActivity;
import com.zendeno.simplepdf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    private static final String LINK = "http://127.0.0.1/apps.html";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Starts the launcher with the push extras and returns what the Home it opens starts. */
    private Intent routedFromLauncher(String type, String link) {
        // Type and link are left out entirely when type is null, to test a launch that carries
        // only the from extra.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("from", "push");
        if (type != null) {
            launcher.putExtra("type", type).putExtra("link", link);
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Two seconds on the main looper covers the splash delay before it starts Home.
        TestSupport.idle(2000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // String.valueOf turns a null type or link into "null", which is exactly what Home
        // receives when the splash forwards absent extras.
        assertEquals(String.valueOf(type), home.getStringExtra("type"));
        assertEquals(String.valueOf(link), home.getStringExtra("link"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherPushOpensMoreAppsWithLink() {
        Intent routed = routedFromLauncher("4", LINK);
        assertEquals(moreApps.class.getName(), routed.getComponent().getClassName());
        assertEquals(LINK, routed.getStringExtra(""));

        moreApps more = Robolectric.buildActivity(moreApps.class, routed).setup().get();
        WebView web = more.findViewById(R.id.weblinkview);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        // The link is shown with JavaScript off, and the cancel view closes the screen.
        assertFalse(web.getSettings().getJavaScriptEnabled());
        more.findViewById(R.id.rlcancel).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void launcherPushOpensBrowserOrNothing() {
        Intent routed = routedFromLauncher("5", LINK);
        assertEquals(BrowserActivity.class.getName(), routed.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, routed).setup().get();
        // BrowserActivity hands the link to another app as an ACTION_VIEW intent and finishes
        // itself at once.
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        assertTrue(browser.isFinishing());

        // Launcher extras without type and link reach Home as "null"/"null": nothing is started.
        assertNull(routedFromLauncher(null, null));
        // Home started with a link but no type does not crash.
        Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("link", LINK)).setup();
    }
}

/*
 * Tests ProVersionActivity in both states of the ads-disabled flag that AppPrefs holds, plus the
 * cancel and back paths. Without the flag, the screen is reached from Home's lock icon, shows a
 * price and hides the checkbox, and buying ends in the cancel message with ads still on. With the
 * flag, the buy button is hidden, the checkbox shows and a restore dialog opens at creation.
 */
package com.zendeno.simplepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.ads.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProVersionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // reset returns the application, which is kept as the context for AppPrefs when no
        // activity exists yet.
        app = TestSupport.reset();
    }

    @Test
    public void lockOpensPriceAndBuyEndsCancelled() throws Exception {
        TestSupport.addSample("Sample");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imgLock).performClick();
        // Home's recorded intent is built into the activity, as Robolectric does not start it.
        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Price from the billing stand-in",
                ((TextView) pro.findViewById(R.id.lblPrice)).getText().toString());
        assertEquals(View.GONE, pro.findViewById(R.id.checkbox).getVisibility());

        pro.findViewById(R.id.btnBuy).performClick();

        assertEquals(pro.getString(R.string.payment_cancel_message), ShadowToast.getTextOfLatestToast());
        // The cancelled purchase leaves the flag off.
        assertFalse(AppPrefs.areAdsDisabled());
    }

    @Test
    public void premiumUserSeesCheckedBoxAndRestoreMessage() {
        AppPrefs.getInstance(app);
        // The flag is set before the activity is built so its creation sees premium.
        AppPrefs.setAdsDisabled(true);

        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class).setup().get();

        assertEquals(View.VISIBLE, pro.findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.btnBuy).getVisibility());
        // The restore dialog is the latest AlertDialog and is open right after setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(pro.getString(R.string.txt_restore_done), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void cancelFinishesAndBackGoesHome() {
        ProVersionActivity cancelled = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        cancelled.findViewById(R.id.rlcancel).performClick();
        // rlcancel finishes the screen.
        assertTrue(cancelled.isFinishing());

        ProVersionActivity backed = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        backed.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(backed).getNextStartedActivity().getComponent().getClassName());
        // Back starts Home and finishes this screen too.
        assertTrue(backed.isFinishing());
    }
}

/*
 * Robolectric tests of SharePdfAsyncTask on a Book.pdf in the PDF folder. When an app handles
 * ACTION_SEND for PDFs, it is started with a content URI for the file from the app's file
 * provider. When no app does, a toast says so. In both cases the progress dialog must be gone once
 * the task has run.
 */
package com.zendeno.simplepdf.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePdfAsyncTaskTest {

    private HomeActivity home;
    private SharePdfAsyncTask task;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        String book = TestSupport.addSample("Book.pdf").getPath();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        task = new SharePdfAsyncTask(home);
        // The file path and the dialog are set directly on the task's fields before execute.
        task.picpath = book;
        task.progressDialog = new AlertDialog.Builder(home).create();
    }

    private void share() throws Exception {
        task.execute();
        // get blocks until the background work ends, and idle(0) then runs onPostExecute on the
        // main looper.
        task.get();
        TestSupport.idle(0);
        assertFalse(task.progressDialog.isShowing());
    }

    @Test
    public void sendsContentUriToSharingApp() throws Exception {
        ComponentName reader = new ComponentName("org.other.reader", "org.other.reader.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        // Registering an activity with this filter gives the package manager one app that can
        // receive the share.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(reader, filter);

        share();

        Intent sent = shadowOf(home).getNextStartedActivity();
        // The expected URI is the provider authority, then the pdf path segment, then the file
        // name.
        Uri uri = Uri.parse("content://com.zendeno.simplepdf.fileprovider/pdf/Book.pdf");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(uri, sent.getData());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("application/pdf", sent.getType());
    }

    @Test
    public void withoutSharingAppShowsToast() throws Exception {
        share();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No application available to open PDF file!", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises HomeActivity and its All Books grid under Robolectric. Each test builds Home over a
 * PDF folder seeded in setUp, drives the views with clicks and checks the results. The checks
 * cover started intents, dialogs, toasts, files on disk and bookmark tables. All steps in a test
 * share that folder, so a file added or removed by one step changes the counts seen by later ones.
 * Downloads run against a local HttpServer and are awaited by polling the adapter.
 */
package com.zendeno.simplepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.bookmark.BookmarkDatabase;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home and its All Books tab: the grid, delete, download, terms, banner and exit. */
@RunWith(RobolectricTestRunner.class)
public class BooksFragmentTest {
    private HomeActivity home;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The modification times fix the grid order: the older Sample is expected at position 0
        // and Second at position 1.
        TestSupport.addSample("Sample").setLastModified(1_000_000_000_000L);
        TestSupport.addSample("Second").setLastModified(1_100_000_000_000L);
    }

    /**
     * Every call builds a new Home, so grid is re-read from the new activity. idle(0) first runs
     * the work the activity posted.
     */
    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(0);
        grid = home.findViewById(R.id.gridAllBooks);
    }

    /**
     * This only finds holders that are laid out; with a few files every cell is bound.
     */
    private View cell(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsEachPdfAndOpensTheTappedOne() {
        startHome();
        // The grid has two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Second", ((TextView) cell(1).findViewById(R.id.lblPDFNames)).getText().toString());
        assertNotNull(((ImageView) cell(1).findViewById(R.id.imgpdf)).getDrawable());

        cell(1).performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Second", reader.getStringExtra("selectedPDF"));
        // The id is the position plus one, so Second at position 1 arrives as 2.
        assertEquals(2, reader.getIntExtra("selectedPDFId", 0));
        assertEquals("No", reader.getStringExtra("fromRecent"));

        // Before the first copy there is no PDF folder: the grid is empty.
        for (File pdf : TestSupport.PDF_DIR.listFiles()) pdf.delete();
        // The folder itself is removed, not just emptied, to cover the case where it does not
        // exist.
        TestSupport.PDF_DIR.delete();
        startHome();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesAfterYesOnlyAndNeverTheFirst() throws Exception {
        // Third is the newest file, so it takes position 2.
        TestSupport.addSample("Third").setLastModified(1_200_000_000_000L);
        startHome();
        BookmarkDatabase db = new BookmarkDatabase(home);
        // pdfpage1 and pdfpage2 hold the flags for positions 1 and 2. The one row in pdfpage2 lets
        // its move be traced.
        db.db.execSQL("CREATE TABLE pdfpage1(pageId INTEGER ,Isfav INTEGER )");
        db.db.execSQL("CREATE TABLE pdfpage2(pageId INTEGER ,Isfav INTEGER )");
        db.db.execSQL("insert into pdfpage2 values(7,1)");

        // A long press on position 0 opens no dialog, so the first book cannot be deleted.
        cell(0).performLongClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        cell(1).performLongClick();
        // Pressing No leaves the file in place.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(TestSupport.PDF_DIR, "Second").exists());

        cell(1).performLongClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        assertFalse(new File(TestSupport.PDF_DIR, "Second").exists());
        // After Yes the file is gone and three books drop to two.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Third's table follows it to the position Second left.
        Cursor table = db.db.rawQuery("select pageId from pdfpage1", null);
        assertTrue(table.moveToFirst());
        assertEquals(7, table.getInt(0));
        // The old pdfpage2 no longer exists once its row has moved to pdfpage1.
        assertEquals(0, db.db.rawQuery("select name from sqlite_master where name = 'pdfpage2'", null).getCount());
    }

    @Test
    public void downloadChecksTheUrlThenFetchesIntoThePdfFolder() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] pdf = TestSupport.pdfBytes(2);
        // Only this path serves the two-page PDF with status 200 and its exact length; other paths
        // such as missing.pdf get the server's 404.
        server.createContext("/books/fetched.pdf", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            startHome();
            // An empty URL and a malformed one are rejected with different toasts before any
            // fetch.
            download("", "");
            assertEquals("Please Enter Url", ShadowToast.getTextOfLatestToast());
            download("not a url", "");
            assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());

            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/books/fetched.pdf";
            download(url, "");
            // The fetch completes off the main thread, so the test polls until a third book shows.
            // The saved bytes must then match what the server sent.
            awaitBooks(3);
            assertTrue(java.util.Arrays.equals(pdf, Files.readAllBytes(new File(TestSupport.PDF_DIR, "fetched.pdf").toPath())));

            // The name is taken now: the second copy gets a number.
            new File(TestSupport.PDF_DIR, "fetched.pdf").setLastModified(1_200_000_000_000L);
            // The same URL again leads to the name "fetched.pdf - 1", with the suffix after the
            // full name including its extension.
            download(url, "");
            awaitBooks(4);
            assertTrue(new File(TestSupport.PDF_DIR, "fetched.pdf - 1").exists());

            // A failed fetch says so and lists no empty file.
            download("http://127.0.0.1:" + server.getAddress().getPort() + "/books/missing.pdf", "");
            // Up to 400 waits of 50 ms, about 20 seconds, each followed by running posted
            // main-thread work.
            for (int i = 0; i < 400 && !"Download failed".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                TestSupport.idle(0);
            }
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(TestSupport.PDF_DIR, "missing.pdf").exists());
            // A failed fetch leaves no file, so the count stays at four.
            assertEquals(4, grid.getAdapter().getItemCount());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }

        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the download button shows an alert instead of the URL dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        home.findViewById(R.id.imgDownload).performClick();
        assertEquals("Please connect the device to Internet",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void awaitBooks(int count) throws InterruptedException {
        // Uses the same 20-second budget and stops early once the count is reached. The final
        // assertion reports any shortfall.
        for (int i = 0; i < 400 && grid.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            TestSupport.idle(0);
        }
        assertEquals(count, grid.getAdapter().getItemCount());
    }

    /**
     * Opens a fresh dialog each time, fills both fields and presses the positive button. An empty
     * name leaves naming to the app, which used the URL's last segment above.
     */
    private void download(String url, String name) {
        home.findViewById(R.id.imgDownload).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.txtUrlPaste)).setText(url);
        ((EditText) dialog.findViewById(R.id.txtNamePaste)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
    }

    @Test
    public void infoLinksOpenTheBrowserAndCancelCloses() {
        startHome();
        // Inside the info dialog, each of the two labels starts a VIEW intent for a link from
        // string resources.
        home.findViewById(R.id.rlInfo).performClick();
        AlertDialog dialog = latestDialog();
        dialog.findViewById(R.id.lblCondition).performClick();
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(home.getString(R.string.strTermsLink), terms.getDataString());
        dialog.findViewById(R.id.lblPolicy).performClick();
        assertEquals(home.getString(R.string.strPrivacyLink), shadowOf(home).getNextStartedActivity().getDataString());

        // The negative button dismisses the dialog, and idle lets the dismissal finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsOnlyWithoutPremium() {
        startHome();
        android.widget.FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        // Without premium, the placeholder's first child is an AdView.
        assertTrue(placeholder.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        AppPrefs.getInstance(home);
        // The flag is set before the next Home is built, so that Home sees premium.
        AppPrefs.setAdsDisabled(true);
        startHome();
        placeholder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.GONE, placeholder.getVisibility());
        // With premium the placeholder is hidden and holds no children.
        assertEquals(0, placeholder.getChildCount());
    }

    @Test
    public void backAsksToExitAndYesClosesHome() {
        startHome();
        // Back does not finish Home; it starts ExitPopup.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitPopup.class.getName(), exit.getComponent().getClassName());

        ExitPopup popup = Robolectric.buildActivity(ExitPopup.class, exit).setup().get();
        popup.findViewById(R.id.btnNo).performClick();
        assertTrue(popup.isFinishing());
        // No finishes only the popup.
        assertFalse(home.isFinishing());

        popup = Robolectric.buildActivity(ExitPopup.class, exit).setup().get();
        popup.findViewById(R.id.btnYes).performClick();
        assertTrue(popup.isFinishing());
        // Yes reaches Home through HomeActivity.currentActivity, which the Home built by startHome
        // filled.
        assertTrue(home.isFinishing());
        assertSame(home, HomeActivity.currentActivity);
    }
}

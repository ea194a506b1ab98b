/*
 * Tests MainActivity, the reader, opened as a user opens it: Home is built, a grid cell is tapped
 * and the recorded intent builds the reader. The current page is checked through the counter
 * label, CurlView's index and pixel snapshots of the views. Bookmarks are checked through
 * BookmarkHelper and BookmarkDatabase. setUp seeds Sample and a four-page Book, placing Book at
 * position 1 of All Books.
 */
package com.zendeno.simplepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.bookmark.BookmarkDatabase;

import com.zendeno.simplepdf.Databases.BookmarkHelper;
import com.zendeno.simplepdf.Utils.curl.CurlView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader: pages, bookmarks, the bookmarks screen, zoom and leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The controller is kept so a test can pause, stop or recreate the same reader.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity reader;
    private CurlView pages;
    private TextView counter;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.addSample("Sample").setLastModified(1_000_000_000_000L);
        try (FileOutputStream out = new FileOutputStream(TestSupport.PDF_DIR + "/Book")) {
            out.write(TestSupport.pdfBytes(4));
        }
        // The later time puts Book after Sample, at position 1.
        new File(TestSupport.PDF_DIR, "Book").setLastModified(1_100_000_000_000L);
        // The bookmarks button switches to night mode; set it first so the reader is not recreated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Every test starts in Book unless it opens another file.
        openFromAllBooks(1);
    }

    /** Taps the PDF at the position in All Books and lets the reader prepare its page table. */
    private void openFromAllBooks(int position) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(0);
        RecyclerView grid = home.findViewById(R.id.gridAllBooks);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 2.1 seconds of idle time let the reader's delayed start-up work run before its views are
        // read.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TestSupport.idle(2100);
        reader = controller.get();
        // Views are looked up again after each open, because each open builds a new reader.
        pages = reader.findViewById(R.id.curlViewPdf);
        counter = reader.findViewById(R.id.lblCounter);
    }

    private void swipe(float fromX, float toX) {
        // Touches go to the scaling detector view laid over the pages.
        View touch = reader.findViewById(R.id.scalingDetectorView);
        long now = SystemClock.uptimeMillis();
        // A down and an up event 100 ms apart at height 200 make one swipe. CurlView turns a page
        // when the horizontal travel exceeds a fifth of its width. From width minus 10 to 10 is a
        // leftward swipe, which goes to the next page.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        // The 600 ms of idle time let the page change and the counter update run.
        TestSupport.idle(600);
    }

    private int[] screen() {
        return screen(pages);
    }

    /**
     * Draws the view into an ARGB bitmap and returns its pixels row by row, so screens can be
     * compared with Arrays.equals.
     */
    private int[] screen(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return pixels;
    }

    private void seekTo(int page) {
        SeekBar bar = reader.findViewById(R.id.seekbar);
        bar.setProgress(page);
        // setProgress alone is not relied on, so the end-of-drag callback is called directly.
        reader.onStopTrackingTouch(bar);
        TestSupport.idle(600);
    }

    @Test
    public void pagesTurnBySwipeAndSeekBarWithinTheFile() {
        assertEquals(4, reader.pageCount);
        // The counter shows the index plus one over the page count.
        assertEquals("1/4", counter.getText().toString());
        int[] first = screen();

        swipe(pages.getWidth() - 10, 10);
        assertEquals(1, pages.getCurrentIndex());
        assertEquals("2/4", counter.getText().toString());
        // The second page must draw differently from the first.
        assertFalse(Arrays.equals(first, screen()));

        swipe(10, pages.getWidth() - 10);
        assertEquals("1/4", counter.getText().toString());
        // Swiping back must restore the first page pixel for pixel.
        assertTrue(Arrays.equals(first, screen()));

        seekTo(3);
        assertEquals("4/4", counter.getText().toString());
        swipe(pages.getWidth() - 10, 10);
        // On the last page a leftward swipe keeps index 3, because CurlView caps the index at
        // pageCount minus 1.
        assertEquals(3, pages.getCurrentIndex());
    }

    @Test
    public void pageIsKeptOnPauseAndEachPdfIdNamesItsTable() throws Exception {
        seekTo(2);
        controller.pause().stop();
        openFromAllBooks(1);
        // Leaving on the third page and reopening Book restores it, so the position survives pause
        // and stop.
        assertEquals("3/4", counter.getText().toString());
        // Turning the screen keeps the page too.
        seekTo(1);
        // recreate builds a new instance, as a screen turn does, and idle lets it start up again.
        reader = controller.recreate().get();
        TestSupport.idle(2100);
        assertEquals("2/4", ((TextView) reader.findViewById(R.id.lblCounter)).getText().toString());

        openFromAllBooks(0);
        BookmarkDatabase db = new BookmarkDatabase(reader);
        assertTrue(db.hasPageRows("pdfpage"));
        // After opening both files, the table for position 0 is named pdfpage and the one for
        // position 1 is pdfpage1, and both hold page rows.
        assertTrue(db.hasPageRows("pdfpage1"));
    }

    @Test
    public void aFileThatIsNoPdfOpensEmptyWithoutCrashing() throws Exception {
        try (FileOutputStream out = new FileOutputStream(TestSupport.PDF_DIR + "/Notes")) {
            out.write("not a pdf".getBytes());
        }
        new File(TestSupport.PDF_DIR, "Notes").setLastModified(1_200_000_000_000L);
        // Notes is the newest file, at position 2. Its bytes are no PDF, yet the reader opens it
        // with zero pages.
        openFromAllBooks(2);
        assertEquals("Notes", reader.selectedPDF);
        assertEquals(0, reader.pageCount);
    }

    @Test
    public void bookmarkToggleStoresThePageFlag() throws Exception {
        BookmarkHelper bookmarks = new BookmarkHelper(reader);
        ToggleButton toggle = reader.findViewById(R.id.toggleFav);
        seekTo(2);
        toggle.performClick();
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast());
        // Page indexes come back as strings, so index 2, the third page, reads as "2".
        assertEquals(Arrays.asList("2"), bookmarks.getallFavo(0, "pdfpage1"));

        seekTo(0);
        // The toggle follows the stored flag of whichever page is shown.
        assertFalse(toggle.isChecked());
        seekTo(2);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertTrue(bookmarks.getallFavo(0, "pdfpage1").isEmpty());
    }

    @Test
    public void bookmarksScreenListsReopensAndRemovesPages() throws Exception {
        ToggleButton toggle = reader.findViewById(R.id.toggleFav);
        toggle.performClick();
        seekTo(2);
        // This bookmarks page indexes 0 and 2 before the list opens.
        toggle.performClick();
        reader.findViewById(R.id.allBookmarks).performClick();
        Intent list = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), list.getComponent().getClassName());

        BookmarkActivity screen = Robolectric.buildActivity(BookmarkActivity.class, list).setup().get();
        GridView grid = screen.findViewById(R.id.gridBookmarks);
        assertEquals(2, grid.getAdapter().getCount());
        View third = grid.getAdapter().getView(1, null, grid);
        // The cell at position 1 holds page index 2 and shows it as 3, the index plus one.
        assertEquals("3", ((TextView) third.findViewById(R.id.txtNo)).getText().toString());
        assertNotNull(((ImageView) third.findViewById(R.id.image)).getDrawable());

        third.performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopen intent carries the page index, the PDF id (position plus one), the file name
        // and its table.
        assertEquals(2, reopen.getIntExtra("selectedPage", -1));
        assertEquals(2, reopen.getIntExtra("selectedPDFId", -1));
        assertEquals("Book", reopen.getStringExtra("selectedPDF"));
        assertEquals("pdfpage1", reopen.getStringExtra("selectedPDFTable"));

        third.findViewById(R.id.imgBookmarks).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        // Pressing No keeps the bookmark.
        assertEquals(2, grid.getAdapter().getCount());
        third.findViewById(R.id.imgBookmarks).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        assertEquals(1, grid.getAdapter().getCount());
        // Pressing Yes removes index 2, leaving only index 0.
        assertEquals(Arrays.asList("0"), new BookmarkHelper(screen).getallFavo(0, "pdfpage1"));
    }

    @Test
    public void zoomShowsTheSinglePageViewAndATapReturns() {
        View header = reader.findViewById(R.id.rlHeader);
        View footer = reader.findViewById(R.id.footerLayout);
        View zoomed = reader.findViewById(R.id.pdfView);
        reader.findViewById(R.id.rlButtonZoom).performClick();
        TestSupport.idle(1000);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        // Zoom hides the header and footer, shows pdfView and makes the pages invisible.
        assertEquals(View.INVISIBLE, pages.getVisibility());
        int[] firstZoomed = screen(zoomed);
        // More than one distinct colour shows that a page was drawn into the zoomed view.
        assertTrue(Arrays.stream(firstZoomed).distinct().count() > 1);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that leaves zoom.
        zoomed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        zoomed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        TestSupport.idle(1000);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(View.INVISIBLE, zoomed.getVisibility());

        seekTo(2);
        reader.findViewById(R.id.rlButtonZoom).performClick();
        TestSupport.idle(1000);
        // Zooming on the third page draws different pixels than the first zoom, so the zoomed view
        // follows the current page.
        assertFalse(Arrays.equals(firstZoomed, screen(zoomed)));
        View zoomOut = reader.findViewById(R.id.rlButtonZoomOut);
        assertTrue(zoomOut.isShown());
        zoomOut.performClick();
        TestSupport.idle(1000);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(View.INVISIBLE, zoomed.getVisibility());
        // Zooming out keeps the reader on the third page.
        assertEquals("3/4", counter.getText().toString());
    }

    @Test
    public void backGoesHomeWithAndWithoutPremium() {
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        // Back finishes the reader and starts Home.
        assertEquals(HomeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        AppPrefs.getInstance(reader);
        // Premium makes no difference here: Home is started either way.
        AppPrefs.setAdsDisabled(true);
        reader.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric test of the Recent screen. Recents stored in the bookmark database are listed newest
 * first by their stored time. A PDF no longer on disk still gets a row, with a different
 * thumbnail. Tapping a row opens the reader with that PDF and its own bookmarks table.
 */
package com.zendeno.simplepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.BookmarkDatabase;
import app.pdf.ui.RecentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Fixed modification times keep the two files' dates the same on every run.
        TestSupport.addSample("Sample").setLastModified(1_000_000_000_000L);
        TestSupport.addSample("Second").setLastModified(1_100_000_000_000L);
    }

    @Test
    public void recentsListNewestFirstAndSurviveADeletedPdf() throws Exception {
        BookmarkDatabase db = new BookmarkDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.addRecent("Sample");
        db.addRecent("Deleted");
        db.addRecent("Second");
        // The row order comes from these stored times: 11:00, 10:00 and 09:00 give Second,
        // Deleted, Sample.
        db.updateTime("09:00:00", "Sample");
        db.updateTime("10:00:00", "Deleted");
        db.updateTime("11:00:00", "Second");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping layoutRecent swaps the main frame to RecentFragment once idle(0) has run the
        // transaction.
        home.findViewById(R.id.layoutRecent).performClick();
        TestSupport.idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainFrame) instanceof RecentFragment);
        RecyclerView grid = home.findViewById(R.id.grid);
        // There are three rows although only two files exist, because the missing Deleted PDF
        // stays in the list.
        assertEquals(3, grid.getAdapter().getItemCount());

        View newest = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Second", ((TextView) newest.findViewById(R.id.lblPDFNames)).getText().toString());
        // An existing PDF's thumbnail is 152 pixels wide here; the missing one's width must
        // differ, so that row gets some other image.
        assertEquals(152, thumbnailWidth(newest));
        View deleted = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Deleted", ((TextView) deleted.findViewById(R.id.lblPDFNames)).getText().toString());
        assertNotEquals(152, thumbnailWidth(deleted));

        newest.performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Second", reader.getStringExtra("selectedPDF"));
        assertEquals("Yes", reader.getStringExtra("fromRecent"));
        // Each PDF keeps its own bookmarks table, whichever was read last.
        assertEquals("pdfpage1", reader.getStringExtra("selectedPDFTable"));
        // Position 2 is Sample, the oldest entry.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("pdfpage", shadowOf(home).getNextStartedActivity().getStringExtra("selectedPDFTable"));
    }

    private static int thumbnailWidth(View cell) {
        return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
    }
}

/*
 * Robolectric tests of the splash screen. On a plain launch it copies the bundled Sample PDF into
 * the PDF folder and starts Home after about two seconds, even when storage permission is refused.
 * On an ACTION_VIEW of a content URI it copies the shared PDF into the folder before starting
 * Home. OtherAppProvider plays the sending app, and open wires it to the URI's authority. Home
 * then opens the copied file, which gets a new name when the original name is taken.
 */
package com.zendeno.simplepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.ui.BooksFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void startCopiesSampleThenShowsAllBooks() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // The start must fall between 1.9 and 2.1 seconds: nothing has started at 1900 ms, and
        // Home has started after another 200.
        TestSupport.idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.idle(200);

        assertTrue(new File(TestSupport.PDF_DIR, "Sample").exists());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestSupport.idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainFrame) instanceof BooksFragment);
        RecyclerView grid = home.findViewById(R.id.gridAllBooks);
        // The one book is the Sample just copied.
        assertEquals(1, grid.getAdapter().getItemCount());

        // Storage permissions denied for good: the splash still moves on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // The test delivers a refusal (result -1, PERMISSION_DENIED) for request code 111, and
        // Home must still follow after the delay.
        splash.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        TestSupport.idle(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another app's provider, handing its file over as mail and file apps do. */
    public static class OtherAppProvider extends ContentProvider {
        /**
         * The field is static so that open can set the file before Robolectric creates the
         * provider, and every URI served returns this one file.
         */
        static File served;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Returns a read-only descriptor of the same file whatever URI or mode is asked for.
            return ParcelFileDescriptor.open(served, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private SplashScreenActivity open(Uri uri, byte[] pdf) throws IOException {
        OtherAppProvider.served = Files.write(Files.createTempFile("served", ".pdf"), pdf).toFile();
        Robolectric.setupContentProvider(OtherAppProvider.class, uri.getAuthority());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, view).setup().get();
        // Waits out the splash delay so the next started activity can be read.
        TestSupport.idle(2000);
        return splash;
    }

    @Test
    public void pdfFromAnotherAppIsCopiedOnAFreshInstall() throws Exception {
        byte[] pdf = TestSupport.pdfBytes(2);
        SplashScreenActivity splash = open(Uri.parse("content://mail.attachments/files/report.pdf"), pdf);

        // The copy is named after the URI's last path segment, report.pdf, and holds the served
        // bytes exactly.
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(new File(TestSupport.PDF_DIR, "report.pdf").toPath())));
        assertEquals("Yes", shadowOf(splash).getNextStartedActivity().getStringExtra("isFromFile"));

        // A stream that cannot be read is neither kept nor opened.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://gone.provider/lost.pdf"), "application/pdf");
        splash = Robolectric.buildActivity(SplashScreenActivity.class, view).setup().get();
        TestSupport.idle(2000);
        // isFromFile is NO instead of Yes when the copy fails.
        assertEquals("NO", shadowOf(splash).getNextStartedActivity().getStringExtra("isFromFile"));
        assertFalse(new File(TestSupport.PDF_DIR, "lost.pdf").exists());
    }

    @Test
    public void pdfWithATakenNameIsCopiedAsANewOneAndOpened() throws Exception {
        TestSupport.addSample("Sample").setLastModified(1_000_000_000_000L);
        // Both names are taken, so the shared report.pdf must be saved under a new name starting
        // with "report.pdf - ".
        TestSupport.addSample("report.pdf").setLastModified(1_000_000_000_000L);
        byte[] pdf = TestSupport.pdfBytes(2);
        SplashScreenActivity splash = open(Uri.parse("content://mail.attachments/files/report.pdf"), pdf);

        File[] copies = TestSupport.PDF_DIR.listFiles((dir, name) -> name.startsWith("report.pdf - "));
        // There is exactly one such copy, and it holds the served bytes, not the Sample's.
        assertEquals(1, copies.length);
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(copies[0].toPath())));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        // Home, started from the splash's intent, opens the reader on the copy's new name rather
        // than the older report.pdf.
        assertEquals(copies[0].getName(), reader.getStringExtra("selectedPDF"));
    }
}

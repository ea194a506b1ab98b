/*
 * Shared setup for the Robolectric tests. reset empties the PDF and database folders, clears
 * cached preference singletons and grants storage and network permissions, so each test starts
 * like a fresh install. addSample and pdfBytes provide PDFs, and idle advances the main looper's
 * clock to run delayed work.
 */
package com.zendeno.simplepdf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.ads.AppPrefs;
import app.ads.SettingsStore;

import com.zendeno.simplepdf.Utils.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.RuntimeEnvironment;

/** The folders the app writes to, emptied before each test, and small helpers the tests share. */
public final class TestSupport {
    public static final File PDF_DIR = new File("/data/data/com.example.simplepdf/pdf");
    public static final File DB_DIR = new File("/data/data/com.exampledev.simplepdf/databases");

    private TestSupport() {
    }

    /** Empties the PDF and database folders, forgets cached preferences and grants the permissions. */
    public static Application reset() throws Exception {
        delete(PDF_DIR);
        delete(DB_DIR);
        // Clears the static instances, so values cached by an earlier test are not seen by the
        // next.
        AppPrefs.instance = null;
        SettingsStore.instance = null;
        // Preferences keeps its cache in a private static field, so it is cleared by reflection; a
        // null target works because the field is static.
        Field preference = Preferences.class.getDeclaredField("preference");
        preference.setAccessible(true);
        preference.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        return app;
    }

    /** Copies the bundled Sample into the PDF folder, as the start does. */
    public static File addSample(String name) throws Exception {
        PDF_DIR.mkdirs();
        File file = new File(PDF_DIR, name);
        // Any name can be given, and the content is always the bundled Sample asset, so two calls
        // give two identical files.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Sample");
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    /** Writes a PDF whose pages each show their number. */
    public static byte[] pdfBytes(int pages) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    // Helvetica, a standard 14 font, needs no embedded font file; pdfBytes(2)
                    // gives two pages showing 1 and 2.
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 120);
                    text.newLineAtOffset(100, 400);
                    text.showText(String.valueOf(i));
                    text.endText();
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
     * only what is already due.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Deletes children first, since a directory with entries cannot be deleted. listFiles gives
     * null for a plain or missing path, so missing folders pass and failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Robolectric tests of the download service against a local HTTP server. The server returns a
 * 5000-byte file, a zip holding that file, and 404 for anything else. download asks FileDownloader
 * to start the service, takes the started intent, runs onHandleIntent itself and returns the
 * listener callbacks in order as strings. The tests check those events, the saved bytes and the
 * unzipping, and also exercise the separate static downloader in the same package.
 */
package com.zendeno.simplepdf.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zendeno.simplepdf.TestSupport;
import com.zendeno.simplepdf.Utils.FileDownloadService.DownloadDetails;
import com.zendeno.simplepdf.Utils.FileDownloadService.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadServiceTest {

    private Application app;
    private HttpServer server;
    private final byte[] served = new byte[5000];
    private final File local = new File(TestSupport.PDF_DIR, "fetched.pdf");

    @Before
    public void setUp() throws Exception {
        app = TestSupport.reset();
        TestSupport.PDF_DIR.mkdirs();
        // The host reports free space for the files directory.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Arrays.fill(served, (byte) 7);
        // Port 0 lets the system choose a free port, and base reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the zip stream finishes the archive before the handler reads its bytes.
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("inner.pdf"));
            zip.write(served);
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/book.pdf") ? served : path.equals("/books.zip") ? zipped.toByteArray() : null;
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<String> download(String url) {
        return download(url, local, false);
    }

    private List<String> download(String url, File target, boolean unzip) {
        List<String> events = new ArrayList<>();
        // Each callback is recorded as a string, so tests can compare sequences such as started,
        // some progress values, then progress 100 and completed.
        FileDownloader.getInstance(new DownloadDetails(url, target.getPath(), unzip),
                new FileDownloadService.OnDownloadStatusListener() {
                    public void onDownloadStarted() { events.add("started"); }
                    public void onDownloadProgress(int progress) { events.add("progress " + progress); }
                    public void onDownloadCompleted() { events.add("completed"); }
                    public void onDownloadMemorySpace() { events.add("memory"); }
                    public void onDownloadFailed() { events.add("failed"); }
                }).download(app);
        Intent intent = shadowOf(app).getNextStartedService();
        // Robolectric records startService without running the service, so the test creates it and
        // calls onHandleIntent directly, which runs the download on the test thread.
        Robolectric.buildService(FileDownloadService.class, intent).create().get().onHandleIntent(intent);
        // Runs callbacks posted to the main looper before the events are returned.
        TestSupport.idle(0);
        return events;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void downloadsServedFileAndReportsProgress() throws Exception {
        List<String> events = download(base() + "/book.pdf");

        assertEquals("started", events.get(0));
        assertEquals(Arrays.asList("progress 100", "completed"), events.subList(events.size() - 2, events.size()));
        // The 5000 bytes of value 7 arrive unchanged.
        assertArrayEquals(served, Files.readAllBytes(local.toPath()));

        // An archive is unpacked into the pdf folder and then removed.
        File archive = new File(TestSupport.PDF_DIR, "books.zip");
        List<String> unpacked = download(base() + "/books.zip", archive, true);
        assertEquals("completed", unpacked.get(unpacked.size() - 1));
        assertArrayEquals(served, Files.readAllBytes(new File(TestSupport.PDF_DIR, "inner.pdf").toPath()));
        // With unzip true, the zip's entry comes out as inner.pdf beside it and books.zip itself
        // is deleted.
        assertFalse(archive.exists());
    }

    @Test
    public void plainDownloaderFetchesTheGivenUrlAndLeavesNoFileOnFailure() throws Exception {
        // The name is fully qualified because the imported FileDownloadService.FileDownloader has
        // the same simple name.
        com.zendeno.simplepdf.Utils.FileDownloader.downloadFile(base() + "/book.pdf", local);
        assertArrayEquals(served, Files.readAllBytes(local.toPath()));

        com.zendeno.simplepdf.Utils.FileDownloader.downloadFile(base() + "/missing.pdf", local);
        // The 404 leaves no file, even though the earlier call had written one at this path.
        assertFalse(local.exists());
    }

    @Test
    public void unreachableOrMissingFileReportsFailed() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // A refused connection reports only failed, with no started event before it.
        assertEquals(Arrays.asList("failed"), download("http://127.0.0.1:" + closedPort + "/book.pdf"));

        List<String> missing = download(base() + "/missing.pdf");
        assertEquals("failed", missing.get(missing.size() - 1));
        // A 404 may report other events first, but it ends with failed, never completed, and
        // leaves no file at the target.
        assertFalse(missing.contains("completed"));
        assertFalse(local.exists());
    }
}

/*
 * Downloads one file per intent on the service's worker thread and reports back to the caller
 * through a ResultReceiver. A caller builds FileDownloader with DownloadDetails and an
 * OnDownloadStatusListener, then calls download, which starts the service with both as parcelable
 * extras. onHandleIntent checks free space and streams the URL to localFilePath. It sends started,
 * progress and completed results under STATUS_OK, or else a STATUS_MEMORY or STATUS_FAILED result,
 * and can unpack the file as a zip archive. A broadcast caught by CancelReceiver sets
 * stopRequested, which the copy loop checks after each chunk.
 */
package com.zendeno.simplepdf.Utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownloadService extends IntentService {
    /**
     * Both methods return strings built from one fixed folder path; the context argument is not
     * read.
     */
    private static class URLProvider {
        private static final String EXTERNAL_FOLDER_NAME = "YourFolderNAME";

        public static String getLocalZipLocation(Context context) throws Exception {
            return getDataDir(context) + "quransura";
        }

        public static String getDataDir(Context context) throws Exception {
         return  "/data/data/com.example.simplepdf/pdf";
        }
    }

    private static class Util {
        /**
         * Returns true only when a context is given and the active network reports itself
         * connected; a null context gives false.
         */
        public static boolean isNetworkAvailable(Context context, boolean showToast) {
            boolean isNetworkAvailable = false;
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                if (!isNetworkAvailable && showToast) {

                    Log.v("TAG", "context : " + context.toString());
                    if (context instanceof Activity) {

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
            return isNetworkAvailable;
        }
    }

    public static class FileDownloader extends ResultReceiver {
        /**
         * A Handler created this way is bound to the calling thread's Looper, so onReceiveResult
         * runs on that thread. Call this from a thread that has a Looper, such as the main thread.
         */
        public static FileDownloader getInstance(DownloadDetails downloadDetails, OnDownloadStatusListener onDownloadStatusListener) {
            Handler handler = new Handler();
            FileDownloader fileDownloader = new FileDownloader(handler);
            fileDownloader.setDownloadDetails(downloadDetails);
            fileDownloader.setOnDownloadStatusListener(onDownloadStatusListener);
            return fileDownloader;
        }

        public void download(Context context) {
            // With no connection nothing is started, and the listener receives no callback at all.
            // Only an Activity context asks Util for its no-network branch.
            if (Util.isNetworkAvailable(context, context instanceof Activity)) {
                Intent intent = new Intent(context, FileDownloadService.class);
                // The receiver travels as a Parcelable, so results the service sends through it
                // reach this instance's onReceiveResult.
                intent.putExtra("downloader_receiver", this);
                intent.putExtra("download_details", downloadDetails);
                context.startService(intent);
            }
        }

        /**
         * Only detaches the listener, so later results are dropped; the service keeps downloading.
         */
        public void canceldownload(Context context) {

            onDownloadStatusListener = null;

        }

        private DownloadDetails downloadDetails;
        private OnDownloadStatusListener onDownloadStatusListener;

        private FileDownloader(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // A null listener means the download has already completed or failed, or was cancelled
            // here, so the result is ignored.
            if (onDownloadStatusListener == null)
                return;
            // Keys are checked in the order started, completed, progress, and a bundle with none
            // of them is ignored. A completed, memory or failed result clears the listener, which
            // ends the exchange.
            if (resultCode == STATUS_OK) {
                if (resultData.containsKey("download_started") && resultData.getBoolean("download_started")) {
                    onDownloadStatusListener.onDownloadStarted();
                } else if (resultData.containsKey("download_completed") && resultData.getBoolean("download_completed")) {
                    onDownloadStatusListener.onDownloadCompleted();
                    onDownloadStatusListener = null;
                } else if (resultData.containsKey("download_progress")) {
                    int downloadProgress = resultData.getInt("download_progress");
                    onDownloadStatusListener.onDownloadProgress(downloadProgress);
                }
            } else if (resultCode == STATUS_MEMORY) {
                onDownloadStatusListener.onDownloadMemorySpace();
                onDownloadStatusListener = null;
            } else if (resultCode == STATUS_FAILED) {
                onDownloadStatusListener.onDownloadFailed();
                onDownloadStatusListener = null;
            }
        }

        public DownloadDetails getDownloadDetails() {
            return downloadDetails;
        }

        public void setDownloadDetails(DownloadDetails downloadDetails) {
            this.downloadDetails = downloadDetails;
        }

        public OnDownloadStatusListener getOnDownloadStatusListener() {
            return onDownloadStatusListener;
        }

        public void setOnDownloadStatusListener(OnDownloadStatusListener onDownloadStatusListener) {
            this.onDownloadStatusListener = onDownloadStatusListener;
        }
    }

    public static class DownloadDetails implements Parcelable {
        public static final Parcelable.Creator<DownloadDetails> CREATOR = new Parcelable.Creator<DownloadDetails>() {
            @Override
            public DownloadDetails createFromParcel(Parcel in) {
                return new DownloadDetails(in);
            }

            @Override
            public DownloadDetails[] newArray(int size) {
                return new DownloadDetails[size];
            }
        };

        public DownloadDetails(String serverFilePath, String localFilePath, boolean requiresUnzip) {
            this.serverFilePath = serverFilePath;
            this.localFilePath = localFilePath;
            this.requiresUnzip = requiresUnzip;

        }

        /**
         * Reads the fields in the order writeToParcel writes them: the boolean as a byte, then
         * serverFilePath, then localFilePath. Changing one order without the other mixes up the
         * fields.
         */
        protected DownloadDetails(Parcel in) {
            requiresUnzip = in.readByte() != 0;
            serverFilePath = in.readString();
            localFilePath = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (requiresUnzip ? 1 : 0));
            dest.writeString(serverFilePath);
            dest.writeString(localFilePath);
        }

        public boolean isRequiresUnzip() {
            return requiresUnzip;
        }

        public void setRequiresUnzip(boolean requiresUnzip) {
            this.requiresUnzip = requiresUnzip;
        }

        public String getServerFilePath() {
            return serverFilePath;
        }

        public void setServerFilePath(String serverFilePath) {
            this.serverFilePath = serverFilePath;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        private String serverFilePath;
        private String localFilePath;
        private boolean requiresUnzip;

        public static Creator<DownloadDetails> getCreator() {
            return CREATOR;
        }
    }

    /**
     * Uses the same parcel layout as DownloadDetails, so either type can read what the other
     * writes.
     */
    public static class DownloadInfo implements Parcelable {
        public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
            @Override
            public DownloadInfo createFromParcel(Parcel in) {
                return new DownloadInfo(in);
            }

            @Override
            public DownloadInfo[] newArray(int size) {
                return new DownloadInfo[size];
            }
        };

        public boolean requiresUnzip;
        public String serverFilePath;
        public String localFilePath;

        public DownloadInfo(Parcel in) {
            requiresUnzip = in.readByte() != 0;
            serverFilePath = in.readString();
            localFilePath = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (requiresUnzip ? 1 : 0));
            dest.writeString(serverFilePath);
            dest.writeString(localFilePath);
        }
    }

    public interface OnDownloadStatusListener {
        void onDownloadStarted();

        void onDownloadProgress(int progress);

        void onDownloadCompleted();

        void onDownloadMemorySpace();

        void onDownloadFailed();

    }

    /**
     * Result codes passed to ResultReceiver.send; onReceiveResult needs only that they differ from
     * one another.
     */
    private static final int STATUS_MEMORY = 300;
    private static final int STATUS_FAILED = 200;
    private static final int STATUS_OK = 100;

    public FileDownloadService() {
        super("");
    }

    /**
     * At most this many bytes per read, and a progress result goes out per read, so a 1 MiB file
     * with a known length sends at least 1024 progress bundles.
     */
    private static final int BUFFER_SIZE = 1024;
    public CancelReceiver stopReceiver;
    /**
     * Volatile because CancelReceiver writes it on the main thread while the copy loop reads it on
     * the worker thread.
     */
    public volatile boolean stopRequested = false;

    @Override
    public void onHandleIntent(Intent intent) {

        // Registered on each intent; the one from an earlier intent is unregistered first, and the
        // last in onDestroy. A stop from an earlier download does not stop this one.
        stopRequested = false;
        IntentFilter filter = new IntentFilter(StopReceiver.ACTION_STOP);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (stopReceiver != null) unregisterReceiver(stopReceiver);
        stopReceiver = new CancelReceiver();
        registerReceiver(stopReceiver, filter);
        final Bundle extras = intent.getExtras();

        if (extras != null) {
            // Both extras are required; without them the intent is dropped, and no result is sent.
            if (extras.containsKey("downloader_receiver") && extras.containsKey("download_details")) {
                final ResultReceiver downloaderReceiver = extras.getParcelable("downloader_receiver");
                DownloadDetails downloadDetails = extras.getParcelable("download_details");
                try {
                    // Any exception from here on, including one from a missing downloadDetails,
                    // ends in a single STATUS_FAILED result.
                    String baseURLPath = downloadDetails.serverFilePath;
                    Log.e("getServerFilePath", "getServerFilePath " + baseURLPath);
                    URL url = new URL(baseURLPath);
                    HttpURLConnection urlConnection = (HttpURLConnection) url
                            .openConnection();

                    urlConnection.getResponseCode();

                    // connect
                    urlConnection.connect();

                    // this will be useful so that you can show a typical 0-100%
                    // progress bar
                    long fileLength = urlConnection.getContentLength();
                    // getContentLength gives -1 when the server sends no length.
                    Log.d("FileDownloaderService", "Length of file: " + fileLength);

                    // Free space is measured on the app's files directory as block size times
                    // available blocks. A length of -1 always passes this check.
                    StatFs stat = new StatFs(getFilesDir().getPath());
                    long bytesAvailable = (long) stat.getBlockSize()
                            * (long) stat.getAvailableBlocks();
                    if (fileLength < bytesAvailable) {
                        Bundle downloadStarted=new Bundle();
                        downloadStarted.putBoolean("download_started",true);
                        downloaderReceiver.send(STATUS_OK, downloadStarted);

                        InputStream input = new BufferedInputStream(url
                                .openStream());
                        //the target stream
                        OutputStream output = new FileOutputStream(downloadDetails.localFilePath);

                        byte data[] = new byte[BUFFER_SIZE];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Example: 51200 of 102400 bytes gives 50. With a length of -1 the
                            // value is negative and is not sent.
                            int percentage = (int) ((total * 100) /
                                    fileLength);
                            //Broadcast progress details
                            int nProgress = percentage;
                            Bundle resultData = new Bundle();
                            resultData.putInt("download_progress", nProgress);
                            // Without a content length there is no share to report.
                            if (fileLength > 0)
                                downloaderReceiver.send(STATUS_OK, resultData);
                            // The chunk is written before the stop check, so a stopped download
                            // keeps every byte read so far in localFilePath.
                            output.write(data, 0, count);
                            // Breaking out still lets the streams be flushed and closed below;
                            // stopSelf asks the service to stop.
                            if (stopRequested) {
                                stopSelf();
                                break;
                            }
                        }

                        //flushing output
                        output.flush();
                        //closing streams
                        output.close();
                        input.close();

                        // A stopped download skips unpacking but still reports download_completed
                        // below.
                        if (!stopRequested && downloadDetails.requiresUnzip) {
                            File file=new File("/data/data/com.example.simplepdf/pdf");

                            // Unpacks the archive's files into the pdf folder, then removes it.
                            ZipInputStream zip = new ZipInputStream(new FileInputStream(downloadDetails.localFilePath));
                            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                                File unzipped = new File(file, entry.getName());
                                // Directories are skipped, and so is any entry whose canonical
                                // path lies outside the folder. The added separator keeps a
                                // sibling such as pdfx from matching pdf: an entry named ../pdfx/a
                                // resolves to a path that does not start with the folder path plus
                                // a separator.
                                if (entry.isDirectory() || !unzipped.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) continue;
                                // Creates the folders that nested entry names need, since
                                // directory entries themselves are skipped.
                                unzipped.getParentFile().mkdirs();
                                OutputStream entryOutput = new FileOutputStream(unzipped);
                                while ((count = zip.read(data)) != -1) entryOutput.write(data, 0, count);
                                entryOutput.close();
                            }
                            zip.close();
                            new File(downloadDetails.localFilePath).delete();

                        }
                        Bundle downloadCompleted = new Bundle();
                        downloadCompleted.putBoolean("download_completed", true);
                        downloaderReceiver.send(STATUS_OK, downloadCompleted);
                    } else {
                        // Sent when the reported length is not below the free space; nothing is
                        // downloaded.
                        Bundle downloadMemory = new Bundle();
                        downloadMemory.putBoolean("download_memory", true);
                        downloaderReceiver.send(STATUS_MEMORY, downloadMemory);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle failBundle = new Bundle();
                    failBundle.putBoolean("download_failed", true);
                    downloaderReceiver.send(STATUS_FAILED, failBundle);
                }
            }


        }

    }


    @Override
    public void onDestroy() {
        Log.e("Service:", "onDestroy: service stopped");
        super.onDestroy();
        // Unregisters the receiver that onHandleIntent registered last.
        unregisterReceiver(stopReceiver);
    }

    /**
     * Registered by onHandleIntent for StopReceiver.ACTION_STOP with CATEGORY_DEFAULT; a matching
     * broadcast sets stopRequested for the download in progress.
     */
    public class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopRequested = true;
        }
    }

    public class StopReceiver extends BroadcastReceiver {
        /**
         * Names the action that stops a download; sending it reaches CancelReceiver through the
         * filter built in onHandleIntent.
         */
        public static final String ACTION_STOP = "com.example.IslamicCalFree.top";

        @Override
        public void onReceive(Context context, Intent intent) {
            stopRequested = true;
        }
    }

 }

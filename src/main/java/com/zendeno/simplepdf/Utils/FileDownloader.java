package com.zendeno.simplepdf.Utils;

import android.os.StrictMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader{

    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * Here http server is considered
     * @param fileURL : the address the file is fetched from
     * @param outputFile : the file the download is written to
     */


    public static void downloadFile(String fileURL, File outputFile) {
        try {
            // Allows network I/O on the calling thread, which would otherwise throw on the main
            // thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(
                    fileURL
                    );


            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.getResponseCode();
            http.connect();
            InputStream is = http.getInputStream();
            FileOutputStream os = new FileOutputStream(outputFile);
            http.getContentLength();
            int length;
            byte[] byteChunk = new byte[MEGABYTE];
            // Copies in chunks of up to 1 MiB until end of stream.
            while ((length = is.read(byteChunk)) > 0) {
                os.write(byteChunk, 0, length);
            }
            os.close();
            is.close();
            http.disconnect();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed download leaves no file, so the caller can tell.
            outputFile.delete();
        } catch (MalformedURLException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
            outputFile.delete();
        }
    }
}

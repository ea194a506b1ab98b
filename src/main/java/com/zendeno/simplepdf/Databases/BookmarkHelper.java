/*
 * Copies a prebuilt SQLite file from the app's assets into a fixed databases directory when the
 * file is not there yet, then opens it read-write and keeps the handle in database for every
 * query. Two kinds of table are used: tbl_recent_list, with a pdfName and a time string per row,
 * and one page table per document with pageId and Isfav columns, made by createTableNew and filled
 * by insertPages. Table names from callers go through quoteIdentifier, while numbers are joined
 * into the SQL text. onCreate and onUpgrade do nothing, so the schema comes only from the asset
 * file and these methods.
 */
package com.zendeno.simplepdf.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BookmarkHelper extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Set by openDatabase before the constructor returns; every query method below uses it.
     */
    private SQLiteDatabase database;
    public static final String PDf_NAME = "Sample";
    public static final String PDf_NAME1 = "Sample";

    /**
     * Static, so the name stored by insertPages is shared across all instances; getIsFavorite only
     * logs it.
     */
    private static String PDF_PAGE_TABLE = "pdfpage";
    public BookmarkHelper(Context context) throws IOException {
        super(context, BOOKMARK_DB_NAME, null, 1);
        this.context = context;
        // Copying only when the file is missing keeps rows written in earlier runs; an IOException
        // from the copy leaves the object unconstructed.
        if (isDatabaseExist()) {
            openDatabase();
        } else {
            createDatabase();
        }
    }

    public static final String BOOKMARK_DB_NAME = "bookmarkdb.sqlite";
    public static final String MAIN_PATH = "/data/data/com.exampledev.simplepdf/databases";
    public static final String MAIN_PDF_PATH = "/data/data/com.example.simplepdf/pdf";

    /**
     * Reads the asset named PDf_NAME and writes each chunk to both the external-storage folder and
     * MAIN_PDF_PATH in one loop, so both files get the same bytes. An IOException is printed and
     * not rethrown.
     */
    private void copy_pdf_to_sdcard() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.simplepdf/pdf");
        file.mkdirs();

        File file2 = new File(MAIN_PDF_PATH);
        file2.mkdirs();

        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out1 = null;
        OutputStream out2 = null;
        // read returns how many bytes it filled, up to 1024, and only that many are written: a
        // 2,348-byte asset goes out as 1024, 1024 and 300.
        byte[] buffer = new byte[1024];
        int read;
        try {

            Log.e("path1", "path1---" + MAIN_PDF_PATH + File.separator + PDf_NAME);
            Log.e("path2", "path2---" + file.getPath());
            in = assetManager.open(PDf_NAME);
            out1 = new FileOutputStream(file.getPath() + File.separator + "Sample");
            out2 = new FileOutputStream(MAIN_PDF_PATH + File.separator + "Sample");
            while ((read = in.read(buffer)) != -1) {
                out2.write(buffer, 0, read);
                out1.write(buffer, 0, read);
            }
            out2.close();
            out1.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-target copy, but the source asset is quranhindi.pdf and both outputs are named by
     * PDf_NAME.
     */
    private void copy_pdf_to_sdcard1() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.simplepdf/pdf");
        file.mkdirs();

        File file2 = new File(MAIN_PDF_PATH);
        file2.mkdirs();

        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out1 = null;
        OutputStream out2 = null;
        byte[] buffer = new byte[1024];
        int read;
        try {

            Log.e("path1", "path1---" + MAIN_PDF_PATH + File.separator + PDf_NAME);
            Log.e("path2", "path2---" + file.getPath());
            in = assetManager.open("quranhindi.pdf");
            out1 = new FileOutputStream(file.getPath() + File.separator + PDf_NAME);
            out2 = new FileOutputStream(MAIN_PDF_PATH + File.separator + PDf_NAME);
            while ((read = in.read(buffer)) != -1) {
                out2.write(buffer, 0, read);
                out1.write(buffer, 0, read);
            }
            out2.close();
            out1.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createDatabase() throws IOException {
        // mkdirs returns false when the directory already exists; that result is ignored because
        // FileOutputStream only needs the directory to be there.
        new File(MAIN_PATH).mkdirs();
        InputStream inputStream = context.getAssets().open(BOOKMARK_DB_NAME);
        OutputStream outputStream = new FileOutputStream(MAIN_PATH + "/" + BOOKMARK_DB_NAME);

        byte[] buffer = new byte[1024];
        int length;

        try {
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // No partial database is left to be opened on a later start.
            outputStream.close();
            inputStream.close();
            new File(MAIN_PATH + "/" + BOOKMARK_DB_NAME).delete();
            throw e;
        }

        outputStream.close();
        inputStream.close();
        openDatabase();
    }

    private void openDatabase() {

        // Without CREATE_IF_NECESSARY this fails on a missing file, which is why the constructor
        // checks or copies first.
        database = SQLiteDatabase.openDatabase(MAIN_PATH + "/" + BOOKMARK_DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Only presence is checked; an empty or damaged file still counts.
     */
    private boolean isDatabaseExist() {
        File file = new File(MAIN_PATH + "/" + BOOKMARK_DB_NAME);
        return file.exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Zero-padded 24-hour time of day with no date, e.g. 14:05:09; within one day, string order
     * matches clock order.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Wraps the name in double quotes and doubles any inner quote, so a"b becomes "a""b";
     * String.valueOf turns null into "null".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    public void RenameTable(String from, String to) {
        database.execSQL("ALTER TABLE " + quoteIdentifier(from) + " RENAME TO " + quoteIdentifier(to));
    }

    public void DeleteTable(String s) {
        database.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(s) + " ");

    }

    /**
     * The parameter shadows the static field and is the one used. There is no IF NOT EXISTS, so an
     * existing table makes execSQL throw SQLException.
     */
    public void createTableNew(String PDF_PAGE_TABLE) {
        String CREATE_TABLE_SQL = "CREATE TABLE " + quoteIdentifier(PDF_PAGE_TABLE) + "(pageId INTEGER ,Isfav INTEGER )";
        database.execSQL(CREATE_TABLE_SQL);

    }

    /**
     * The array is sized to the row count, so an empty table gives a zero-length array and the
     * loop never reads the cursor. A name inserted twice appears twice.
     */
    public String[] getallRecentList() {
        Cursor cursor = database.rawQuery("select pdfName from tbl_recent_list order by time DESC", null);
        String[] names = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            names[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();

        return names;

    }

    /**
     * Adds a new row on each call; SQLiteDatabase.insert returns -1 rather than throwing when the
     * row is rejected.
     */
    public void insertTime(String pdfName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pdfName", pdfName);
        contentValues.put("time", getDateTime());
        database.insert("tbl_recent_list", null, contentValues);
    }

    /**
     * True when a row with pageid 1 exists and its isfav is not NULL, so 0 also counts; any
     * exception, such as a missing table or row, gives false. After insertPages with pageCount 1
     * only page 0 exists and this returns false; with pageCount 2 the row (1, 0) makes it true.
     */
    public boolean isChecked(String pdfName) {
        String isFav = null;
        try {
            Cursor cursor = database.rawQuery("select isfav from " + quoteIdentifier(pdfName) + " where pageid = 1", null);
            cursor.moveToFirst();
            isFav = cursor.getString(0);
            cursor.close();
        } catch (Exception e) {
        }
        Log.e("curdor", "" + isFav);
        if (isFav != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts pageIds 0 to pageCount - 1, each with isfav 0: pageCount 3 gives (0,0), (1,0),
     * (2,0). Zero or negative counts insert nothing, and a second call adds duplicate rows.
     */
    public void insertPages(int pageCount, String table_name) {
        PDF_PAGE_TABLE = table_name;
        Log.e("Table_name-->", "" + table_name);
        for (int i = 0; i < pageCount; i++) {
            database.execSQL("insert into " + quoteIdentifier(table_name) + " values(" + i + ",0 )");

        }
    }

    /**
     * Only pageId and isFav are used: the page gets that isfav. SQLite matches column names
     * regardless of case, so pageid and pageId are the same column.
     */
    public void updateFav(int pageId, int isFav, int pdfId, String table_name) {
        // Every row with that pageId changes, so duplicates from repeated insertPages stay equal.
        database.execSQL("update " + quoteIdentifier(table_name) + " set isfav=" + isFav + " where pageid =" + pageId);
    }

    /**
     * The caller's time is stored, through bound arguments, on every row whose pdfName matches.
     */
    public void updateTime(String time, String pdfName) {
        String last_time = getDateTime();
        database.execSQL("update tbl_recent_list set time =? where pdfName =?", new Object[]{time, pdfName});
    }

    /**
     * Only pageId and table_name matter. Returns true only when isfav is exactly 1. If there is no
     * row for the page, getString on the empty cursor throws instead of returning false.
     */
    public boolean getIsFavorite(int pageId, int pdfId, String table_name) {
        Log.e("Table_name-->§§§§", "" + PDF_PAGE_TABLE);


        Cursor cursor = database.rawQuery("select isfav from " + quoteIdentifier(table_name) + " where pageId = " + pageId, null);
        cursor.moveToFirst();
        Log.e("isFav-->", "" + cursor.getString(0));
        // A NULL isfav comes back as a null string and parseInt then throws NumberFormatException.
        int isfav = Integer.parseInt(cursor.getString(0));
        cursor.close();
        if (isfav == 1)
            return true;
        else
            return false;
    }

    /**
     * pdfId is not used. Returns page ids as strings, in the order SQLite yields them.
     */
    public ArrayList<String> getallFavo(int pdfId, String table_name) {
        Cursor cur = database.rawQuery("select pageId from " + quoteIdentifier(table_name) + " where isfav =1", null);
        ArrayList<String> pageIds = new ArrayList<>();
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                // The column is looked up by name; pageId is the only selected column, so the
                // index is 0.
                pageIds.add(cur.getString(cur.getColumnIndex("pageId")));
                cur.moveToNext();
            }
        }
        cur.close();
        return pageIds;
    }

}

/*
 * Opens a read-write SQLite bookmark database at a fixed app path, first copying a bundled asset
 * file there if none exists. Every query then runs on that handle. A recent-files table stores a
 * time of day per PDF name. Tables named by the caller hold per-page rows with an isfav flag.
 * createTable fills such a table, hasPageRows tests whether it is filled, and isFavorite and
 * setFavorite read and write one page's flag.
 */
package app.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BookmarkDatabase extends SQLiteOpenHelper{
	
		public final Context context;
		public SQLiteDatabase db;
		/**
		 * Static, so the last name given to createTable is shared by all instances; only
		 * isFavorite's log reads it.
		 */
		public static String tableName="pdfpage";
		public BookmarkDatabase(Context context) throws IOException {
			super(context, "bookmarkdb.sqlite", null, 1);
			
			this.context = context;
			// Only the presence of this file decides whether to copy; a failed copy removes its
			// partial file.
			File dbFile=new File("/data/data/com.exampledev.simplepdf/databases/bookmarkdb.sqlite");
			
			
			if(!dbFile.exists())
			{
				
				
				File file=new File("/data/data/com.exampledev.simplepdf/databases");
				file.mkdirs();
				
				// Copy the bundled database from the assets on first use
				InputStream in = context.getAssets().open("bookmarkdb.sqlite");
				OutputStream out=new FileOutputStream("/data/data/com.exampledev.simplepdf/databases/bookmarkdb.sqlite");
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buffer=new byte[1024];
				int lenght;
				try {
					while((lenght = in.read(buffer))!=-1)
					{
						
						out.write(buffer, 0, lenght);
					}
				} catch (IOException e) {
					out.close();
					in.close();
					dbFile.delete();
					throw e;
				}
				out.close();
				in.close();

				// The helper's onCreate and onUpgrade run only through getWritableDatabase or
				// getReadableDatabase, which this class does not call.
				db = SQLiteDatabase.openDatabase("/data/data/com.exampledev.simplepdf/databases/bookmarkdb.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
				
				
			}
			else{
				db = SQLiteDatabase.openDatabase("/data/data/com.exampledev.simplepdf/databases/bookmarkdb.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
				
			}
		}
		
		@Override
		public void onCreate(SQLiteDatabase database) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			
		}
		public void addRecent(String pdfName){
            ContentValues values = new ContentValues();
            values.put("pdfName",pdfName);
            // Only the time of day is stored, for example 14:05:09, with no date.
            String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            values.put("time",time);

			db.insert("tbl_recent_list", null,values);

		}
	public void updateTime(String time,String pdfName){
            String updateTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

			// Sets the time on every row matching pdfName; no row changes if the name was never
			// added.
			String sql="update tbl_recent_list set time =? where pdfName =?";
			db.execSQL(sql, new Object[]{time, pdfName});
		}
        public boolean isFavorite(int pageNo,String tblName)
        	{
				Log.e("Table_name-->§§§§",""+tableName);
				// The table name is double-quoted by quoteIdentifier; pageNo is an int
				// concatenated into the SQL.
				String sql="select isfav from "+quoteIdentifier(tblName)+" where pageId = "+pageNo;
        		Cursor cursor=db.rawQuery(sql, null);
        		// If no row matches, moveToFirst returns false and getString(0) throws; a
        		// non-numeric isfav makes parseInt throw.
        		cursor.moveToFirst();
        		Log.e("isFav-->",""+cursor.getString(0));
				int isfav = Integer.parseInt(cursor.getString(0));
				cursor.close();
				return (isfav==1);
        	}
		public void createTable(int totalpage,String name){
			tableName=name;
			int i=0;
			Log.e("Table_name-->",""+name);
			// The table must already exist. For example, totalpage 3 inserts values (0,0), (1,0)
			// and (2,0), while zero or a negative count inserts nothing.
			while (i<totalpage){
				db.execSQL("insert into "+quoteIdentifier(name)+" values("+i+",0 )");
				i++;
			}
		}
		public boolean hasPageRows(String tableName){
			String isFav=null;
			try {
				// Probes pageid 1, so a table filled by createTable(1, name) returns false. Any
				// exception, such as a missing table or row, leaves isFav null and gives false.
				Cursor cursor=db.rawQuery("select isfav from "+quoteIdentifier(tableName)+" where pageid = 1", null);
				cursor.moveToFirst();
				isFav=cursor.getString(0);
				cursor.close();

			}catch (Exception e){
			}
			Log.e("curdor",""+isFav);

			return (isFav!=null);
		}
		public void setFavorite(int currpageNo, int value,String name){
			String sql="update "+quoteIdentifier(name)+" set isfav="+value+" where pageid ="+currpageNo;
			db.execSQL(sql);
		}
		private static String quoteIdentifier(String name){
			// Doubles embedded quotes and wraps the result in double quotes, so my"doc becomes
			// "my""doc".
			return "\""+name.replace("\"", "\"\"")+"\"";
		}
}

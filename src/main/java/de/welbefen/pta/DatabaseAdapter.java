/*
 * Opens the app database through DatabaseHelper so that the helper's create and upgrade path runs.
 * checkDatabase opens it and closes it at once, swallowing any failure.
 */
package de.welbefen.pta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAdapter {

	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase mDatabase;
	private Context mContext;
	private Cursor mCursor;
	private String TAG = DatabaseAdapter.class.getSimpleName();
	
	
	public DatabaseAdapter(Context context) {
		this.mContext = context;
	}

	public DatabaseAdapter open() {
		dbHelper = new DatabaseHelper(mContext);
		mDatabase = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// dbHelper is set only by open, so calling close before open throws a
		// NullPointerException.
		dbHelper.close();
		if(mDatabase != null)
			mDatabase.close();
		
		if(mCursor != null)
			mCursor.close();
	}
	
	public void checkDatabase() {
		try{
			open();	
		}catch (Exception e) {
			return;
		}
		finally {
			close();
		}
	}
	
	
}

/*
 * Manages a prepared database file that is copied in through MainActivity.copyDataBase instead of
 * building tables. createDataBase copies only when the file is missing. onUpgrade runs when the
 * stored version is below DATABASE_VERSION; it deletes the file and copies it again.
 */
package de.welbefen.pta;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

public class DatabaseHelper extends SQLiteOpenHelper {

			public static final int DATABASE_VERSION = 2;
			private final Context mContext;
			public static final String DATA_TABLE_NAME1 = "Daten.db";
			public static  String DATA_TABLE_NAME = "Daten.db";
			static final String DB_PATH = "/data/data/de.welbefen.pta/databases/";
			static final String DATA_ASSET_PATH = "datenbank/";
			private final String TAG = DatabaseHelper.class.getSimpleName();
			private SQLiteDatabase myDatabase;

	public DatabaseHelper(Context context) {
		super(context, DATA_TABLE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public void createDataBase() throws IOException {

		boolean dbExist = MainActivity.checkDataBase(DATA_TABLE_NAME);

		if (!dbExist) {

			// Opening the database first creates it and its databases directory, so the copy has a
			// place to go; a failed copy is ignored.
			this.getReadableDatabase();

			try {
				MainActivity.copyDataBase(DATA_TABLE_NAME, mContext);
			} catch (IOException e) {
			}

			this.close();
		}
	}

	

	public void openDataBase() throws SQLException {

		String myPath = DB_PATH + DATA_TABLE_NAME;
		myDatabase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

		// Closing straight away means the call only checks that the file opens read-only, throwing
		// SQLException if it does not.
		myDatabase.close();

	}

	/**
	 * Empty because the table content comes from the copied file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		    // Delete old database
		    File myDataBase = new File(DB_PATH+DATA_TABLE_NAME);
		    myDataBase.delete();
		    
		    // Copy new database to database folder
		    try {


			MainActivity.copyDataBase(DATA_TABLE_NAME, mContext);
			// db is still the deleted file, so the helper's version stamp would not reach the copy.
			SQLiteDatabase copy = SQLiteDatabase.openDatabase(DB_PATH + DATA_TABLE_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
			copy.setVersion(newVersion);
			copy.close();
		} catch (IOException e) {
		}

	}
}

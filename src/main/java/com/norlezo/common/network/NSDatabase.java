/*
 * Gives read-only access to a prebuilt SQLite location table that ships in the app's assets.
 * initialize works out the database path and checks whether a copy already exists there. If none
 * does, a background task copies the asset file to that path. The static instance is set only
 * after the helper reports success, so database() returns null before then and after a failed
 * copy. Queries turn each row into a Location by column position.
 */
package com.norlezo.common.network;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import com.norlezo.common.model.Location;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class NSDatabase {
	/**
	 * One name serves as both the asset file name and the on-disk database name, since
	 * copyDatabase reads the asset by this name and the helper creates the database under it.
	 */
	private static final String DATABASE_NAME = "IDNorleZo.3gp";
	private static NSDatabase sDatabase;
	private SQLiteDatabase mDatabase;
	private static final String TAG = "NSDatabase";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Set by initialize and read by checkDatabase, copyDatabase and openDatabase, so initialize
	 * must run before any helper method.
	 */
	private static String sDatabasePath;
	
	public static NSDatabase database() {
		return sDatabase;
	}
    
	private NSDatabase(SQLiteDatabase database) {
		this.mDatabase = database;
	}
	
	public interface OnDatabaseInitialized {
		public void onInitialized(boolean didSucceed);
	}
	
	/**
	 * If the file already exists, the callback runs synchronously before initialize returns.
	 * Otherwise it runs later, from the copy task's onPostExecute.
	 */
	public static void initialize(Context context, final OnDatabaseInitialized onDatabaseInitialized) {
		sDatabasePath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		final OpenHelper openHelper = new OpenHelper(context);
		openHelper.createDatabase(new OpenHelper.OnCreateDatabaseHandler() {
			@Override
			public void onCreateComplete(boolean createWasSuccessful) {
				if (createWasSuccessful) {
					openHelper.openDatabase();
					// The instance wraps the helper's own readable connection, which opens the
					// same file at sDatabasePath.
					sDatabase = new NSDatabase(openHelper.getReadableDatabase());
				}
				
				// Called on failure too, with false; sDatabase is then left as it was.
				onDatabaseInitialized.onInitialized(createWasSuccessful);
			}
		});
	}
	
	/**
	 * Reads the first six columns by position, in the order ID, city, state, country, latitude,
	 * longitude. This relies on SELECT * returning the Location table's columns in that order.
	 */
	private Location locationFromCursor(Cursor cursor) {
		Location location = new Location();
		int i = 0;
		
		location.setLocationID(cursor.getString(i++));
		location.setCity(cursor.getString(i++));
		location.setState(cursor.getString(i++));
		location.setCountry(cursor.getString(i++));
		location.setLatitude(cursor.getFloat(i++));
		location.setLongitude(cursor.getFloat(i++));
		
		return location;
	}
	
	/**
	 * Returns null when no row matches or the query throws. If several rows match, only the first
	 * is used.
	 */
	public Location findLocationByID(String locationID) {
		Location location = null;
		String sql = "SELECT * FROM Location WHERE LocationID=?";
		Cursor cursor = null;
		
		try {
			cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(locationID) });
			if (cursor.moveToFirst()) {
				location = locationFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// cursor is still null if rawQuery threw; that exception is swallowed here.
				cursor.close();
			} catch (Exception ignored) {}
		}
		
		return location;
	}
	
	/**
	 * Does a prefix match: "Spr" becomes "Spr%" and matches cities starting with Spr, while an
	 * empty pattern becomes "%". Results are sorted by city, then state, and the list is empty
	 * when nothing matches.
	 */
	public List<Location> findLocationsLike(String searchPattern) {
		List<Location> locations = new ArrayList<Location>();
		String sql = "SELECT * FROM Location WHERE City LIKE ? ORDER BY City, State";
		
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { searchPattern + "%" });
		if (cursor.moveToFirst()) {
			do {
				Location location = locationFromCursor(cursor);
				locations.add(location);
			} while (cursor.moveToNext());
		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return locations;
	}

	// Database Helper
	private static class OpenHelper extends SQLiteOpenHelper {
		private Context mContext;

		OpenHelper(Context context) {
			// onCreate and onUpgrade are empty, so the schema and data come entirely from the
			// copied asset.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
		public interface OnCreateDatabaseHandler {
			public void onCreateComplete(boolean createWasSuccessful);
		}

		public void createDatabase(OnCreateDatabaseHandler onCreateDatabaseHandler) {
			boolean dbExist = checkDatabase();
			
			if (dbExist) {
				onCreateDatabaseHandler.onCreateComplete(true);
			} else {
				new CopyDatabaseBackgroundTask(onCreateDatabaseHandler).execute();
			}
		}

		/**
		 * Tests existence by opening read-only; any SQLiteException counts as "not there".
		 */
		private boolean checkDatabase() {
			SQLiteDatabase checkDB = null;

			try {
				String myPath = sDatabasePath;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			} catch(SQLiteException e) {
				// database doesn't exist yet.
			}

			if (checkDB != null) {
				checkDB.close();
			}

			return checkDB != null ? true : false;
		}

		private void copyDatabase() throws IOException {
			InputStream myInput = null;
			OutputStream myOutput = null;

			try {
				myInput = mContext.getAssets().open(DATABASE_NAME);
				// Path to the just created empty db
				String outFileName = sDatabasePath;
				// Open the empty db as the output stream
				myOutput = new FileOutputStream(outFileName);
				// transfer bytes from the input file to the output file
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, so the loop stops on any non-positive count.
				while ((length = myInput.read(buffer))>0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} catch (Exception ex) {
				// Wraps every failure as IOException so that doInBackground's single catch handles
				// it.
				throw new IOException(ex.toString());
			} finally {
				try { myInput.close(); } catch (Exception ignored) {}
				try { myOutput.close(); } catch (Exception ignored) {}
			}
		}

		public SQLiteDatabase openDatabase() throws SQLException {
			String myPath = sDatabasePath;
			return SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		

		private class CopyDatabaseBackgroundTask extends AsyncTask<Void, Void, Boolean> {
			private OnCreateDatabaseHandler mOnCreateDatabaseHandler;
			private AlertDialog mProgressDialog;

			public CopyDatabaseBackgroundTask(OnCreateDatabaseHandler onCreateDatabaseHandler) {
				mOnCreateDatabaseHandler = onCreateDatabaseHandler;
			}

			@Override
			public void onPreExecute() {
			}

			@Override
			public Boolean doInBackground(Void... params) {
				Boolean result = true;

				try {
					// Creating and closing the database through the helper makes the database
					// directory and file exist before copyDatabase overwrites that file.
					SQLiteDatabase db = getWritableDatabase();
					db.close();

					copyDatabase();
				} catch (IOException e) {
					Log.e(TAG, "Error when initializing database.");
					// Deletes the partial file so that a later checkDatabase does not find it and
					// treat it as present.
					mContext.deleteDatabase(DATABASE_NAME);
					result = false;
				}

				return result;
			}

			@Override
			public void onPostExecute(Boolean createWasSuccessful) {
				if (mOnCreateDatabaseHandler != null) {
					mOnCreateDatabaseHandler.onCreateComplete(createWasSuccessful);
				}
			}
		}
	}
}

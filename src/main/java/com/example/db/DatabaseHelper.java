package com.example.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uses a prebuilt database shipped in assets, copied once into the app's database directory and
 * then opened directly by path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


	/**
	 * Created lazily on the first call; it holds the first context passed, and later callers'
	 * contexts are ignored.
	 */
	private static DatabaseHelper adb;

	public static final String TAG = "DatabaseHelper";

	public static final int DB_Version = 1;

	private static String DB_NAME = "Geetaupdesh.db";


	private String DB_PATH = "";

	private SQLiteDatabase db;

	private Context myContext;

	// constructor
	public DatabaseHelper(Context context) {

		super(context, DB_NAME, null, DB_Version);
		this.myContext = context;

		// Must match the directory SQLiteOpenHelper uses for DB_NAME, because getReadableDatabase
		// creates that directory before the copy writes into it.
		DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
	}

	// check for database existence
	private boolean checkDataBase() {

		// Only existence is checked, so an empty or partly written file also counts as present.
		File databaseFile = new File(DB_PATH + DB_NAME);

		return databaseFile.exists();

	}

	private void copyDataBase() throws IOException {

		// to copy the database, we need read it first

		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// create output stream to the database path and destination
		FileOutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);

		// copy the bundled file in 1 KB chunks
		byte[] buffer = new byte[1024];

		// number of bytes read in each pass
		int length = 0;

		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			// write data buffer to o/p stream
			myOutput.write(buffer, 0, length);
		}

		Log.v("log", "copy finish");

		// at last, flush out and close the stream,
		myOutput.flush();

		myOutput.close();

		myInput.close();

	}

	public static DatabaseHelper getAdapterInstance(Context context) {
		if (adb == null) {
			adb = new DatabaseHelper(context);
		}
		return adb;
	}

	// to close the connection
	@Override
	public void close() {

		// db is set only by openDataBase, and every query below needs it to have been called.
		if (db != null)
			db.close();

		super.close();

	}

	// Copies the bundled database from assets if it doesn't exist yet
	public void createDatabase() {

		boolean dbExist = checkDataBase();

		if (dbExist) {

			// doNothing
		} else {

			// creates an empty database (and its directory), which is then
			// closed, with its log files, and overwritten by the bundled copy
			this.getReadableDatabase();
			this.close();

			// A failed copy is logged and its file removed, so the next call copies again.
			try {
				copyDataBase();
			} catch (IOException e) {

				e.printStackTrace();
				myContext.deleteDatabase(DB_NAME);
			}
		}

	}

	// Fetching category/author name and its count from Category_Master
	// on entering string from search box
	public Cursor getCatAndCount(String string) {
		// Both LIKE patterns use the same term, e.g. "love" becomes "%love%". Every matching
		// category name is paired with every matching quote, so with 2 matching names and 5
		// matching quotes each name gets a count of 5.
		String sql = "SELECT cm.Category_Name,COUNT(qm.Category) FROM Category_Master cm,Quote_Master qm "
				+ "WHERE cm.Category_Name like ?"
				+ " and qm.Category like ?"
				+ " group by cm.Category_Name";
		return db.rawQuery(sql, new String[] { "%" + string + "%",
				"%" + string + "%" });
	}

	// Fetching category from Category_Master table by category/author name
	// in search box
	public Cursor getCatFromCategoryByName(String string) {
		String sql = "SELECT * " + "FROM Category_Master " + "WHERE "
				+ "Category_Name = ?";
		return db.rawQuery(sql, new String[] { String.valueOf(string) });
	}

	// Fetching categories from Quote_Master
	// for each quote id
	public Cursor getCatFromQuoteById(int quote_id) {
		String sql = "SELECT Category " + "FROM Quote_Master "
				+ "WHERE Quote_Id='" + quote_id + "'" + " LIMIT 1 ";
		return db.rawQuery(sql, null);
	}

	// Fetching category from Quote_Master table from search box
	public Cursor getCatFromQuoteByName(String string) {
		// With no GROUP BY this returns exactly one row: a count of 0 and a null Quote_ID when
		// nothing matches.
		String sql = "SELECT Quote_ID,COUNT(Category) " + "FROM Quote_Master "
				+ "WHERE " + "Category like ?";
		return db.rawQuery(sql, new String[] { "%" + string + "%" });
	}

	// Fetching categories from Category_Master
	public Cursor getCategories() {
		String sql = "SELECT * FROM Category_Master";
		return db.rawQuery(sql, null);
	}

	// Fetching Category_Name from Category_Master
	public Cursor getCategories(String string) {
		String sql = "SELECT * " + "FROM Category_Master "
				+ "WHERE Category_Name like ?";
		return db.rawQuery(sql, new String[] { "%" + string + "%" });
	}

	// Fetching Favourites from Quote_Master
	public Cursor getFavourites() {
		String sql = "SELECT * FROM Quote_Master WHERE Favourite=1";
		return db.rawQuery(sql, null);
	}

	// Fetching Quotes from Quote_Master
	public Cursor getQuotes() {
		String sql = "SELECT * FROM Quote_Master";
		return db.rawQuery(sql, null);
	}
	
	//get db Quotes according to quote_id
	public Cursor getQuotes(int quote_id)
	{
		String sql = "SELECT * FROM Quote_Master WHERE Quote_Id="+"'"+quote_id+"'";
		return db.rawQuery(sql, null);
	}

	// Fetching Quote from Quote_Master
	// for category sorting
	public Cursor getQuotes(String string, int flag) {

		String sql;
		Cursor cursor = null;
		// Flag 1 does a substring match on Category; 0 and any other value match the Quote text
		// exactly.
		switch (flag) {

		case 0:
			sql = "SELECT * " + "FROM Quote_Master " + "WHERE Quote" + "=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(string) });
			break;

		case 1:
			sql = "SELECT * FROM Quote_Master WHERE Category LIKE ?";
			cursor = db.rawQuery(sql, new String[] { "%" + string + "%" });
			break;
		default:
			sql = "SELECT * " + "FROM Quote_Master " + "WHERE Quote=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(string) });
			break;

		}
		return cursor;
	}

	// Fetching Quote from Quote_Master
	// according to flag
	public Cursor getRandomQuote(int flag, String category) {
		String sql;
		Cursor cursor = null;
		// Only flags 1, 4, 6 and 7 run a query; any other flag returns null, so callers must
		// check.
		switch (flag) {
		case 1:
			sql = "SELECT * FROM Quote_Master ORDER BY RANDOM() LIMIT 1";
			cursor = db.rawQuery(sql, null);
			break;
		case 4:
			sql = "SELECT * FROM Quote_Master WHERE Top_Twenty='1' ORDER BY RANDOM() LIMIT 1";
			cursor = db.rawQuery(sql, null);
			break;

		case 6:
			sql = "SELECT * FROM Quote_Master WHERE Category LIKE ?"
					+ " ORDER BY RANDOM() LIMIT 1";
			cursor = db.rawQuery(sql, new String[] { "%" + category + "%" });
			break;

		case 7:
			sql = "SELECT * FROM Quote_Master WHERE Favourite=1 ORDER BY RANDOM() LIMIT 1";
			cursor = db.rawQuery(sql, null);
			break;

		}
		return cursor;
	}

	// Fetching items from Quote_Master and Category_Master
	// on entering string in search box
	public Cursor getSearchedItems(String tableName, String orderBy) {
		String sql = "SELECT *" + " FROM " + tableName + " ORDER BY "
				+ orderBy + " ASC";
		return db.rawQuery(sql, null);
	}

	// Fetching Quote from Quote_Master
	public Cursor getSortedQuotes(String order_value) {
		// order_value is the sort direction, ASC or DESC.
		String sql = "SELECT * FROM Quote_Master ORDER BY Quote " + order_value;
		return db.rawQuery(sql, null);
	}

	// Fetching 50 Quotes from Quote_Master at a time
	public Cursor getSortedQuotes(String order_value, int current_pagesize) {
		// current_pagesize is the number of rows to skip, e.g. 100 returns rows 101 to 150.
		String sql = "SELECT * FROM Quote_Master ORDER BY Quote " + order_value
				+ " LIMIT 50 OFFSET " + current_pagesize;
		return db.rawQuery(sql, null);
	}

	// Fetching Top20Quotes from Quote_Master
	public Cursor getTop20Quotes() {
		String sql = "SELECT * FROM Quote_Master WHERE Top_Twenty='1'";
		return db.rawQuery(sql, null);
	}

	/**
	 * Left empty because the schema and data come from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data.");
		onCreate(db);

	}

	/**
	 * Fails with an exception if createDatabase has not yet put the file at this path, since no
	 * create flag is passed.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return db;
	}

	// Updating value of Favourite in Quote_Master
	public int updateFavDel(int fav_value, int quote_id) {
		String sql;
		ContentValues update_value = new ContentValues();
		update_value.put("Favourite", fav_value);
		// Returns the number of rows changed, or 0 when no quote has that id.
		sql = "Quote_Id = '" + quote_id + "'";
		return db.update("Quote_Master", update_value, sql, null);
	}

	// Deleting whole Favourites
	public void updateFavourites() {
		ContentValues fav_update = new ContentValues();
		fav_update.put("Favourite", 0);
		db.update("Quote_Master", fav_update, "Favourite=1", null);
	}

	// Deleting selected/individual Favourite
	public void updateFavourites(String quote) {
		ContentValues fav_update = new ContentValues();
		fav_update.put("Favourite", 0);
		// Matches on the exact quote text, so every row with identical text is cleared.
		db.update("Quote_Master", fav_update, "Quote=?",
				new String[] { String.valueOf(quote) });
	}

}

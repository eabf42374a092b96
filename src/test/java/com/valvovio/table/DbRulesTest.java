/*
 * Checks the database layer on a fresh Robolectric application: the blank code the search task
 * reports, how favourite rows move between statuses, and that version-3 data is added once on
 * create and on upgrade from version 2. setUp runs AsyncTask work synchronously, cuts the network
 * and opens the database through Utility; the version test replaces the shared helper and db
 * mid-test.
 */
package com.valvovio.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentevex.intr.icd.asyncs.IcdDetailAsync;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.TreeSet;

/** Rules of the database layer the search, detail and favourites screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DbRulesTest {

	private Application app;
	private DbHelper helper;
	private SQLiteDatabase db;
	private Activity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Background work of each AsyncTask now runs on the calling thread inside execute(), so
		// only its main-thread result still needs the looper idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// No network: nothing is posted to the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new DbHelper(app);
		Utility.startSQL(helper);
		db = Utility.openDatabase(helper);
	}

	@After
	public void tearDown() {
		Utility.closeDatabase(helper, db);
	}

	private static String types(List<IcdDataModal> list) {
		// A sorted set gives each distinct type once, e.g. rows of types 1, 0 and 1 give "[0, 1]".
		TreeSet<Integer> types = new TreeSet<Integer>();
		for (IcdDataModal modal : list)
			types.add(modal.getType());
		return types.toString();
	}

	private int count(String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private int blankCode(String text) {
		// An array so the lambda can write to it; -1 remains when the callback never ran.
		final int[] code = { -1 };
		new IcdDetailAsync(activity, (list, blank, table) -> code[0] = blank, 10, text, 1).execute();
		// Delivers the task's result, posted to the main looper, to the callback.
		shadowOf(Looper.getMainLooper()).idle();
		return code[0];
	}

	@Test
	public void searchBlankCodesTrimTheText() {
		assertEquals(3, blankCode("   "));
		assertEquals(2, blankCode(" ab "));
	}

	@Test
	public void favouriteClearAllKeepsTheOtherType() {
		Favorite favorite = new Favorite(db);
		favorite.insertOrDelFavItem(activity, 5, 1);
		favorite.insertOrDelFavItem(activity, 105, 0);
		favorite.updateStatusOfAllFav(0);
		// Trace: serial 5 has type 1 and serial 105 type 0; after clearing with 0 only the type-1
		// row is listed under 10 and none under 0, and clearing with 10 then empties the list
		// under 10.
		assertEquals("[1]", types(favorite.getFavoriteList(10)));
		assertTrue(favorite.getFavoriteList(0).isEmpty());
		favorite.updateStatusOfAllFav(10);
		assertTrue(favorite.getFavoriteList(10).isEmpty());
	}

	@Test
	public void favouriteRemovedRowMarkedTwoGivesWayOnReAdd() {
		Favorite favorite = new Favorite(db);
		favorite.insertOrDelFavItem(activity, 12, 1);
		assertEquals(1, (int) favorite.getAllUnsentData(0).get(0).getType());
		favorite.insertOrDelFavItem(activity, 12, 1);
		// The second toggle leaves the row in place under status 2 rather than deleting it, and
		// the third adds it back without creating a second row.
		assertEquals(1, favorite.getAllUnsentData(2).size());
		favorite.insertOrDelFavItem(activity, 12, 1);
		assertEquals(1, count("SELECT * FROM favorite WHERE unique_serial = 12"));
	}

	@Test
	public void version3RunsOnceOnCreateAndOnUpgrade() {
		String chiropractor = "SELECT * FROM speciality WHERE code = '13'";
		assertEquals(1, count(chiropractor));
		assertEquals(13, count("SELECT * FROM speciality"));
		// Closing and reopening with a new helper checks that the speciality insert does not run
		// again on an existing version-3 database.
		Utility.closeDatabase(helper, db);
		helper = new DbHelper(app);
		db = Utility.openDatabase(helper);
		assertEquals(1, count(chiropractor));
		Utility.closeDatabase(helper, db);

		// a version-2 database with a favourite gets the column (unsent) and the speciality
		app.deleteDatabase(DbHelper.DB_NAME);
		SQLiteDatabase old = app.openOrCreateDatabase(DbHelper.DB_NAME, Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE favorite (ID INTEGER PRIMARY KEY AUTOINCREMENT, unique_serial INTEGER, type INTEGER)");
		old.execSQL("CREATE TABLE speciality (code TEXT, name TEXT)");
		old.execSQL("INSERT INTO favorite (unique_serial, type) VALUES (5, 1)");
		// Version 2 makes the new DbHelper take its upgrade path instead of creating the tables.
		old.setVersion(2);
		old.close();
		helper = new DbHelper(app);
		db = Utility.openDatabase(helper);
		assertEquals(1, count(chiropractor));
		assertEquals(1, new Favorite(db).getAllUnsentData(0).size());
		assertEquals(3, db.getVersion());
	}
}

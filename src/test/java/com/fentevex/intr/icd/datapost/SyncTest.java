/*
 * Checks how account and favourite changes are posted to, and fetched from, a StandInServer over
 * HTTP, and which local rows and LocalChangeManager flags each answer leaves. setUp clears
 * PostDataHelper's static mInstance, runs AsyncTask work inline and sets the http.proxyHost and
 * http.proxyPort properties to the server's local port; tearDown stops the server and puts the
 * earlier property values back. Helpers drive the real disclaimer, detail and account screens, or
 * write and read the favorite table directly, with rows shown as "serial:is_server_send". Each
 * test then compares what the server holds with the local rows and flags.
 */
package com.fentevex.intr.icd.datapost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.fentevex.intr.icd.activity.AccountActivity;
import com.fentevex.intr.icd.activity.DescriptionActivity;
import com.fentevex.intr.icd.activity.DisclaimerActivity;
import com.fentevex.intr.icd.activity.MyFavoriteActivity;
import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.dataget.GetFavoriteListAsync;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.UserIdManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * Refresh, the account update's post and the sync against the stand-in server, and the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * Email posted by agree() and used to look up the account and user id on the server.
	 */
	private static final String EMAIL = "doc@example.com";
	private Application app;
	private StandInServer server;
	/**
	 * Read when the test object is built, before route() overwrites them, so tearDown can restore
	 * the JVM's own values.
	 */
	private final String proxyHost = System.getProperty("http.proxyHost");
	private final String proxyPort = System.getProperty("http.proxyPort");

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The helper keeps the context of its first caller; each test has a new application.
		Field instance = PostDataHelper.class.getDeclaredField("mInstance");
		// Needs a static field named mInstance; clearing it makes the next getInstance build the
		// helper with this test's application.
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which port() reports.
		server = StandInServer.start(0);
		route(server);
	}

	@After
	public void tearDown() {
		server.stop();
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String key, String value) {
		// A null value means the property was unset before the test, so it is cleared rather than
		// set.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static void route(StandInServer to) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(to.port()));
	}

	/** A port where nothing answers. */
	private static void routeNowhere() throws Exception {
		// Starting and then stopping a server yields a port whose connections are refused, so
		// posts fail instead of reaching the server.
		StandInServer gone = StandInServer.start(0);
		gone.stop();
		route(gone);
	}

	private static void idle() {
		// Runs only the main-looper tasks that are due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Writes an account row for the given email straight into the database, as a stored account
	 * for update and post tests.
	 */
	private void storeAccount(String email) {
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		new AccountCredentials(db).insertCredentials(new AccntDetailModal("1", "-1", email, "Old Clinic"));
		Utility.closeDatabase(helper, db);
	}

	private DisclaimerActivity agree() {
		Intent intent = new Intent(app, DisclaimerActivity.class);
		// The account travels to the disclaimer screen in the acntDetailParcelKey extra.
		intent.putExtra("acntDetailParcelKey", (Parcelable) new AccntDetailModal("8", "-1", EMAIL, "City Clinic"));
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
		disclaimer.findViewById(R.id.btnAgree).performClick();
		idle();
		return disclaimer;
	}

	/** Taps the star on the code's detail screen. */
	private void star(int serial) {
		Intent intent = new Intent(app, DescriptionActivity.class);
		// Code text is "A0" plus the serial, so serial 101 gives "A0101"; type is 0.
		intent.putExtra("icdParcelKey", (Parcelable) new IcdDataModal(serial, "A0" + serial, 0, "short", "long"));
		DescriptionActivity detail = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
		// Lets the screen's opening work finish first, so the click toggles the stored favourite
		// state.
		idle();
		detail.findViewById(R.id.ivArrow).performClick();
		idle();
	}

	/** Local favourites as "serial:is_server_send" rows, by serial. */
	private String localFavorites() {
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		Cursor cursor = db.rawQuery("SELECT unique_serial, is_server_send FROM favorite ORDER BY unique_serial", null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			// A comma goes before every row but the first, so rows (302, "0") and (303, "1") give
			// "302:0,303:1" and an empty table gives "".
			rows.append(rows.length() == 0 ? "" : ",").append(cursor.getInt(0)).append(':').append(cursor.getString(1));
		}
		cursor.close();
		Utility.closeDatabase(helper, db);
		return rows.toString();
	}

	private void localFavorite(int serial, String status) {
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		// Inserts a favourite of type 0 with the given send status, without going through the app.
		db.execSQL("INSERT INTO favorite (unique_serial, type, is_server_send) VALUES (?, 0, ?)", new Object[] { serial, status });
		Utility.closeDatabase(helper, db);
	}

	private static String serverFavorite(int serial) {
		// The trailing comma keeps serial 101 from also matching 1010 in the server's JSON.
		return "\"unique_serial\":" + serial + ",";
	}

	@Test
	public void agreePostsAccountWithPushIdAndStoresServerId() {
		agree();
		// The server's id for the posted email must be the one saved locally.
		int id = server.user(EMAIL);
		assertEquals(id, UserIdManager.getInstance(app).getUserId());
		assertEquals("City Clinic", server.account(EMAIL).get("name"));
		String pushId = SharedManager.getInstance(app).getString("prefRegId", null);
		assertTrue(pushId != null && !pushId.isEmpty());
		assertEquals(pushId, server.account(EMAIL).get("udid"));
		// A successful post clears the pending user-detail change.
		assertFalse(LocalChangeManager.getInstance(app).isUserDetailChange());
	}

	@Test
	public void addingAndRemovingFavouriteReachServer() {
		UserIdManager.getInstance(app).saveUserId(5);
		star(101);
		assertTrue(server.favoritesJson(5).contains(serverFavorite(101)));
		// After a successful post the local row is marked 1.
		assertEquals("101:1", localFavorites());
		star(101);
		// A second star removes the favourite on the server and locally.
		assertEquals("[]", server.favoritesJson(5));
		assertEquals("", localFavorites());
	}

	@Test
	public void networkComingBackPostsWhatWaited() throws Exception {
		UserIdManager.getInstance(app).saveUserId(5);
		shadowOf(connectivity()).setDefaultNetworkActive(false);
		star(102);
		// With the network inactive nothing reaches the server and the pending insert flag stays
		// set.
		assertEquals("[]", server.favoritesJson(5));
		assertTrue(LocalChangeManager.getInstance(app).isFavoriteInserted());

		shadowOf(connectivity()).setDefaultNetworkActive(true);
		// Delivered to the receiver the manifest declares for it.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// The broadcast handling posted the waiting favourite and cleared the flag.
		assertTrue(server.favoritesJson(5).contains(serverFavorite(102)));
		assertFalse(LocalChangeManager.getInstance(app).isFavoriteInserted());
	}

	@Test
	public void premiumUserGetsServerFavouritesFirstTimeOnly() {
		server.addFavorite(server.user(EMAIL), 201, 1);
		LocalChangeManager.getInstance(app).setPremiumUser(true);
		agree();
		// A premium user's first agree copies the server's favourite 201 into the local table and
		// clears getFavOnFirstTime.
		assertEquals("201:1", localFavorites());
		assertFalse(SharedManager.getInstance(app).getBoolean("getFavOnFirstTime", true));

		server.addFavorite(server.user(EMAIL), 202, 1);
		LocalChangeManager.getInstance(app).setUserDetailChange(true);
		PostDataHelper.getInstance(app).checkAndPost(null);
		idle();
		// Later posts do not fetch again, so 202 added on the server never arrives locally.
		assertEquals("201:1", localFavorites());
	}

	@Test
	public void updatePostsChangedAccount() {
		storeAccount(EMAIL);
		Intent intent = new Intent(app, AccountActivity.class).putExtra("updateAccount", true);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		idle();
		((EditText) account.findViewById(R.id.edtPracticeName)).setText("New Clinic");
		account.findViewById(R.id.btnSubmit).performClick();
		idle();
		// Submitting the edited practice name posts it, and the server's id for the email stays
		// saved.
		assertEquals("New Clinic", server.account(EMAIL).get("name"));
		assertEquals(server.user(EMAIL), UserIdManager.getInstance(app).getUserId());
	}

	@Test
	public void refreshIconShownOnlyForPremiumRegisteredAndReplacesServerCopies() {
		UserIdManager.getInstance(app).saveUserId(5);
		MyFavoriteActivity plain = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		// Nor does the network coming back show it to a non-premium user.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// A user who is not premium never sees the refresh icon, even after a connectivity
		// broadcast.
		assertEquals(View.GONE, plain.findViewById(R.id.imgRefresh).getVisibility());

		LocalChangeManager.getInstance(app).setPremiumUser(true);
		localFavorite(301, "1");
		localFavorite(302, "0");
		server.addFavorite(5, 303, 1);
		MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		idle();
		View refresh = favorites.findViewById(R.id.imgRefresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		refresh.performClick();
		idle();
		// Refresh drops 301, which was marked sent, keeps the unsent 302 and adds the server's
		// 303, giving "302:0,303:1".
		assertEquals("302:0,303:1", localFavorites());
	}

	@Test
	public void failedPostIsKeptForNextRun() throws Exception {
		UserIdManager.getInstance(app).saveUserId(5);
		routeNowhere();
		star(103);
		assertTrue(LocalChangeManager.getInstance(app).isFavoriteInserted());
		// The failed post leaves the row at 0 and the insert flag set.
		assertEquals("103:0", localFavorites());

		route(server);
		PostDataHelper.getInstance(app).checkAndPost(null);
		idle();
		assertTrue(server.favoritesJson(5).contains(serverFavorite(103)));
		// The next run posts the kept favourite and marks it 1.
		assertEquals("103:1", localFavorites());
	}

	@Test
	public void alreadyTakenAnswerLeavesFavouriteUnmarked() {
		UserIdManager.getInstance(app).saveUserId(5);
		server.addFavorite(5, 104, 0);
		star(104);
		assertEquals("104:0", localFavorites());
		assertFalse(LocalChangeManager.getInstance(app).isFavoriteInserted());
		// split yields one piece more than the matches, so one stored entry gives a count of 1.
		assertEquals(1, server.favoritesJson(5).split("unique_serial").length - 1);
	}

	@Test
	public void negativeIdFromServerIsNotSaved() {
		storeAccount("doc-at-example.com");
		UserIdManager.getInstance(app).saveUserId(7);
		LocalChangeManager.getInstance(app).setUserDetailChange(true);
		PostDataHelper.getInstance(app).checkAndPost(null);
		idle();
		// The stored id 7 is kept, and the user-detail change stays pending for a later post.
		assertEquals(7, UserIdManager.getInstance(app).getUserId());
		assertTrue(LocalChangeManager.getInstance(app).isUserDetailChange());
	}

	@Test
	public void unreadableListLeavesLocalFavouritesAlone() throws Exception {
		UserIdManager.getInstance(app).saveUserId(5);
		localFavorite(401, "1");
		routeNowhere();
		new GetFavoriteListAsync(app, null, null, false, null).execute();
		idle();
		// A fetch that cannot reach the server leaves the row marked sent in place.
		assertEquals("401:1", localFavorites());
	}
}

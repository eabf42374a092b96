/*
 * Drives the app's screens in Robolectric as a user would: splash to account form, the form's
 * checks, the disclaimer, updating the account from the menu, the settings dialog, and the side
 * menu. Each test seeds what it needs straight into the database and preferences (storeAccount,
 * the isAllDataSent flag). It then follows screens through next, which opens each started intent,
 * and checks results by reading the stored row back (storedPracticeName). settle and next run the
 * main looper, so filters and posted work finish before a check.
 */
package com.fentevex.intr.icd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fentevex.intr.icd.dialog.SettingDialog;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.modal.SpecialityModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

/** Start, account form, disclaimer, account update, settings, menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The Robolectric application; its database and preferences are what the screens and these
	 * helpers share.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Runs the background part of every AsyncTask at once on the calling thread instead of a
		// pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Leaves the device with no network, so the screens take their offline paths.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
	}

	/** Runs the main looper while list filters publish from their own thread. */
	private static void settle() {
		// Fifteen rounds of idle plus a 10 ms sleep give a filter thread about 150 ms to publish
		// before results are read.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked so the helper needs no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	/** Checks the next activity the screen started and opens it. */
	private static <T extends Activity> T next(Activity screen, Class<T> expected) {
		// Takes the oldest started intent off the queue, so successive calls walk the screens in
		// order.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Built with the started intent itself, so the new screen gets the extras the old one put
		// in.
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the app at its launcher and lets the splash run its 2 s. */
	private static AccountActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 1900 ms is just short of the splash's 2 s, so nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The extra 200 ms passes the 2 s mark: the splash must now have started the form and be
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		return next(splash, AccountActivity.class);
	}

	private Cursor credentials(SQLiteDatabase db) {
		Cursor cursor = new AccountCredentials(db).getCredentialsDetail();
		cursor.moveToFirst();
		return cursor;
	}

	private String storedPracticeName() {
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		Cursor cursor = credentials(db);
		// Column 4 holds the practice name; an empty table gives null, which the tests read as
		// "nothing stored".
		String name = cursor.getCount() == 0 ? null : cursor.getString(4);
		cursor.close();
		Utility.closeDatabase(helper, db);
		return name;
	}

	/** The account a new user stored, with all its data sent. */
	private void storeAccount() {
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		// Speciality codes "1" (shown as Cardiology) and "-1" (none), plus the email and practice
		// name that the update test expects back on the form.
		new AccountCredentials(db).insertCredentials(new AccntDetailModal("1", "-1", "doc@example.com", "Old Clinic"));
		Utility.closeDatabase(helper, db);
		// Also marks all the account's data as sent, as the disclaimer's agree does.
		SharedManager.getInstance(app).saveBoolean("isAllDataSent", true);
	}

	private static ListView openMenu(Activity screen) {
		screen.findViewById(R.id.imgMenu).performClick();
		// Tapping the menu icon must make the right-hand panel visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llRightMenu).getVisibility());
		return screen.findViewById(R.id.lvRightMenu);
	}

	private static void tapMenu(ListView menu, int position) {
		// A freshly built row view is passed, since the list may have laid out no children yet;
		// the position doubles as the row id.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		settle();
	}

	private static String errorShown(Activity screen) {
		screen.findViewById(R.id.btnSubmit).performClick();
		// The failed check shows its message in an alert; the latest one is taken, dismissed so
		// the next check starts clean, and its text returned.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void splashOpensAccountFormThenReturningUserGoesToSearch() {
		AccountActivity account = startApp();
		assertEquals(View.VISIBLE, account.findViewById(R.id.btnSubmit).getVisibility());
		// the first-run form has no menu
		assertNull(account.findViewById(R.id.llRightMenu));
		// The form stays put until it is submitted.
		assertNull(shadowOf(account).getNextStartedActivity());

		// With an account now stored, a second app start skips the form and opens search.
		storeAccount();
		next(startApp(), IcdDetailActivity.class);
	}

	/** Taps the text side of a tap-to-edit field and returns the edit box it must then show. */
	private static EditText tapToEdit(Activity screen, int switcherId, int editId) {
		ViewSwitcher switcher = screen.findViewById(switcherId);
		// Child 0 is the text side; tapping it must switch the switcher to the edit box.
		switcher.getChildAt(0).performClick();
		assertSame(screen.findViewById(editId), switcher.getCurrentView());
		return screen.findViewById(editId);
	}

	/** Opens the speciality dialog of {@code field} and returns row {@code position}. */
	private static View specRow(TextView field, int position) {
		field.performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialog);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void accountFormPicksSpecialityChecksInOrderThenOpensDisclaimer() throws Exception {
		AccountActivity account = startApp();
		// With nothing filled in, the missing speciality is the first thing submit reports.
		assertEquals(account.getString(R.string.mandatory_speciality), errorShown(account));

		TextView tvSpeciality1 = account.findViewById(R.id.tvSpeciality1);
		tvSpeciality1.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lvDialog);
		// The unfiltered list has more than ten rows; "NEURO" narrows it to the one Neurology row,
		// so the match ignores case.
		assertTrue(list.getAdapter().getCount() > 10);
		((EditText) dialog.findViewById(R.id.edtDialogSearch)).setText("NEURO");
		// The filter publishes from its own thread, so the looper is run before counting.
		settle();
		assertEquals(1, list.getAdapter().getCount());
		// a speciality keeps its code and name through serialization
		SpecialityModal neurology = (SpecialityModal) list.getAdapter().getItem(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(neurology);
		}
		SpecialityModal copy = (SpecialityModal) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(neurology, copy);
		assertEquals("Neurology", copy.getSpecialityName());
		// Tapping the row must close the dialog and put the name into the field.
		list.getAdapter().getView(0, null, list).findViewById(R.id.llSpecRow).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Neurology", tvSpeciality1.getText().toString());

		// speciality 2 is optional: a real row, then the first "none" row clears it again
		TextView tvSpeciality2 = account.findViewById(R.id.tvSpeciality2);
		specRow(tvSpeciality2, 1).findViewById(R.id.llSpecRow).performClick();
		assertEquals("Cardiology", tvSpeciality2.getText().toString());
		// Row 0 is the "none" row, labelled with the plain speciality hint.
		View none = specRow(tvSpeciality2, 0);
		assertEquals(account.getString(R.string.speciality), ((TextView) none.findViewById(R.id.tvSpecName)).getText().toString());
		none.findViewById(R.id.llSpecRow).performClick();
		assertEquals(account.getString(R.string.speciality), tvSpeciality2.getText().toString());

		// Checks come in order: speciality, then an email given, then a valid email ("doc@example"
		// has no domain ending and fails), then the practice name.
		assertEquals(account.getString(R.string.email_sync_txt) + ".", errorShown(account));
		EditText edtEmail = tapToEdit(account, R.id.viewSwitcherEmail, R.id.edtEmail);
		edtEmail.setText("doc@example");
		assertEquals(account.getString(R.string.valid_email), errorShown(account));
		edtEmail.setText("doc@example.com");
		assertEquals(account.getString(R.string.mandatory_pract_name), errorShown(account));
		tapToEdit(account, R.id.viewSwitcherPracName, R.id.edtPracticeName).setText("City Clinic");
		account.findViewById(R.id.btnSubmit).performClick();

		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(DisclaimerActivity.class.getName(), intent.getComponent().getClassName());
		AccntDetailModal details = intent.getParcelableExtra("acntDetailParcelKey");
		// Neurology travels as code "8", and the cleared second speciality as "-1".
		assertEquals("8", details.getSpeciality1());
		assertEquals("-1", details.getSpeciality2());
		assertEquals("doc@example.com", details.getEmail());
		// Nothing is stored yet: the form only hands the details on to the disclaimer.
		assertNull(storedPracticeName());

		// a dismissed permission request gives no results and closes the form as a refusal does
		account.onRequestPermissionsResult(1, new String[0], new int[0]);
		// Request code 1 with empty arrays stands for a dismissed request, and the form must
		// finish.
		assertTrue(account.isFinishing());
	}

	private DisclaimerActivity disclaimer() {
		Intent intent = new Intent(app, DisclaimerActivity.class);
		// Built directly with the extra the form would pass, so the disclaimer is tested on its
		// own.
		intent.putExtra("acntDetailParcelKey", (android.os.Parcelable) new AccntDetailModal("8", "-1", "doc@example.com", "City Clinic"));
		return Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
	}

	@Test
	public void disclaimerAgreeStoresAccountAndOpensSearchDeclineCloses() {
		DisclaimerActivity decline = disclaimer();
		assertEquals("file:///android_asset/html/disclaimer.html",
				shadowOf((WebView) decline.findViewById(R.id.wvDisclaim)).getLastLoadedUrl());
		decline.findViewById(R.id.btnDecline).performClick();
		// Declining finishes the screen and stores nothing.
		assertTrue(decline.isFinishing());
		assertNull(storedPracticeName());

		// Reset to false first, so the check below proves that agree sets it.
		SharedManager.getInstance(app).saveBoolean("isAllDataSent", false);
		DisclaimerActivity agree = disclaimer();
		agree.findViewById(R.id.btnAgree).performClick();
		assertEquals("City Clinic", storedPracticeName());
		assertTrue(SharedManager.getInstance(app).getBoolean("isAllDataSent", false));
		// Agree also marks the user details as changed and finishes before search opens.
		assertTrue(LocalChangeManager.getInstance(app).isUserDetailChange());
		assertTrue(agree.isFinishing());
		next(agree, IcdDetailActivity.class);
	}

	@Test
	public void updateAccountFromMenuShowsStoredValuesAndSaves() {
		storeAccount();
		// Opened straight, without the splash, on top of the seeded account.
		IcdDetailActivity search = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		// Menu row 1 opens the account form in update mode, filled from the stored row.
		tapMenu(openMenu(search), 1);
		AccountActivity account = next(search, AccountActivity.class);
		assertEquals("Cardiology", ((TextView) account.findViewById(R.id.tvSpeciality1)).getText().toString());
		assertEquals(account.getString(R.string.speciality),
				((TextView) account.findViewById(R.id.tvSpeciality2)).getText().toString());
		EditText edtEmail = account.findViewById(R.id.edtEmail);
		assertEquals("doc@example.com", edtEmail.getText().toString());
		// On update the email cannot take focus, so it cannot be edited, and the button reads
		// update.
		assertFalse(edtEmail.isFocusable());
		EditText edtPracticeName = account.findViewById(R.id.edtPracticeName);
		assertEquals("Old Clinic", edtPracticeName.getText().toString());
		assertEquals(account.getString(R.string.update),
				((TextView) account.findViewById(R.id.btnSubmit)).getText().toString());

		edtPracticeName.setText("New Clinic");
		account.findViewById(R.id.btnSubmit).performClick();
		// Update saves straight to the database, with no disclaimer in between.
		assertEquals("New Clinic", storedPracticeName());
		assertTrue(LocalChangeManager.getInstance(app).isUserDetailChange());
		assertTrue(account.isFinishing());
		next(account, IcdDetailActivity.class);
	}

	@Test
	public void settingsSubmitSavesAndRebuildsListCloseDiscards() {
		IcdDetailActivity search = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		ListView lvItems = search.findViewById(R.id.lvItems);
		((EditText) search.findViewById(R.id.edtSearch)).setText("dia");
		settle();
		assertTrue(lvItems.getAdapter().getCount() > 0);
		// Menu row 3 opens the settings dialog.
		tapMenu(openMenu(search), 3);
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings instanceof SettingDialog);
		// Before any change, the dialog must show auto search on and the normal font.
		assertTrue(settings.findViewById(R.id.btn_auto_on).isSelected());
		assertTrue(settings.findViewById(R.id.btn_font_normal).isSelected());
		settings.findViewById(R.id.btn_auto_off).performClick();
		settings.findViewById(R.id.btn_font_large).performClick();
		settings.findViewById(R.id.btn_submit).performClick();
		assertFalse(settings.isShowing());
		assertFalse(SettingChangeManager.getInstance(app).isAutoSearchEnable());
		// Large is stored as 2.
		assertEquals(2, SettingChangeManager.getInstance(app).getFontSize());
		// rows of the rebuilt list use the large font (18sp ID)
		assertEquals(search.getResources().getDimension(R.dimen.large_txt_size), ((TextView) lvItems.getAdapter()
				.getView(0, null, lvItems).findViewById(R.id.tvId)).getTextSize(), 0.01f);
		// Submitting the settings also closes the side menu.
		assertEquals(View.GONE, search.findViewById(R.id.llRightMenu).getVisibility());

		tapMenu(openMenu(search), 3);
		settings = ShadowDialog.getLatestDialog();
		// On reopening, the dialog reflects the saved values, not its defaults.
		assertTrue(settings.findViewById(R.id.btn_auto_off).isSelected());
		assertTrue(settings.findViewById(R.id.btn_font_large).isSelected());
		settings.findViewById(R.id.btn_auto_on).performClick();
		settings.findViewById(R.id.btn_font_small).performClick();
		// Close discards the on and small choices: the store still holds off and 2.
		settings.findViewById(R.id.btn_close).performClick();
		assertFalse(settings.isShowing());
		assertFalse(SettingChangeManager.getInstance(app).isAutoSearchEnable());
		assertEquals(2, SettingChangeManager.getInstance(app).getFontSize());
	}

	private static boolean highlighted(ListView menu, int position) {
		View row = menu.getAdapter().getView(position, null, menu);
		// A row counts as highlighted when its background is a plain colour equal to
		// app_blue_dark.
		return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor()
				== menu.getResources().getColor(R.color.app_blue_dark);
	}

	@Test
	public void menuTogglesHighlightsScreenAndReachesItems() {
		IcdDetailActivity search = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		assertEquals(View.GONE, search.findViewById(R.id.llRightMenu).getVisibility());
		ListView menu = openMenu(search);
		// The menu has six rows, and on the search screen row 0 is highlighted.
		assertEquals(6, menu.getAdapter().getCount());
		assertTrue(highlighted(menu, 0));
		assertFalse(highlighted(menu, 2));
		// A second tap on the menu icon closes the panel.
		search.findViewById(R.id.imgMenu).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.llRightMenu).getVisibility());

		tapMenu(openMenu(search), 2);
		// Going from search to favourites leaves search open, while leaving favourites for Contact
		// Us finishes it.
		assertFalse(search.isFinishing());
		MyFavoriteActivity favourites = next(search, MyFavoriteActivity.class);
		menu = openMenu(favourites);
		assertTrue(highlighted(menu, 2));
		assertFalse(highlighted(menu, 0));
		tapMenu(menu, 4);
		assertTrue(favourites.isFinishing());
		ContactUsActivity contactUs = next(favourites, ContactUsActivity.class);
		menu = openMenu(contactUs);
		assertTrue(highlighted(menu, 4));
		tapMenu(menu, 0);
		Intent home = shadowOf(contactUs).getNextStartedActivity();
		assertEquals(IcdDetailActivity.class.getName(), home.getComponent().getClassName());
		// Row 0 goes home with FLAG_ACTIVITY_CLEAR_TOP, which brings back the search screen
		// already in the task instead of stacking a second one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}

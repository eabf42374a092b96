/*
 * Drives the search, detail, favourites and recent screens under Robolectric and checks the rows,
 * messages, icons and database records they produce. setUp runs AsyncTask work inline on the
 * calling thread and removes every network, and tearDown turns auto search back on after the test
 * that switches it off. searchScreen builds the search activity with its type boxes set, type
 * enters text one character at a time, and openRow taps a row and builds the detail activity from
 * the intent that tap started. codes turns adapter items into a bracketed code list so whole
 * result lists compare as one string, and several tests read the app's Recent and Favorite tables
 * through a fresh DbHelper.
 */
package com.fentevex.intr.icd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.valvovio.table.Recent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** Search, type check boxes, detail and Recent, favourite star, convert, lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Application of the current test, set in setUp and used for system services and database
	 * helpers.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With Runnable::run as executor, doInBackground runs synchronously inside execute(), so
		// only the posted result handling is left for the main looper to run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// No network: no ads are fetched and nothing is posted.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
	}

	@After
	public void tearDown() {
		// searchByTypingAndByIcon disables auto search; this restores it so the next test starts
		// with it on.
		SettingChangeManager.getInstance(app).setAutoSearchEnable(true);
	}

	/**
	 * Runs the main looper until it and every live background looper are idle (at most 10 s).
	 * Robolectric runs list filters on the calling thread, so this normally ends at once.
	 */
	private static void settle() {
		// Ten-second deadline; when it passes, the loop ends without failing and the next
		// assertion decides.
		long end = System.currentTimeMillis() + 10000;
		boolean idle;
		do {
			// Runs every main-looper task that is due now, including results posted by inline
			// AsyncTasks.
			shadowOf(Looper.getMainLooper()).idle();
			idle = true;
			for (Looper looper : ShadowLooper.getAllLoopers())
				idle &= !looper.getThread().isAlive() || shadowOf(looper).isIdle();
			// Waits 1 ms before checking again so background threads can make progress.
			if (!idle)
				LockSupport.parkNanos(1000000);
		} while (!idle && System.currentTimeMillis() < end);
	}

	/**
	 * Appends one character at a time and settles after each, so whatever each change triggers
	 * finishes before the next; typing "as" gives two changes, "a" and then "as".
	 */
	private static void type(EditText edt, String text) {
		for (char c : text.toCharArray()) {
			edt.append(String.valueOf(c));
			settle();
		}
	}

	/**
	 * Every adapter item is cast to IcdDataModal, so this works only on lists whose adapter holds
	 * those items.
	 */
	private static String codes(ListView lv) {
		List<IcdDataModal> items = new ArrayList<IcdDataModal>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			items.add((IcdDataModal) lv.getAdapter().getItem(i));
		return codes(items);
	}

	private static String codes(List<IcdDataModal> items) {
		List<String> codes = new ArrayList<String>();
		for (IcdDataModal item : items)
			codes.add(item.getIcdCode());
		// Uses List.toString, so codes "493.90" and "J45.20" give "[493.90, J45.20]" and an empty
		// list gives "[]".
		return codes.toString();
	}

	private static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		// Null when the id is not in the layout, so callers can assert on a missing view without a
		// NullPointerException.
		return view == null ? null : view.getText().toString();
	}

	/**
	 * ICD-10 is checked before ICD-9 is set, so one box is already checked when ICD-9 is unchecked
	 * for a single-type screen.
	 */
	private IcdDetailActivity searchScreen(boolean bothTypes) {
		IcdDetailActivity search = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		((CheckBox) search.findViewById(R.id.cbIcd10)).setChecked(true);
		((CheckBox) search.findViewById(R.id.cbIcd9)).setChecked(bothTypes);
		// Lets any reload started by the box changes finish before the caller types.
		settle();
		return search;
	}

	/** Taps row {@code index} of the search list and opens the detail screen it starts. */
	private ActivityController<DescriptionActivity> openRow(Activity screen, int index) {
		ListView lv = screen.findViewById(R.id.lvItems);
		// getView with a null convertView builds a fresh row instead of using a laid-out child, so
		// any index can be tapped.
		lv.getAdapter().getView(index, null, lv).findViewById(R.id.llDataCell).performClick();
		// Robolectric only records the started intent and does not launch it, so the detail screen
		// is built from it by hand.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(DescriptionActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the detail screen through create, start and resume.
		ActivityController<DescriptionActivity> detail = Robolectric.buildActivity(DescriptionActivity.class, intent).setup();
		settle();
		return detail;
	}

	private static boolean shows(ImageView view, int drawableId) {
		// Compares the resource id the drawable was loaded from, so it holds only for drawables
		// inflated from resources.
		return shadowOf(view.getDrawable()).getCreatedFromResId() == drawableId;
	}

	@Test
	public void searchByTypingAndByIcon() {
		IcdDetailActivity search = searchScreen(true);
		// With nothing typed the blank text shows message 3 of Utility.getErrorMsg.
		assertEquals(Utility.getErrorMsg(search, 3), text(search, R.id.tvBlankTxt));
		EditText edt = search.findViewById(R.id.edtSearch);
		ListView lv = search.findViewById(R.id.lvItems);
		type(edt, "as");
		// Two characters still show a message (number 2) instead of results; the third character
		// gives 6 rows and the fourth narrows them to 5.
		assertEquals(Utility.getErrorMsg(search, 2), text(search, R.id.tvBlankTxt));
		type(edt, "t");
		assertEquals(6, lv.getAdapter().getCount());
		type(edt, "h");
		// ICD-9 codes come before ICD-10 codes here because both type boxes are checked.
		assertEquals("[493.90, 493.92, J45.20, J45.901, J45.909]", codes(lv));
		// the match in "Mild intermittent asthma, ..." is coloured
		Spanned desc = (Spanned) ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.tvShortDescrptn)).getText();
		// The first coloured span covers exactly the typed text "asth" inside the row's
		// description.
		ForegroundColorSpan mark = desc.getSpans(0, desc.length(), ForegroundColorSpan.class)[0];
		assertEquals("asth", desc.subSequence(desc.getSpanStart(mark), desc.getSpanEnd(mark)).toString());
		// a touch on the cross at the right end of the field clears it
		edt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edt.getWidth() - 1, 1, 0));
		settle();
		assertEquals("", edt.getText().toString());
		type(edt, "qxz");
		// A query with no match shows message 1.
		assertEquals(Utility.getErrorMsg(search, 1), text(search, R.id.tvBlankTxt));

		// With auto search off, setting the text does not filter; the list stays empty until the
		// search icon is tapped.
		SettingChangeManager.getInstance(search).setAutoSearchEnable(false);
		edt.setText("fracture");
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		search.findViewById(R.id.imgSearch).performClick();
		settle();
		assertEquals("[S72.001A, S42.001A, S52.501A]", codes(lv));
	}

	@Test
	public void typeCheckBoxesReloadForCheckedTypes() {
		IcdDetailActivity search = searchScreen(true);
		CheckBox cbIcd10 = search.findViewById(R.id.cbIcd10);
		CheckBox cbIcd9 = search.findViewById(R.id.cbIcd9);
		ListView lv = search.findViewById(R.id.lvItems);
		type((EditText) search.findViewById(R.id.edtSearch), "asth");
		// Both boxes checked: two ICD-9 and three ICD-10 rows for "asth".
		assertEquals(5, lv.getAdapter().getCount());
		cbIcd10.setChecked(false);
		settle();
		// Unchecking ICD-10 reloads the list with only the ICD-9 codes.
		assertEquals("[493.90, 493.92]", codes(lv));
		// the triangle slides under the ICD-9 box, right of the middle
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Transformation moved = new Transformation();
		// Asking for the transformation at Long.MAX_VALUE gives the animation's end state.
		search.findViewById(R.id.imgTriangle).getAnimation().getTransformation(Long.MAX_VALUE, moved);
		float[] matrix = new float[9];
		moved.getMatrix().getValues(matrix);
		// MTRANS_X is the horizontal translation; past half the screen width means right of the
		// middle.
		assertTrue(matrix[Matrix.MTRANS_X] > Utility.getScreenWidth(search) / 2);
		// unchecking the last box checks the other one
		cbIcd9.setChecked(false);
		settle();
		assertTrue(cbIcd10.isChecked());
		// ICD-10 is checked again by the screen, so only the three ICD-10 codes remain.
		assertEquals("[J45.20, J45.901, J45.909]", codes(lv));
	}

	@Test
	public void detailShowsCodeAndRecentKeepsItOnceOnTop() {
		IcdDetailActivity search = searchScreen(true);
		type((EditText) search.findViewById(R.id.edtSearch), "asth");
		// Row 0 of the "asth" results is the ICD-9 code 493.90.
		DescriptionActivity detail = openRow(search, 0).get();
		assertEquals("493.90", text(detail, R.id.tvId));
		// An ICD-9 row shows the icd9_2014_code label as its code type.
		assertEquals(detail.getString(R.string.icd9_2014_code), text(detail, R.id.tvCode));
		// The short description is prefixed by the description label and a line break.
		assertEquals(detail.getString(R.string.description) + "\nAsthma NOS", text(detail, R.id.tvShortDescrptn));
		assertEquals("Asthma, unspecified type, unspecified", text(detail, R.id.tvLongDescrptn));
		// Opens J45.909 (row 4), then 493.90 again, so the recent table sees 493.90, J45.909,
		// 493.90.
		openRow(search, 4);
		openRow(search, 0);

		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		// Reopening 493.90 moves it to the top instead of adding a second row, which gives
		// [493.90, J45.909].
		assertEquals("[493.90, J45.909]", codes(new Recent(db).getRecentList(10)));
		Utility.closeDatabase(helper, db);
	}
	@Test
	public void favouriteStarKeepsItsStateOnReturn() {
		IcdDetailActivity search = searchScreen(true);
		type((EditText) search.findViewById(R.id.edtSearch), "I10");
		ActivityController<DescriptionActivity> detail = openRow(search, 0);
		ImageView star = detail.get().findViewById(R.id.ivArrow);
		// fav1 is shown for a code that is not a favourite yet; each click toggles between fav1
		// and fav2.
		assertTrue(shows(star, R.drawable.fav1));
		star.performClick();
		assertTrue(shows(star, R.drawable.fav2));
		// Pausing and resuming makes the screen redraw the star, so fav2 here shows the stored
		// state survived.
		detail.pause().resume();
		settle();
		assertTrue(shows(star, R.drawable.fav2));
		star.performClick();
		detail.pause().resume();
		settle();
		assertTrue(shows(star, R.drawable.fav1));
		// A click after the resume still toggles, so the click handler and the stored state stay
		// in step.
		star.performClick();
		assertTrue(shows(star, R.drawable.fav2));
	}

	@Test
	public void convertListsMappedCodesOrShowsNoCodeDialog() {
		IcdDetailActivity search = searchScreen(true);
		type((EditText) search.findViewById(R.id.edtSearch), "E11");
		// Row 2 is E11.9, which maps to one ICD-9 code; row 0, E11.22, maps to none.
		assertEquals("[E11.22, E11.65, E11.9]", codes((ListView) search.findViewById(R.id.lvItems)));
		DescriptionActivity detail = openRow(search, 2).get();
		detail.findViewById(R.id.btnConvertTo).performClick();
		settle();
		// The convert button starts MappedActivity; it is built from that intent like any other
		// started screen.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		MappedActivity mapped = Robolectric.buildActivity(MappedActivity.class, intent).setup().get();
		assertEquals("[250.00]", codes((ListView) mapped.findViewById(R.id.listView)));

		detail = openRow(search, 0).get();
		detail.findViewById(R.id.btnConvertTo).performClick();
		settle();
		// With no mapped code, no activity starts and an alert is shown instead.
		assertNull(shadowOf(detail).getNextStartedActivity());
		AlertDialog shown = null;
		// Keeps the last showing AlertDialog and skips ProgressDialog, a subclass of AlertDialog,
		// so a loading dialog is never picked.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
				shown = (AlertDialog) dialog;
		// The message is no_correspond formatted with the icd9 label.
		assertEquals(detail.getString(R.string.no_correspond, detail.getString(R.string.icd9)),
				shadowOf(shown).getMessage().toString());
	}

	@Test
	public void favouritesAndRecentListsDeleteAndClearAll() {
		// A plain activity is enough as the context argument of insertOrDelFavItem.
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		Favorite favorite = new Favorite(db);
		// Serial 5 with type 1 and serial 105 with type 0; the favourites list shows them as I10
		// and 401.9.
		favorite.insertOrDelFavItem(owner, 5, 1);
		favorite.insertOrDelFavItem(owner, 105, 0);
		Recent recent = new Recent(db);
		// Inserted in order 5, 105, 2, 12, 13; the recent list later shows them newest first, as
		// S72.001A, S52.501A, E11.9, 401.9, I10.
		recent.insertRecentItem(5, 1);
		recent.insertRecentItem(105, 0);
		recent.insertRecentItem(2, 1);
		recent.insertRecentItem(12, 1);
		recent.insertRecentItem(13, 1);

		MyFavoriteActivity lists = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		CheckBox cbIcd9 = lists.findViewById(R.id.cbIcd9);
		// Checking ICD-9 adds 401.9 to the ICD-10 favourite, giving [I10, 401.9].
		cbIcd9.setChecked(true);
		settle();
		ListView lv = lists.findViewById(R.id.lvItems);
		assertEquals("[I10, 401.9]", codes(lv));
		assertEquals(lists.getString(R.string.your_fav_list), text(lists, R.id.tvOnTableLabel));

		// getChildAt uses the laid-out rows; child 1 is 401.9.
		lv.getChildAt(1).findViewById(R.id.ivArrow).performClick();
		// One second covers the row's collapse animation, so the removal has finished before the
		// list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		assertEquals("[I10]", codes(lv));
		// The delete also removes the row from the favorite table, not only from the list.
		assertFalse(favorite.isFavoriteExist(105, 0));

		// A favourite row opens the detail screen for a result, not with a plain start.
		lv.getChildAt(0).findViewById(R.id.llDataCell).performClick();
		assertEquals(DescriptionActivity.class.getName(),
				shadowOf(lists).getNextStartedActivityForResult().intent.getComponent().getClassName());

		((RadioGroup) lists.findViewById(R.id.rgFavRec)).check(R.id.rbRecent);
		settle();
		assertEquals("[S72.001A, S52.501A, E11.9, 401.9, I10]", codes(lv));
		assertEquals(lists.getString(R.string.your_rec_list), text(lists, R.id.tvOnTableLabel));
		// two deletes tapped within the 200 ms collapse each remove their own row
		lv.getChildAt(0).findViewById(R.id.ivArrow).performClick();
		lv.getChildAt(1).findViewById(R.id.ivArrow).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		assertEquals("[E11.9, 401.9, I10]", codes(lv));
		assertEquals("[E11.9, 401.9, I10]", codes(recent.getRecentList(10)));
		// With ICD-9 unchecked the list holds E11.9 and I10, and the clear-all button is shown.
		cbIcd9.setChecked(false);
		settle();
		assertEquals(View.VISIBLE, lists.findViewById(R.id.btnClearAll).getVisibility());
		lists.findViewById(R.id.btnClearAll).performClick();
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(Utility.getErrorMsg(lists, 1), text(lists, R.id.tvBlankTxt));
		// Clear all removed only the rows of the checked type, so ICD-9's 401.9 is still stored
		// and reappears.
		cbIcd9.setChecked(true);
		settle();
		assertEquals("[401.9]", codes(lv));
		Utility.closeDatabase(helper, db);
	}
}

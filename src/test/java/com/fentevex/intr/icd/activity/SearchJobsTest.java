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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Jobs 4-9: search, type check boxes, detail and Recent, favourite star, convert, lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// No network: no ads are fetched and nothing is posted.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
	}

	@After
	public void tearDown() {
		SettingChangeManager.getInstance(app).setAutoSearchEnable(true);
	}

	/** Runs the main looper while list filters publish from their own thread. */
	private static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static void type(EditText edt, String text) {
		for (char c : text.toCharArray()) {
			edt.append(String.valueOf(c));
			settle();
		}
	}

	private static List<String> codes(ListView lv) {
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			codes.add(((IcdDataModal) lv.getAdapter().getItem(i)).getIcdCode());
		return codes;
	}

	private static String blankText(Activity activity) {
		TextView blank = activity.findViewById(R.id.tvBlankTxt);
		return blank == null ? null : blank.getText().toString();
	}

	private IcdDetailActivity searchScreen(boolean bothTypes) {
		IcdDetailActivity search = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		((CheckBox) search.findViewById(R.id.cbIcd10)).setChecked(true);
		((CheckBox) search.findViewById(R.id.cbIcd9)).setChecked(bothTypes);
		settle();
		return search;
	}

	/** Taps row {@code index} of the search list and opens the detail screen it starts. */
	private ActivityController<DescriptionActivity> openRow(Activity screen, int index) {
		ListView lv = screen.findViewById(R.id.lvItems);
		lv.getAdapter().getView(index, null, lv).findViewById(R.id.llDataCell).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(DescriptionActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<DescriptionActivity> detail = Robolectric.buildActivity(DescriptionActivity.class, intent).setup();
		settle();
		return detail;
	}

	private static boolean shows(ImageView view, int drawableId) {
		return shadowOf(view.getDrawable()).getCreatedFromResId() == drawableId;
	}

	@Test
	public void job4SearchByTypingAndByIcon() {
		IcdDetailActivity search = searchScreen(true);
		EditText edt = search.findViewById(R.id.edtSearch);
		ListView lv = search.findViewById(R.id.lvItems);
		type(edt, "as");
		assertEquals(Utility.getErrorMsg(search, 2), blankText(search));
		type(edt, "t");
		assertEquals(6, lv.getAdapter().getCount());
		type(edt, "h");
		assertEquals("[493.90, 493.92, J45.20, J45.901, J45.909]", codes(lv).toString());
		edt.setText("");
		type(edt, "qxz");
		assertEquals(Utility.getErrorMsg(search, 1), blankText(search));

		SettingChangeManager.getInstance(search).setAutoSearchEnable(false);
		edt.setText("fracture");
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		search.findViewById(R.id.imgSearch).performClick();
		settle();
		assertEquals("[S72.001A, S42.001A, S52.501A]", codes(lv).toString());
	}

	@Test
	public void job5TypeCheckBoxesReloadForCheckedTypes() {
		IcdDetailActivity search = searchScreen(true);
		CheckBox cbIcd10 = search.findViewById(R.id.cbIcd10);
		CheckBox cbIcd9 = search.findViewById(R.id.cbIcd9);
		ListView lv = search.findViewById(R.id.lvItems);
		type((EditText) search.findViewById(R.id.edtSearch), "asth");
		assertEquals(5, lv.getAdapter().getCount());
		cbIcd10.setChecked(false);
		settle();
		assertEquals("[493.90, 493.92]", codes(lv).toString());
		// unchecking the last box checks the other one
		cbIcd9.setChecked(false);
		settle();
		assertTrue(cbIcd10.isChecked());
		assertEquals("[J45.20, J45.901, J45.909]", codes(lv).toString());
	}

	@Test
	public void job6DetailShowsCodeAndRecentKeepsItOnce() {
		IcdDetailActivity search = searchScreen(false);
		type((EditText) search.findViewById(R.id.edtSearch), "asth");
		DescriptionActivity detail = openRow(search, 2).get();
		assertEquals("J45.909", ((TextView) detail.findViewById(R.id.tvId)).getText().toString());
		assertEquals(detail.getString(R.string.icd10_2014_code), ((TextView) detail.findViewById(R.id.tvCode)).getText().toString());
		assertEquals("Unspecified asthma, uncomplicated", ((TextView) detail.findViewById(R.id.tvLongDescrptn)).getText().toString());
		openRow(search, 2);
		openRow(search, 0);

		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		List<IcdDataModal> recent = new Recent(db).getRecentList(10);
		Utility.closeDatabase(helper, db);
		assertEquals(2, recent.size());
		assertEquals("J45.20", recent.get(0).getIcdCode());
	}

	@Test
	public void job7FavouriteStarKeepsItsStateOnReturn() {
		IcdDetailActivity search = searchScreen(true);
		type((EditText) search.findViewById(R.id.edtSearch), "I10");
		ActivityController<DescriptionActivity> detail = openRow(search, 0);
		ImageView star = detail.get().findViewById(R.id.ivArrow);
		assertTrue(shows(star, R.drawable.fav1));
		star.performClick();
		assertTrue(shows(star, R.drawable.fav2));
		detail.pause().resume();
		settle();
		assertTrue(shows(star, R.drawable.fav2));
		star.performClick();
		detail.pause().resume();
		settle();
		assertTrue(shows(star, R.drawable.fav1));
		star.performClick();
		assertTrue(shows(star, R.drawable.fav2));
	}

	@Test
	public void job8ConvertListsMappedCodesOrShowsNoCodeDialog() {
		IcdDetailActivity search = searchScreen(true);
		type((EditText) search.findViewById(R.id.edtSearch), "E11");
		assertEquals("[E11.22, E11.65, E11.9]", codes((ListView) search.findViewById(R.id.lvItems)).toString());
		DescriptionActivity detail = openRow(search, 2).get();
		detail.findViewById(R.id.btnConvertTo).performClick();
		settle();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		MappedActivity mapped = Robolectric.buildActivity(MappedActivity.class, intent).setup().get();
		assertEquals("[250.00]", codes((ListView) mapped.findViewById(R.id.listView)).toString());

		detail = openRow(search, 0).get();
		detail.findViewById(R.id.btnConvertTo).performClick();
		settle();
		assertNull(shadowOf(detail).getNextStartedActivity());
		AlertDialog shown = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
				shown = (AlertDialog) dialog;
		assertEquals(detail.getString(R.string.no_correspond, detail.getString(R.string.icd9)),
				shadowOf(shown).getMessage().toString());
	}

	@Test
	public void job9FavouritesAndRecentListsDeleteAndClearAll() {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		DbHelper helper = new DbHelper(app);
		SQLiteDatabase db = Utility.openDatabase(helper);
		Favorite favorite = new Favorite(db);
		favorite.insertOrDelFavItem(owner, 5, 1);
		favorite.insertOrDelFavItem(owner, 105, 0);
		Recent recent = new Recent(db);
		recent.insertRecentItem(5, 1);
		recent.insertRecentItem(2, 1);
		recent.insertRecentItem(105, 0);

		MyFavoriteActivity lists = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		CheckBox cbIcd9 = lists.findViewById(R.id.cbIcd9);
		cbIcd9.setChecked(true);
		settle();
		ListView lv = lists.findViewById(R.id.lvItems);
		TextView label = lists.findViewById(R.id.tvOnTableLabel);
		assertEquals("[I10, 401.9]", codes(lv).toString());
		assertEquals(lists.getString(R.string.your_fav_list), label.getText().toString());

		lv.getChildAt(1).findViewById(R.id.ivArrow).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		settle();
		assertEquals("[I10]", codes(lv).toString());
		assertFalse(favorite.isFavoriteExist(105, 0));

		lv.getChildAt(0).findViewById(R.id.llDataCell).performClick();
		assertEquals(DescriptionActivity.class.getName(),
				shadowOf(lists).getNextStartedActivityForResult().intent.getComponent().getClassName());

		((RadioGroup) lists.findViewById(R.id.rgFavRec)).check(R.id.rbRecent);
		settle();
		assertEquals("[401.9, E11.9, I10]", codes(lv).toString());
		assertEquals(lists.getString(R.string.your_rec_list), label.getText().toString());
		cbIcd9.setChecked(false);
		settle();
		assertEquals(View.VISIBLE, lists.findViewById(R.id.btnClearAll).getVisibility());
		lists.findViewById(R.id.btnClearAll).performClick();
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(Utility.getErrorMsg(lists, 1), blankText(lists));
		cbIcd9.setChecked(true);
		settle();
		assertEquals("[401.9]", codes(lv).toString());
		Utility.closeDatabase(helper, db);
	}
}

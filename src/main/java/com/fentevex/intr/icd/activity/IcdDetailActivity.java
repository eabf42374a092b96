/*
 * Searches ICD descriptions and shows them in a list whose adapter also filters rows locally by
 * the search text. onCreate starts the database through DbHelper, wires the views, the text
 * watcher and the checkbox listener, then binds an IcdDataAdapter over mIcdDataList, which the
 * activity clears and refills in place. IcdDetailAsync is handed this activity, and
 * onSearchComplete takes its results. The watcher, cross icon and adapter filter reach back
 * through onAutoSearchComplete, onCrossIconClicked and onFilterComplete. When nothing can be
 * shown, a shimmering blank view is added beside the list and removed once results arrive.
 */
package com.fentevex.intr.icd.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevex.intr.icd.adapter.IcdDataAdapter;
import com.fentevex.intr.icd.asyncs.IcdDetailAsync;
import com.fentevex.intr.icd.components.AutoEdtTxtChngListener;
import com.fentevex.intr.icd.components.ClearViewOnCrossListener;
import com.fentevex.intr.icd.components.FilterCompleteListener;
import com.fentevex.intr.icd.components.IcdCheckChangeListener;
import com.fentevex.intr.icd.components.SearchCompleteListener;
import com.fentevex.intr.icd.components.SearchEdtTxtWatcher;
import com.fentevex.intr.icd.fonts.SimpleTypeface;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.telterex.logs.Logs;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity is main part of this application as it perform actual searching
 * of text in sqlite database.
 * 
 */
public class IcdDetailActivity extends AbstractSliderBaseActivity implements
		OnClickListener, SearchCompleteListener, ClearViewOnCrossListener,
		AutoEdtTxtChngListener, FilterCompleteListener {

	transient private ListView lvICD;
	transient private Context mContext;
	transient private View emptyView;
	transient private EditText edtSearch;
	transient private ImageView imgSearch;
	/**
	 * Holds the last string passed to searchDescInDb; setting it to null forces the next search to
	 * run even for the same text.
	 */
	transient private String lastSearchStr;
	/**
	 * The adapter is built over this very list, so it is only cleared and refilled, never
	 * replaced.
	 */
	transient private List<IcdDataModal> mIcdDataList;
	transient private IcdDataAdapter adapter;
	transient private ImageView imgTriangle;
	transient private CheckBox cbIcd10;
	transient private CheckBox cbIcd9;
	/**
	 * Animates the current blank view's text; it is cancelled before a new blank view starts and
	 * when results arrive.
	 */
	transient private Shimmer shimmer;
	/**
	 * Normalised length of the search text at the previous auto-search pass; a larger value than
	 * the current length means text was deleted.
	 */
	transient private int prevTxtCount;

	@Override
	protected int setMainLayout() {

		Logs.d("Main Layout is set");
		return R.layout.icd_data_activity;
	}

	@Override
	protected int getSelectedPos() {
		Logs.d("Selected Activity 0");
		return MENU_HOME;
	}

	@Override
	protected void onCreate(Bundle savedInstanState) {
		super.onCreate(savedInstanState);
		Logs.d("onCreate Called");
		mContext = this;
		DbHelper myHelper = new DbHelper(mContext);
		Utility.startSQL(myHelper);
		mIcdDataList = new ArrayList<IcdDataModal>();
		findViews();
		edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchEdtTxtWatcher();
		setCheckChangeListener();
		adapter = new IcdDataAdapter(this, R.layout.icd_data_list,
				mIcdDataList, edtSearch, this, null);
		adapter.fromTable(1);
		lvICD.setAdapter(adapter);
		lvICD.setFastScrollEnabled(true);
		// Ads are set up only for users who are not premium.
		if (!LocalChangeManager.getInstance(mContext).isUserPremium()) {
			Utility.initAds(mContext, findViewById(R.id.llAdvertisement));
		}
	}

	private void setCheckChangeListener() {
		Logs.d("check change listener intialized");
		// The instance is not stored; only what its constructor does takes effect here.
		new IcdCheckChangeListener(mContext, this, cbIcd10, cbIcd9, imgTriangle, edtSearch);
	}

	private void findViews() {
		Logs.d("Find views called");
		View mainView = getMainInflatedView();
		lvICD = (ListView) mainView.findViewById(R.id.lvItems);
		TextView txtEmpty = (TextView)findViewById(R.id.txtEmpty);
		lvICD.setEmptyView(txtEmpty);
		imgSearch = (ImageView) mainView.findViewById(R.id.imgSearch);
		// The search icon starts disabled; the text watcher is handed this icon below.
		imgSearch.setEnabled(false);
		imgSearch.setOnClickListener(this);
		edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
		mainView.findViewById(R.id.imgMenu).setOnClickListener(
				new MenuDrawerClickListener(mContext));
		cbIcd9 = (CheckBox) mainView.findViewById(R.id.cbIcd9);
		cbIcd10 = (CheckBox) mainView.findViewById(R.id.cbIcd10);
		imgTriangle = (ImageView) mainView.findViewById(R.id.imgTriangle);
	}

	private void searchEdtTxtWatcher() {
		Logs.d("Edit text TextChangeListener intialized");
		SearchEdtTxtWatcher searchEdtTxtWatcher = new SearchEdtTxtWatcher(
				mContext, edtSearch, imgSearch, this, this);
		edtSearch.addTextChangedListener(searchEdtTxtWatcher);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imgSearch:
			Logs.d("Search image clicked");
			String searchedStr = edtSearch.getText().toString().trim();
			// Clearing the last search makes an explicit tap always query, even for text already
			// searched.
			lastSearchStr = null;
			searchDescInDb(searchedStr);
			break;
		}
	}

	private void searchDescInDb(String str) {

		// isSameAsLastSearch also records str as the new last search, so the call has a side
		// effect.
		if (!isSameAsLastSearch(str)) {
			Logs.d("Description is searched in db");
			// Both boxes checked gives 10, only ICD-10 gives 1, only ICD-9 gives 0; with neither
			// checked the query still runs with -1.
			int typeSelected = -1;
			if (cbIcd10.isChecked() && cbIcd9.isChecked()) {
				typeSelected = 10;
			} else if (cbIcd10.isChecked()) {
				typeSelected = 1;
			} else if (cbIcd9.isChecked()) {
				typeSelected = 0;
			}
			new IcdDetailAsync(mContext, this, typeSelected, str,
					1).execute();
		}
	}

	@Override
	public void onSearchComplete(List<IcdDataModal> icdDetailList,
			int blankViewType, int selectedTable) {
		Logs.d("onSearch Complete called");
		// A nonzero blankViewType means there is nothing to show, so the data is cleared and a
		// blank view is shown instead.
		if (blankViewType != 0) {
			setListBlankView(blankViewType, true);
		} else {
			removeEmptyView();
			mIcdDataList.clear();
			mIcdDataList.addAll(icdDetailList);
			lvICD.smoothScrollToPosition(0);
			if (shimmer != null && shimmer.isAnimating()) {
				shimmer.cancel();
			}
		}
		// After either branch the current box text is applied as a filter again, so the visible
		// rows match what is typed.
		adapter.getFilter().filter(edtSearch.getText().toString());
		adapter.notifyDataSetChanged();
	}

	/**
	 * isClearData false keeps the loaded rows, so a later filter can still match them.
	 */
	private void setListBlankView(int blankViewType, boolean isClearData) {
		Logs.d("Adapter & list is cleared. Blank view is set and listview is gone");
		if (isClearData) {
			mIcdDataList.clear();
			adapter.clear();
		}

		removeEmptyView();
		// A fresh blank view is inflated on each call; removeEmptyView first detaches the previous
		// one so only one stays attached.
		emptyView = ViewStub.inflate(mContext, R.layout.blank_list_view, null);
		ShimmerTextView shimmerTxtView = (ShimmerTextView) emptyView
				.findViewById(R.id.tvBlankTxt);
		shimmerTxtView.setTypeface(SimpleTypeface.getInstance(mContext));
		// The earlier blank view's endless shimmer is stopped before a new one starts.
		if (shimmer != null)
			shimmer.cancel();
		shimmer = new Shimmer();
		shimmer.start(shimmerTxtView);
		String errorMsg = Utility.getErrorMsg(mContext, blankViewType);
		shimmerTxtView.setText(errorMsg);
		((ViewGroup) lvICD.getParent()).addView(emptyView);

	}

	private void removeEmptyView() {
		Logs.d("Blank view is removed");
		if (emptyView != null) {
			((ViewGroup) lvICD.getParent()).removeView(emptyView);
		}
	}

	/**
	 * The check trims and ignores case, so "Cold " after "cold" counts as a repeat; the untrimmed
	 * current string is stored.
	 */
	private boolean isSameAsLastSearch(String currentSearchStr) {
		Logs.d("To check last searched string is same");
		boolean check = false;
		if (lastSearchStr != null) {
			check = lastSearchStr.trim().equalsIgnoreCase(
					currentSearchStr.trim());
		}
		lastSearchStr = currentSearchStr;
		return check;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The slider drawer is closed whenever the screen comes back to the front.
		closeDrawer();
	}

	@Override
	public void onCrossIconClicked(int blankViewType) {
		// Rows loaded with auto search on shows the caller's blank view; rows loaded with it off
		// empties the filter list and onFilterComplete then shows blank view 2; no rows with it
		// off shows blank view 2; no rows with it on does nothing.
		if (mIcdDataList.size() > 0
				&& SettingChangeManager.getInstance(mContext)
						.isAutoSearchEnable()) {
			setListBlankView(blankViewType, true);
		} else if (mIcdDataList.size() > 0
				&& !SettingChangeManager.getInstance(mContext)
						.isAutoSearchEnable()) {
			adapter.getFilterList().clear();
			onFilterComplete();
		} else if (!SettingChangeManager.getInstance(mContext)
				.isAutoSearchEnable()
				&& mIcdDataList.size() == 0) {
			setListBlankView(2, true);
		}

	}

	@Override
	public void onAutoSearchComplete() {
		// Whitespace runs collapse to one space before trimming, e.g. "  ab   c " becomes "ab c",
		// length 4.
		String str = edtSearch.getText().toString().replaceAll("\\s+", " ")
				.trim();
		int txtLen = str.length();
		// Text under 3 characters is handled even with auto search off, so short text always
		// clears the list.
		if (SettingChangeManager.getInstance(mContext).isAutoSearchEnable()
				|| txtLen < 3) {
			// Deletion case: if the previous length was 5, the current one is 4 and no rows are
			// loaded, the database is searched again with the raw text.
			if (prevTxtCount > txtLen && mIcdDataList.size() == 0
					&& txtLen >= 3) {
				searchDescInDb(edtSearch.getText().toString());
				prevTxtCount = txtLen;
			} else {
				// Four characters with a space at index 2, such as "ab c", and no rows loaded
				// trigger a search with the normalised text.
				if (txtLen == 4 && Character.toString(str.charAt(2)).equals(" ") 
						&& mIcdDataList.size() == 0) {
					searchDescInDb(str);
				} 
				// At exactly 3 characters both the local filter and a database search run; a
				// repeat of the last search is skipped by isSameAsLastSearch.
				if (txtLen == 3) {
					adapter.getFilter().filter(str);
					searchDescInDb(edtSearch.getText().toString());
				} else if (txtLen < 3) {
					mIcdDataList.clear();
					adapter.getFilterList().clear();
					setListBlankView(2, true);
					adapter.notifyDataSetChanged();
					lastSearchStr = null;
				} else if (txtLen >= 3) {
					adapter.getFilter().filter(str);
				}
				prevTxtCount = txtLen;
			}
		}

	}

	@Override
	public void onFilterComplete() {
		// Acts only when rows are loaded. An empty filter result shows blank view 1 and keeps the
		// data with auto search on, but blank view 2 with the data cleared when it is off.
		if (mIcdDataList != null && mIcdDataList.size() > 0) {
			if (adapter.getFilterList().size() < 1
					&& SettingChangeManager.getInstance(mContext)
							.isAutoSearchEnable()) {
				setListBlankView(1, false);
			} else if (adapter.getFilterList().size() < 1
					&& !SettingChangeManager.getInstance(mContext)
							.isAutoSearchEnable()) {
				setListBlankView(2, true);
			} else {
				removeEmptyView();
			}
		}
	}

	@Override
	public void onDialogSubmitClick() {
		// A new adapter over the same mIcdDataList replaces the old one before the drawer is
		// toggled.
		adapter = new IcdDataAdapter(this, R.layout.icd_data_list, mIcdDataList,
				edtSearch, this, null);
		adapter.fromTable(1);
		lvICD.setAdapter(adapter);
		drawerToggle();
	}

}

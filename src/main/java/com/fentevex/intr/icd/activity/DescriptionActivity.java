package com.fentevex.intr.icd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevex.intr.icd.asyncs.FavoriteNameCheckAsync;
import com.fentevex.intr.icd.asyncs.MappingListAsync;
import com.fentevex.intr.icd.components.FavoriteExsistanceChecker;
import com.fentevex.intr.icd.components.MappingCompleteListener;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.valvovio.table.Recent;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for setting up widgets data to details activity
 * 
 */

public class DescriptionActivity extends Activity implements View.OnClickListener,
		FavoriteExsistanceChecker, MappingCompleteListener {

	private transient AlertDialog errorDialog;
	private transient boolean isFavoriteChanged;
	private transient Activity mContext;
	private transient Button btnConvertTo;
	private transient DbHelper myHelper;
	private transient IcdDataModal icdDataModal;
	private transient ImageView ivArrow;
	private transient SQLiteDatabase mDatabase;
	private transient String shortDesc;
	private transient int favUpdatedValue, fromTable, uniqueSerial, type;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.d("onCreate called");
		// Must come before setContentView; window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.description_activity);
		mContext = this;
		myHelper = new DbHelper(mContext);

		Utility.startSQL(myHelper);

		Intent intent = getIntent();
		// 0 when absent. Only 2 and 3 change what onBackPressed returns to the caller.
		fromTable = intent.getIntExtra("fromTable", 0);

		// get the selected item and set it on this screen
		icdDataModal = intent.getParcelableExtra("icdParcelKey");

		findAndSetViews(icdDataModal);

		// Runs after findAndSetViews because the message embeds the convert button text set there.
		setErrorDialog();

		// These fields feed the recent-list insert, favorite toggle and onResume check, so they
		// must be set before manageRecentList.
		uniqueSerial = icdDataModal.getUniqueSerial();
		type = icdDataModal.getType();

		manageRecentList();
	}

	private void setErrorDialog() {
		String message = getResources().getString(
				R.string.no_correspond,
				btnConvertTo.getText().toString());
		errorDialog = Utility.getSimpleDialog(mContext);
		errorDialog.setMessage(message);
	}

	private void findAndSetViews(final IcdDataModal icdDataModal) {
		Logs.d("findAndSetViews()");
		LinearLayout layout = (LinearLayout) findViewById(R.id.llDataCell);

		TextView tvId = (TextView) findViewById(R.id.tvId);
		TextView tvCode = (TextView) findViewById(R.id.tvCode);
		TextView tvShortDescrptn = (TextView) findViewById(R.id.tvShortDescrptn);
		TextView tvLongDescrptn = (TextView) findViewById(R.id.tvLongDescrptn);
		ivArrow = (ImageView) findViewById(R.id.ivArrow);
		ivArrow.setOnClickListener(this);

		btnConvertTo = (Button) findViewById(R.id.btnConvertTo);
		btnConvertTo.setOnClickListener(this);

		String icdId = icdDataModal.getIcdCode();
		int type = icdDataModal.getType();
		// Type 1 is labelled ICD-10; any other type falls back to the ICD-9 label.
		String codeLabel = (type == 1) ? mContext.getResources().getString(
				R.string.icd10_2014_code) : mContext.getResources().getString(
				R.string.icd9_2014_code);
		String shortDescrptn = icdDataModal.getShortDesc();
		String longDescrptn = icdDataModal.getLongDesc();

		shortDesc = shortDescrptn;
		View rootView = getWindow().getDecorView().findViewById(
				android.R.id.content);

		Utility.setHeaderWithBackNTxt(this, rootView, shortDesc);

		tvId.setText(icdId);
		tvCode.setText(codeLabel);
		tvShortDescrptn.setText(getResources().getString(R.string.description)
				+ "\n" + shortDescrptn);
		tvLongDescrptn.setText(longDescrptn);
		setConvertToBtnTxt(type);
	}

	private void setConvertToBtnTxt(final int type) {
		Logs.d("To change the button text");
		// The button offers the opposite code set. A type other than 0 or 1 keeps the layout's
		// default text.
		if (type == 1)
			btnConvertTo.setText(mContext.getResources().getString(R.string.icd9));
		else if (type == 0)
			btnConvertTo.setText(mContext.getResources().getString(R.string.icd10));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnConvertTo:
			Logs.d("Button convert to clicked");
			String icdCode = icdDataModal.getIcdCode();
			int type = icdDataModal.getType();

			new MappingListAsync(mContext, this, icdCode, type).execute();
			break;

		case R.id.ivArrow:
			Utility.showToast(mContext, "Click");
			Logs.d("favorite button clicked ");
			// Toggled before the database call, so two taps (add then remove) cancel out and the
			// caller is told nothing changed.
			toggleFavChanged();
			try {
				mDatabase = Utility.openDatabase(myHelper);
				Favorite favoriteTable = new Favorite(mDatabase);
				// this.type is required: the local type declared in the convert case is in scope
				// across the whole switch but unassigned here.
				boolean isExsist = favoriteTable.insertOrDelFavItem(mContext,
						uniqueSerial, this.type);
				changeFavIcon(isExsist);
				Utility.closeDatabase(myHelper, mDatabase);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.llHeaderBack:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFavoriteCountGet(boolean isExsist) {
		Logs.d("To check favorite exsist or not");
		changeFavIcon(isExsist);

	}

	private void changeFavIcon(boolean isExsist) {
		Logs.d("To check favorite icon");
		if (isExsist) {
			ivArrow.setImageResource(R.drawable.fav2);
			// Returned to the caller as favUpdatedValue: 1 means now a favorite, 2 means removed.
			favUpdatedValue = 1;
		} else {
			ivArrow.setImageResource(R.drawable.fav1);
			favUpdatedValue = 2;
		}

	}

	private void manageRecentList() {
		Logs.d("To manage recent list");
		try {
			mDatabase = Utility.openDatabase(myHelper);
			Recent recentTable = new Recent(mDatabase);
			// Runs on every onCreate, including recreation after a configuration change.
			recentTable.insertRecentItem(uniqueSerial, type);
			Utility.closeDatabase(myHelper, mDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		Logs.d("OnBackPressed() called");
		Intent returnIntent = new Intent();
		returnIntent.putExtra("icdParcelKey", (Parcelable) icdDataModal);

		// From table 2 a result is set only for a net favorite change. From 3 the model goes back
		// as RESULT_CANCELED. Other callers get no data.
		if (fromTable == 2) {
			if (isFavoriteChanged) {
				returnIntent.putExtra("favUpdatedValue", favUpdatedValue);
				setResult(Activity.RESULT_OK, returnIntent);
			}
		} else if (fromTable == 3)
			setResult(Activity.RESULT_CANCELED, returnIntent);

		// setResult must come before this call, which finishes the activity.
		super.onBackPressed();
	}

	private void toggleFavChanged() {
		Logs.d("Favorite insert or deleted");
		if (isFavoriteChanged)
			isFavoriteChanged = false;
		else
			isFavoriteChanged = true;
	}

	@Override
	public void onMappingComplete(List<IcdDataModal> icdList) {
		// A null or empty mapping shows the error dialog. The list must be an ArrayList for the
		// cast below.
		if (icdList != null && icdList.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("mergedListKey", (ArrayList<IcdDataModal>) icdList);
			Intent intent = new Intent(mContext, MappedActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("mergedHeaderTxt", shortDesc);
			startActivity(intent);
		} else
			errorDialog.show();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on every resume so the icon matches favorite changes made on other screens.
        new FavoriteNameCheckAsync(mContext,myHelper, this, 
        		uniqueSerial,type).execute();
    }
}

/*
 * Ties the ICD-9 and ICD-10 checkboxes, and optionally the favorite/recent radio group, to a
 * database search: each change works out the code type and source table, then starts an
 * IcdDetailAsync that reports to the given SearchCompleteListener. A triangle image slides under
 * the selection to a quarter, half or three quarters of the screen width. Its last x offset is
 * kept in trianglePos, so each slide starts where the previous one stopped. At least one checkbox
 * stays checked, because unchecking one checks the other. The constructor taking a RadioGroup
 * starts on the favorite table and searches at once.
 */
package com.fentevex.intr.icd.components;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.asyncs.IcdDetailAsync;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

/**
 * Class IcdCheckChangeListener is call back which is used to handle the ui changes on checkbox
 */
public class IcdCheckChangeListener implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	private final transient Context mContext;
	private final transient SearchCompleteListener listener;
	private final transient CheckBox cbIcd9;
	private final transient CheckBox cbIcd10;
	private final transient ImageView imgTriangle;
	private final transient EditText edtSearch;
	/**
	 * Read once at construction; every triangle target is a fraction of this width.
	 */
	private final transient int screenWidth;
	// 1 = icd table, 2 = favorite table, 3 = recent table
	private transient int fromTable = 1;
	/**
	 * Current horizontal offset of the triangle's animation, starting at 0 and updated when each
	 * slide ends.
	 */
	private transient float trianglePos;
	/**
	 * Stays null when the constructor without a radio group is used, which
	 * setPaddingOnCheckBoxText checks for.
	 */
	private transient RadioGroup rgFavRec;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param listener
	 * @param cbIcd10
	 * @param cbIcd9
	 * @param imgTriangle
	 * @param edtSearch
	 */
	public IcdCheckChangeListener(Context context, SearchCompleteListener listener, CheckBox cbIcd10, CheckBox cbIcd9,
								  ImageView imgTriangle, EditText edtSearch) {
		Logs.d("IcdCheckChangeListener Constructor without radio button");
		this.mContext = context;
		this.listener = listener;
		this.cbIcd9 = cbIcd9;
		this.cbIcd10 = cbIcd10;
		this.imgTriangle = imgTriangle;
		// Listeners are attached before cbIcd10 is checked, so if it was unchecked the setChecked
		// call below runs onCheckedChanged, sliding the triangle and starting a search.
		this.cbIcd9.setOnCheckedChangeListener(this);
		this.cbIcd10.setOnCheckedChangeListener(this);
		this.edtSearch = edtSearch;
		this.screenWidth = Utility.getScreenWidth(context);
		this.cbIcd10.setChecked(true);
		this.fromTable = 1;
		setPaddingOnCheckBoxText();
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param listener
	 * @param cbIcd10
	 * @param cbIcd9
	 * @param imgTriangle
	 * @param edtSearch
	 * @param rgFavRec
	 */
	public IcdCheckChangeListener(Context context, SearchCompleteListener listener, CheckBox cbIcd10, CheckBox cbIcd9,
								  ImageView imgTriangle, EditText edtSearch, RadioGroup rgFavRec) {
		Logs.d("IcdCheckChangeListener Constructor with radio button");
		this.mContext = context;
		this.listener = listener;
		this.cbIcd9 = cbIcd9;
		this.cbIcd10 = cbIcd10;
		this.imgTriangle = imgTriangle;
		// As in the other constructor, checking cbIcd10 below may start a search, and that search
		// runs while fromTable still holds its initial 1.
		this.cbIcd9.setOnCheckedChangeListener(this);
		this.cbIcd10.setOnCheckedChangeListener(this);
		this.edtSearch = edtSearch;
		this.screenWidth = Utility.getScreenWidth(context);
		this.cbIcd10.setChecked(true);
		this.rgFavRec = rgFavRec;
		this.rgFavRec.setOnCheckedChangeListener(this);
		this.fromTable = 2;
		// Searches the favorite table here, because checking cbIcd10 above only triggers a search
		// if its state actually changed.
		searchDescInDb();
		setPaddingOnCheckBoxText();
	}

	/**
	 * Called when one of the checkbox is checked/ unchecked
	 *
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logs.d("onCheck change");
		switch (buttonView.getId()) {
			case R.id.cbIcd10:
				// For example, with a width of 1080, both boxes checked sends the triangle to 540,
				// ICD-10 alone to 270 and ICD-9 alone to 810.
				if (isChecked && cbIcd9.isChecked())
					moveViewToScreenCenter(screenWidth / 2);
				else if (isChecked) {
					moveViewToScreenCenter(screenWidth / 4);
				} else if (!isChecked) {
					moveViewToScreenCenter((screenWidth / 2) + (screenWidth / 4));
					// Unchecking ICD-10 forces ICD-9 on; if ICD-9 was off, this re-enters the
					// method for cbIcd9, which also slides the triangle and searches before this
					// case's own search.
					cbIcd9.setChecked(true);
				}
				searchDescInDb();
				break;
			case R.id.cbIcd9:
				if (isChecked && cbIcd10.isChecked())
					moveViewToScreenCenter(screenWidth / 2);
				else if (isChecked)
					moveViewToScreenCenter((screenWidth / 2) + (screenWidth / 4));
				else if (!isChecked) {
					moveViewToScreenCenter(screenWidth / 4);
					// Mirror of the ICD-10 case: ICD-10 is forced on so that a code type stays
					// selected.
					cbIcd10.setChecked(true);
				}
				searchDescInDb();
				break;
		}
	}

	/**
	 * Gets the searched dec in the database based on selected checkbox
	 */
	private void searchDescInDb() {
		Logs.d("Description is searched in db");
		Utility.hideKeyboard(mContext);
		// Stays -1 only if neither box is checked, and is then passed on unchanged.
		int typeSelected = -1;
		// 10 = both icd types, 1 = icd 10, 0 = icd 9
		if (cbIcd10.isChecked() && cbIcd9.isChecked()) {
			typeSelected = 10;
		} else if (cbIcd10.isChecked()) {
			typeSelected = 1;
		} else if (cbIcd9.isChecked()) {
			typeSelected = 0;
		}
		String mSearchedDesc = null;
		// With no search field, the text passed on is null rather than empty.
		if (edtSearch != null)
			mSearchedDesc = edtSearch.getText().toString().trim();
		new IcdDetailAsync(mContext, listener, typeSelected, mSearchedDesc, fromTable).execute();
	}

	/**
	 * Triangle is moved to the given position
	 *
	 * @param toPos
	 */
	private void moveViewToScreenCenter(final int toPos) {
		Logs.d("Triangle is moved ");
		// The target is the position minus the triangle size plus 6, truncated to int; for
		// example, 540 with a 30-pixel triangle gives 516.
		final int toX = (int) (toPos - Utility.getDimension(mContext, R.dimen.triangle_size)) + 6;
		final TranslateAnimation anim = new TranslateAnimation(trianglePos, toX, 0, 0);

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Transformation trans = new Transformation();
				// The transformation at the animation's end time holds the final x translation,
				// which is read from the matrix's MTRANS_X entry and saved as the next start
				// point.
				long endTime = anim.getStartTime() + animation.getDuration();
				animation.getTransformation(endTime, trans);

				Matrix transformtnMatrix = trans.getMatrix();

				float[] matrixVals = new float[9];
				transformtnMatrix.getValues(matrixVals);

				float xTraveled = matrixVals[Matrix.MTRANS_X];

				trianglePos = xTraveled;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		anim.setDuration(500);
		// Fill-after keeps the triangle at its end position instead of letting it snap back to its
		// layout position.
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		imgTriangle.startAnimation(anim);
	}

	/**
	 * Listeners method RadioGroup.OnCheckedChangeListener when the radiobuttons are checked/unchecked
	 * @param group
	 * @param checkedId
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Logs.d("onRadio Button check change");
		switch (checkedId) {
			case R.id.rbFav:
				// Favorite and recent set the table to 2 or 3 and search again with the current
				// checkboxes; other ids change nothing.
				fromTable = 2;
				searchDescInDb();
				break;
			case R.id.rbRecent:
				fromTable = 3;
				searchDescInDb();
				break;
		}
	}

	/**
	 * Get the selected table
	 */
	public int getFromTable() {
		Logs.d("From Table " + fromTable);
		return fromTable;
	}

	/**
	 * Set padding on checkboxes
	 */
	private void setPaddingOnCheckBoxText() {
		// Extra left padding is added only below API 17; 15 dp is converted to pixels with
		// rounding, so a density of 2.0 gives 30 pixels.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			float scale = mContext.getResources().getDisplayMetrics().density;
			cbIcd10.setPadding(cbIcd10.getPaddingLeft() + (int) (15.0f * scale + 0.5f),
					cbIcd10.getPaddingTop(), cbIcd10.getPaddingRight(), cbIcd10.getPaddingBottom());
			cbIcd9.setPadding(cbIcd9.getPaddingLeft() + (int) (15.0f * scale + 0.5f),
					cbIcd9.getPaddingTop(), cbIcd9.getPaddingRight(), cbIcd9.getPaddingBottom());
			if (rgFavRec != null) {
				// The radio buttons take their own left padding plus 15 dp, and cbIcd10's other
				// padding. The group must have at least two children.
				rgFavRec.getChildAt(0).setPadding(rgFavRec.getChildAt(0).getPaddingLeft() + (int) (15.0f * scale + 0.5f),
						cbIcd10.getPaddingTop(), cbIcd10.getPaddingRight(), cbIcd10.getPaddingBottom());

				rgFavRec.getChildAt(1).setPadding(rgFavRec.getChildAt(1).getPaddingLeft() + (int) (15.0f * scale + 0.5f),
						cbIcd10.getPaddingTop(), cbIcd10.getPaddingRight(), cbIcd10.getPaddingBottom());
			}
		}
	}
}

package com.fentevex.intr.icd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.fentevex.intr.icd.activity.R;

import java.util.Locale;

import com.fentevex.intr.view.BannerView;
import com.fentevex.intr.icd.activity.DescriptionActivity;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.inapputils.Purchase;
import com.telterex.logs.Logs;
import com.valvovio.database.DbHelper;

/**
 * The app's helpers. getDimension, isNetworkAvailable and isNullOrBlank come from the ad
 * library's Utility, which this one extends.
 */
public class Utility extends com.fentevex.intr.utils.Utility {

	static {
		Logs.setProjectName("ICD");
	}

	// ---------------------------- screens ----------------------------

	/**
	 * A spinning "please wait" dialog that the user cannot cancel; the caller shows it.
	 */
	public static ProgressDialog getWaitDialog(Activity activity) {
		Logs.d("To get the wait dialog");
		return new SimpleProgressDialog().init(activity,
				activity.getResources().getString(R.string.please_wait));
	}

	/**
	 * Shows the dialog unless it is already showing.
	 */
	public static void showProDialog(ProgressDialog progressDialog) {
		Logs.d("To show the progress dialog");
		if (progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * Dismisses the dialog if it is showing.
	 */
	public static void dismissProDialog(ProgressDialog progressDialog) {
		Logs.d("To dismiss the progress dialog");
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * A progress bar dialog (0 to 100) that the user cannot cancel; the caller sets its message
	 * and shows it.
	 */
	public static ProgressDialog getHorizontalProgressDialog(Activity activity) {
		Logs.d("To get the horizontal progress dialog");
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/**
	 * An alert dialog with an OK button only; the caller sets its message and shows it.
	 */
	public static AlertDialog getSimpleDialog(Context context) {
		Logs.d("To get the simple dialog");
		return new AlertDialog.Builder(context)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	public static void showToast(Context context, String msg) {
		Logs.d("Toast: " + msg);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The message of an empty list: 1 no result, 2 search text under three characters, 3 empty
	 * search text; any other code has none.
	 */
	public static String getErrorMsg(Context context, int blankViewType) {
		Logs.d("To get the blank view message " + blankViewType);
		switch (blankViewType) {
		case 1:
			return context.getResources().getString(R.string.blank_no_result);
		case 2:
			return context.getResources().getString(R.string.blank_min_three);
		case 3:
			return context.getResources().getString(R.string.blank_empty);
		default:
			return "";
		}
	}

	/**
	 * Colours every place of the searched text in the view's text (ignoring case).
	 */
	public static void highLightSearched(Context context, TextView textView, String searched) {
		String text = textView.getText().toString();
		if (searched == null || searched.length() == 0)
			return;
		String lowerText = text.toLowerCase(Locale.getDefault());
		String lowerSearched = searched.toLowerCase(Locale.getDefault());
		SpannableString spannable = new SpannableString(text);
		int color = context.getResources().getColor(R.color.app_blue);
		int start = lowerText.indexOf(lowerSearched);
		while (start >= 0) {
			int end = start + lowerSearched.length();
			spannable.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = lowerText.indexOf(lowerSearched, end);
		}
		textView.setText(spannable);
	}

	/**
	 * @return the width of the screen in pixels
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Hides the soft keyboard of the activity's focused view.
	 */
	public static void hideKeyboard(Context context) {
		Logs.d("To hide the keyboard");
		View focused = ((Activity) context).getCurrentFocus();
		if (focused != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * Makes the dialog nine tenths of the screen wide.
	 */
	public static void setDialogWidth(Dialog dialog) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = (int) (getScreenWidth(dialog.getContext()) * 0.9f);
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * The header (HeaderView) shows only its menu icon, which gets the listener.
	 */
	public static void setHeaderOnlyMenu(View rootView, View.OnClickListener listener) {
		Logs.d("To set header with menu only");
		rootView.findViewById(R.id.llHeaderBack).setVisibility(View.INVISIBLE);
		View imgMenu = rootView.findViewById(R.id.imgMenu);
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(listener);
	}

	/**
	 * The header (HeaderView) shows the back icon and the text. A tap on the back area goes to
	 * the activity's onClick (R.id.llHeaderBack) when the activity is a click listener.
	 */
	public static void setHeaderWithBackNTxt(Activity activity, View rootView, String headerTxt) {
		Logs.d("To set header with back and text");
		((TextView) rootView.findViewById(R.id.tvHeaderTxt)).setText(headerTxt);
		if (activity instanceof View.OnClickListener)
			rootView.findViewById(R.id.llHeaderBack).setOnClickListener(
					(View.OnClickListener) activity);
	}

	/**
	 * Loads the page into the web view; with showProgress the dialog shows while the page loads.
	 */
	public static void setWebViewText(Context context, final ProgressDialog progressDialog,
			WebView webView, String url, final boolean showProgress) {
		Logs.d("To load the web view " + url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
				if (showProgress)
					showProDialog(progressDialog);
			}

			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				super.onPageFinished(view, pageUrl);
				dismissProDialog(progressDialog);
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * Starts the activity, clearing the activities above it when it is already in the task. The
	 * caller finishes itself where it must.
	 */
	public static void startActivityClearTop(Context context, Class<?> activityClass) {
		Logs.d("To start " + activityClass.getSimpleName() + " clearing top");
		Intent intent = new Intent(context, activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * @return true for null or text of blanks only
	 */
	public static boolean isTxtEmpty(String text) {
		return isNullOrBlank(text);
	}

	/**
	 * @return true for an email address of the form name@domain.tld
	 */
	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	// ---------------------------- database ---------------------------

	/**
	 * Makes sure the database exists, building it from the shipped file on first use.
	 */
	public static void startSQL(DbHelper helper) {
		Logs.d("start SQL");
		closeDatabase(helper, openDatabase(helper));
	}

	/**
	 * Opens the database for reading and writing.
	 */
	public static SQLiteDatabase openDatabase(DbHelper helper) {
		Logs.d("open database");
		return helper.getWritableDatabase();
	}

	/**
	 * Closes the database, if it was opened, and its helper.
	 */
	public static void closeDatabase(DbHelper helper, SQLiteDatabase database) {
		Logs.d("close database");
		if (database != null)
			database.close();
		helper.close();
	}

	/**
	 * Opens the detail screen for the code, for a result when asked (the request code is the
	 * table it is opened from).
	 */
	public static void startActivityWithResult(Activity activity, IcdDataModal icdDataModal,
			int fromTable, boolean forResult) {
		Logs.d("start detail activity");
		Intent intent = new Intent(activity, DescriptionActivity.class);
		intent.putExtra("icdParcelKey", (Parcelable) icdDataModal);
		intent.putExtra("fromTable", fromTable);
		if (forResult)
			activity.startActivityForResult(intent, fromTable);
		else
			activity.startActivity(intent);
	}

	// ---------------------------- billing ----------------------------

	/** The developer payload the app sends with a purchase; the store hands it back with it. */
	public static final String DEVELOPER_PAYLOAD = "com.fentevex.intr.icd.adfree";

	/**
	 * @param purchase a purchase the store reported
	 * @return true only when the purchase carries back the payload the app sent with it
	 */
	public static boolean verifyDeveloperPayload(Purchase purchase) {
		return DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload());
	}

	// ---------------------------- ads --------------------------------

	/**
	 * Puts the ad library's banner into the given slot. The banner is built through its
	 * (Context, AttributeSet) constructor, the one that sets up its views and asks the ad
	 * server for adverts.
	 */
	public static void initAds(Context mContext, View adSlot) {
		Logs.d("To put the advertisement banner in its slot");
		((ViewGroup) adSlot).addView(new BannerView(mContext, null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}

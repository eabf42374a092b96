package com.fentevex.intr.icd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fentevex.intr.icd.adapter.RightMenuAdapter;
import com.fentevex.intr.icd.components.InventoryFinishListener;
import com.fentevex.intr.icd.components.PurchaseFinishListener;
import com.fentevex.intr.icd.dialog.SettingDialog;
import com.fentevex.intr.icd.inapputils.IabHelper;
import com.fentevex.intr.icd.inapputils.IabResult;
import com.fentevex.intr.icd.listeners.OnItemPurchaseCallBack;
import com.fentevex.intr.icd.listeners.SettingDialogSubmitListener;
import com.fentevex.intr.icd.modal.RightMenuModal;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of the app's main screens: the screen's own layout (setMainLayout) and a menu on the
 * right (R.array.menuNameArr) that the menu icon shows and hides. The item of the current screen
 * (getSelectedPos) is highlighted. It also starts the billing helper, which sets the premium flag
 * from the inventory, and runs the purchase flow of "Remove Ads".
 */
public abstract class AbstractSliderBaseActivity extends Activity implements
		SettingDialogSubmitListener, OnItemPurchaseCallBack {

	/** Product id of the ad free subscription. */
	public static final String SKU = "com.fentevex.intr.icd.adfree.monthly";

	/** Request code of the purchase flow. */
	public static final int RC_REQUEST = 10001;

	// Menu items, in the order of R.array.menuNameArr.
	protected static final int MENU_HOME = 0;
	protected static final int MENU_ACCOUNT = 1;
	protected static final int MENU_FAVORITES = 2;
	protected static final int MENU_SETTINGS = 3;
	protected static final int MENU_CONTACT_US = 4;
	protected static final int MENU_REMOVE_ADS = 5;

	private transient View mainInflatedView;
	private transient View llRightMenu;
	private transient boolean isMenuRemoved;
	private transient IabHelper mHelper;

	/**
	 * @return the layout of the screen, inflated into the frame.
	 */
	protected abstract int setMainLayout();

	/**
	 * @return the menu position of this screen, highlighted in the menu.
	 */
	protected abstract int getSelectedPos();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.d("onCreate called");
		// Before setContentView, as window features cannot be requested after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slider_base);

		final FrameLayout flMainFrame = (FrameLayout) findViewById(R.id.flMainFrame);
		mainInflatedView = LayoutInflater.from(this).inflate(setMainLayout(), flMainFrame, false);
		flMainFrame.addView(mainInflatedView);

		llRightMenu = findViewById(R.id.llRightMenu);
		setRightMenu();
		setUpBilling();
	}

	private void setRightMenu() {
		Logs.d("To set the right menu");
		final String[] menuNames = getResources().getStringArray(R.array.menuNameArr);
		final TypedArray menuIcons = getResources().obtainTypedArray(R.array.menuIconArr);
		final List<RightMenuModal> listMenu = new ArrayList<RightMenuModal>();
		for (int i = 0; i < menuNames.length; i++) {
			listMenu.add(new RightMenuModal(menuIcons.getResourceId(i, -1), menuNames[i]));
		}
		menuIcons.recycle();

		final ListView lvRightMenu = (ListView) findViewById(R.id.lvRightMenu);
		lvRightMenu.setAdapter(new RightMenuAdapter(this, R.layout.menu_list, listMenu,
				getSelectedPos()));
		lvRightMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onMenuItemClick(position);
			}
		});
	}

	private void onMenuItemClick(final int position) {
		Logs.d("Menu item clicked " + position);
		// The settings dialog leaves the menu open: the screens close it in onDialogSubmitClick.
		if (position == MENU_SETTINGS) {
			new SettingDialog(this, this).show();
			return;
		}
		closeDrawer();
		if (position == MENU_REMOVE_ADS) {
			mHelper.launchPurchaseFlow(this, SKU, RC_REQUEST, new PurchaseFinishListener(this,
					mHelper, this), Utility.DEVELOPER_PAYLOAD);
			return;
		}
		// The current screen's own item only closes the menu.
		if (position == getSelectedPos()) {
			return;
		}
		switch (position) {
		case MENU_HOME:
			Utility.startActivityClearTop(this, IcdDetailActivity.class);
			break;
		case MENU_ACCOUNT:
			final Intent intent = new Intent(this, AccountActivity.class);
			intent.putExtra("updateAccount", true);
			startActivity(intent);
			break;
		case MENU_FAVORITES:
			startActivity(new Intent(this, MyFavoriteActivity.class));
			break;
		case MENU_CONTACT_US:
			startActivity(new Intent(this, ContactUsActivity.class));
			break;
		default:
			break;
		}
		// The search screen stays under the others; any other screen gives way to the next one.
		if (getSelectedPos() != MENU_HOME) {
			finish();
		}
	}

	private void setUpBilling() {
		Logs.d("To set up billing");
		final Context context = this;
		mHelper = new IabHelper(this);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				Logs.d("Billing setup finished " + result);
				if (result.isSuccess()) {
					mHelper.queryInventoryAsync(new InventoryFinishListener(context, mHelper, SKU));
				}
			}
		});
	}

	/**
	 * @return the view inflated from setMainLayout().
	 */
	protected View getMainInflatedView() {
		return mainInflatedView;
	}

	/**
	 * Takes the menu away from this screen (the first-run account form has none).
	 */
	protected void removeRightMenu() {
		Logs.d("Right menu removed");
		((ViewGroup) llRightMenu.getParent()).removeView(llRightMenu);
		isMenuRemoved = true;
	}

	/**
	 * Hides the menu.
	 */
	protected void closeDrawer() {
		if (!isMenuRemoved) {
			llRightMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the menu when hidden, hides it when shown.
	 */
	protected void drawerToggle() {
		Logs.d("Menu toggled");
		if (!isMenuRemoved) {
			llRightMenu.setVisibility(llRightMenu.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		}
	}

	@Override
	public void onItemPurchaseSuceess() {
		Logs.d("Item purchased: ads hidden");
		final View llAdvertisement = findViewById(R.id.llAdvertisement);
		if (llAdvertisement != null) {
			llAdvertisement.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Click listener of the menu icon: opens or closes the menu of the screen.
	 */
	public static class MenuDrawerClickListener implements View.OnClickListener {

		private final transient Context mContext;

		public MenuDrawerClickListener(final Context context) {
			mContext = context;
		}

		@Override
		public void onClick(final View v) {
			((AbstractSliderBaseActivity) mContext).drawerToggle();
		}
	}
}

/*
 * Shows the user's favorite or recent ICD entries in a list and lets them be cleared, deleted or
 * refreshed from a server. onCreate builds the views and an IcdDataAdapter over mIcdDataList.
 * onResume turns the ICD-10/ICD-9 checkboxes and the favorite/recent radio group into a type code
 * and a table number, then starts IcdDetailAsync with this activity as its listener.
 * onSearchComplete, onItemDelete and onFilterComplete then use the size of the adapter's filter
 * list to choose between the Clear all button and a shimmering blank view. A finished server sync
 * reruns the onResume load through onDataSyncComplete.
 */
package com.fentevex.intr.icd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevex.intr.icd.adapter.IcdDataAdapter;
import com.fentevex.intr.icd.asyncs.DeleteAllLikeAsync;
import com.fentevex.intr.icd.asyncs.IcdDetailAsync;
import com.fentevex.intr.icd.components.FilterCompleteListener;
import com.fentevex.intr.icd.components.IcdCheckChangeListener;
import com.fentevex.intr.icd.components.ItemDeleteListener;
import com.fentevex.intr.icd.components.SearchCompleteListener;
import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.fonts.SimpleTypeface;
import com.fentevex.intr.icd.listeners.DataSyncCompleteListener;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.UserIdManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.telterex.logs.Logs;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends AbstractSliderBaseActivity implements
OnClickListener, SearchCompleteListener, FilterCompleteListener, ItemDeleteListener, DataSyncCompleteListener{

	private transient View emptyView, mainView;
	private transient ListView lvICD;
	private transient List<IcdDataModal> mIcdDataList;
	private transient IcdDataAdapter adapter;
	/**
	 * Static so that the static setRefBtnVisibility can read it; it is assigned in onCreate.
	 */
	private static transient Context mContext;
	private transient Shimmer shimmer;
	private transient CheckBox cbIcd10, cbIcd9;
	private transient Button btnClearAll;
	/**
	 * Table code for the shown list: onResume sets 2 for favorites and 3 for recent.
	 */
	private transient int fromTable = 2 ;
	private transient LinearLayout llRadioBtnLine;
	private transient TextView tvOnTableLabel; 
	private transient ImageView imgTriangle;
	private transient RadioGroup rgFavRec;
	/**
	 * Static for setRefBtnVisibility; it is null until findViews has run, so calling that method
	 * earlier throws.
	 */
	public static transient ImageView imgRefresh;
	
	private transient IcdCheckChangeListener icdCheckChangeListener;

	@Override
	protected int setMainLayout() {
		Logs.d("Main Layout is set");
		return R.layout.my_favorite_activity;
	}

	@Override
	protected int getSelectedPos()
	{
		Logs.d("Selected Activity "+"0");
		return MENU_FAVORITES;
	}

	@Override
	protected void onCreate(Bundle savedInstanState) 
	{
		super.onCreate(savedInstanState);
		Logs.d("onCreate called");
		mContext=this;
		DbHelper myHelper=new DbHelper(mContext);
		Utility.startSQL(myHelper);
		mIcdDataList=new ArrayList<IcdDataModal>();
		findViews();
		// Must follow findViews, which assigns imgRefresh and first makes it visible; this call
		// then hides it unless every condition holds.
		setRefBtnVisibility();
		setCheckChangeListener();
		adapter=new IcdDataAdapter(this, R.layout.icd_data_list, mIcdDataList, null, this, this);
		lvICD.setAdapter(adapter);

		// Ads are loaded only for users who are not premium.
		if(!LocalChangeManager.getInstance(mContext).isUserPremium())
			Utility.initAds(mContext, findViewById(R.id.llAdvertisement));
	}
	
	public static void setRefBtnVisibility()
	{
		// The refresh icon shows only when the user is premium, authorized and online; if any one
		// fails, it is GONE.
		if(LocalChangeManager.getInstance(mContext).isUserPremium() && UserIdManager.getInstance(mContext).isUserAuthorized() && Utility.isNetworkAvailable(mContext))
			imgRefresh.setVisibility(View.VISIBLE);
		else
			imgRefresh.setVisibility(View.GONE);

	}

	private void setCheckChangeListener()
	{
		Logs.d("CheckChangeListener intialized");
		// The listener is handed both checkboxes and the radio group; clearAllClicked later asks
		// it which table is selected.
		icdCheckChangeListener = new IcdCheckChangeListener(mContext, this, cbIcd10, cbIcd9, imgTriangle, null, rgFavRec);
	}


	private void findViews()
	{
		Logs.d("Find Views called");
		mainView=getMainInflatedView();
		lvICD=(ListView)mainView.findViewById(R.id.lvItems);
		String txtOnHeader=getResources().getString(R.string.myFavorites);
		Utility.setHeaderWithBackNTxt(this, mainView,txtOnHeader);
		ImageView imgMenu = (ImageView) mainView.findViewById(R.id.imgMenu);
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(new MenuDrawerClickListener(this));
		cbIcd9=(CheckBox)mainView.findViewById(R.id.cbIcd9);
		cbIcd10=(CheckBox)mainView.findViewById(R.id.cbIcd10);
		imgTriangle=(ImageView)mainView.findViewById(R.id.imgTriangle);
		rgFavRec=(RadioGroup)mainView.findViewById(R.id.rgFavRec);
		btnClearAll=(Button)mainView.findViewById(R.id.btnClearAll);
		btnClearAll.setOnClickListener(this);
		tvOnTableLabel=(TextView)mainView.findViewById(R.id.tvOnTableLabel);
		llRadioBtnLine=(LinearLayout)mainView.findViewById(R.id.llRadioBtnLine);
		
		imgRefresh = (ImageView)mainView.findViewById(R.id.imgRefresh);
		imgRefresh.setVisibility(View.VISIBLE);
		imgRefresh.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.llHeaderBack:
			super.onBackPressed();
			break;
		
		case R.id.imgRefresh:
			// Sends the favorites to the server check with a progress dialog and this activity as
			// the callback that receives onDataSyncComplete.
			PostDataHelper.getInstance(mContext).checkFavListOnServer(Utility.getHorizontalProgressDialog(this), v, this);
			break;

		case R.id.btnClearAll:

			Logs.d("clear all clicked");
			clearAllClicked();
			break;

		default:
			break;
		}

	}



	private void clearAllClicked()
	{
		Logs.d("clear all button clicked.");
		String shortDesc = null;
		// Stays -1 when neither checkbox is checked, since none of the branches below runs.
		int typeSelected = -1;
		
		// 10: both ICD-10 and ICD-9, 1: ICD-10 only, 0: ICD-9 only
		if(cbIcd10.isChecked() && cbIcd9.isChecked())
			typeSelected = 10;
		else if(cbIcd10.isChecked())
			typeSelected = 1;
		else if(cbIcd9.isChecked())
			typeSelected = 0;
		
		// The table comes from the check-change listener, not from the fromTable field; the list
		// is emptied at once without waiting for the task to finish.
		new DeleteAllLikeAsync(this, shortDesc, icdCheckChangeListener.getFromTable(), typeSelected).execute();
		mIcdDataList.clear();
		adapter.notifyDataSetChanged();
		hideClearAllView();
	}

	private void setRadioButtonLine(int selectedTable)
	{
		Logs.d("Line below radio button is set");
		// 2 (favorites) moves the underline left and 3 (recent) moves it right; any other value
		// leaves the gravity unchanged.
		if(selectedTable == 2)
		{
			llRadioBtnLine.setGravity(Gravity.LEFT);
		}
		else if(selectedTable == 3)
		{
			llRadioBtnLine.setGravity(Gravity.RIGHT);
		}

	}

	private void showClearAllView()
	{
		Logs.d("to show clearAll button view");
		removeEmptyView();
		btnClearAll.setVisibility(View.VISIBLE);
		tvOnTableLabel.setVisibility(View.VISIBLE);
	}

	private void hideClearAllView()
	{
		Logs.d("to hide the clearAll button view");
		setTextOnLabel();
		btnClearAll.setVisibility(View.INVISIBLE);
		// An empty filter list shows blank view type 1, whose message text comes from
		// Utility.getErrorMsg.
		if(adapter.getFilterList().size() == 0)
			setListBlankView(1);
		else
			removeEmptyView();
	}

	private void setTextOnLabel()
	{
		tvOnTableLabel.setVisibility(View.VISIBLE);
		// The favorites text is used only when rbFav is checked; any other state gets the
		// recent-list text.
		if(rgFavRec.getCheckedRadioButtonId() == R.id.rbFav)
			tvOnTableLabel.setText(mContext.getResources().getString(R.string.your_fav_list));
		else
			tvOnTableLabel.setText(mContext.getResources().getString(R.string.your_rec_list));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logs.d("On Activity result called");
	}

	@Override
	public void onSearchComplete(List<IcdDataModal> icdDetailList, int blankViewType, int selectedTable) 
	{
		Logs.d("onSearchComplete called");
		mIcdDataList.clear();
		// Both the backing list and the adapter's filter list are emptied before a new result is
		// added, so old rows never mix with new ones.
		adapter.getFilterList().clear();
		// A nonzero blankViewType means there are no rows to show, and the type picks the message
		// in the blank view.
		if(blankViewType != 0)
		{
			setListBlankView(blankViewType);
			tvOnTableLabel.setVisibility(View.GONE);
		}
		else
		{
			removeEmptyView();
			// Posted so the scroll runs after the list has taken in the new data.
			lvICD.post(new Runnable() {

				@Override
				public void run() 
				{
					lvICD.smoothScrollToPosition(0);
				}

			});

			mIcdDataList.addAll(icdDetailList);
			if(shimmer!=null && shimmer.isAnimating())
				shimmer.cancel();

			setTextOnLabel();
		}
		adapter.fromTable(selectedTable);
		adapter.notifyDataSetChanged();
		// Clear all needs more than one filtered row: with 3 rows it is shown and fromTable
		// becomes selectedTable, but with 1 row it is hidden and fromTable keeps its old value.
		if(adapter.getFilterList().size() > 1)
		{
			fromTable = selectedTable;
			showClearAllView();
		}
		else
			hideClearAllView();

		setRadioButtonLine(selectedTable);

	}



	@Override
	public void onItemDelete(IcdDataModal icdDataModal) {
		Logs.d("Item is deleted");
		// Removes only from the backing list, then uses the filter list size to update the Clear
		// all view.
		mIcdDataList.remove(icdDataModal);
		if(adapter.getFilterList().size() > 1)
			showClearAllView();
		else
			hideClearAllView();

	}

	@Override
	public void onFilterComplete() 
	{
		Logs.d("on filteration complete and publish result called");
		if(adapter.getFilterList().size() > 1)
			showClearAllView();
		else
			hideClearAllView();
		
		// After each filter pass the list goes back to the top.
		lvICD.smoothScrollToPosition(0);
	}

	private void removeEmptyView()
	{
		Logs.d("To remove the empty view");
		// The blank view was added to the ListView's parent, so it is removed from that same
		// parent; the null check covers the case where none was ever shown.
		if(emptyView!=null)
		{
			ViewGroup viewGroup=(ViewGroup)lvICD.getParent();
			viewGroup.removeView(emptyView);
		}
	}

	private void setListBlankView(int blankViewType)
	{
		Logs.d("To set the list blank view");
		tvOnTableLabel.setVisibility(View.GONE);
		removeEmptyView();
		// Inflated with no parent; it is attached to the ListView's parent at the end of this
		// method, after any earlier one was removed.
		emptyView=ViewStub.inflate(mContext,R.layout.blank_list_view, null); 
		ShimmerTextView shimmerTxtView=(ShimmerTextView)emptyView.findViewById(R.id.tvBlankTxt);
		shimmerTxtView.setTypeface(SimpleTypeface.getInstance(mContext));
		// The earlier blank view's endless shimmer is stopped before a new one starts.
		if(shimmer!=null)
			shimmer.cancel();
		shimmer=new Shimmer();
		shimmer.start(shimmerTxtView);
		String errorMsg=Utility.getErrorMsg(mContext, blankViewType);
		shimmerTxtView.setText(errorMsg);
		ViewGroup vG=(ViewGroup)lvICD.getParent();
		vG.addView(emptyView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same coding as in clearAllClicked: 10 for both boxes, 1 for ICD-10, 0 for ICD-9, and -1
		// for neither.
		int typeSelected = -1;
		if(cbIcd10.isChecked() && cbIcd9.isChecked())
			typeSelected = 10;
		else if(cbIcd10.isChecked())
			typeSelected = 1;
		else if(cbIcd9.isChecked())
			typeSelected = 0;

		// If neither radio button is checked, fromTable keeps its previous value.
		if(rgFavRec.getCheckedRadioButtonId() == R.id.rbFav)
			fromTable = 2;
		else if(rgFavRec.getCheckedRadioButtonId() == R.id.rbRecent)
			fromTable = 3;

		// Runs on every resume, so the list is reloaded each time the screen comes back into view.
		new IcdDetailAsync(mContext, this, typeSelected, null, fromTable).execute();

	}

	@Override
	public void onDataSyncComplete() {
		// Reuses the onResume load so the list shows the synced data.
		onResume();
		
	}

	@Override
	public void onDialogSubmitClick() {
		// A new adapter replaces the old one over the same mIcdDataList before the drawer is
		// toggled.
		adapter = new IcdDataAdapter(this, R.layout.icd_data_list, mIcdDataList, null, this, this);
		lvICD.setAdapter(adapter);
		drawerToggle();
		
	}
}

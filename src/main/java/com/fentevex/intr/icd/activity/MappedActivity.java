/*
 * Lists entries passed in the launching Intent under a header text also taken from the Intent, in
 * a title-less screen. onCreate reads both extras, builds the views and binds an IcdDataAdapter
 * over the list, with no search box or callbacks. onClick handles the header back id by running
 * the default back action.
 */
package com.fentevex.intr.icd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevex.intr.icd.adapter.IcdDataAdapter;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

import java.util.List;

/**
 * This Activity is used to display the mapping of icd9 and icd10 code.
 * 
 */
public class MappedActivity extends Activity implements OnClickListener{
	
	
	transient private ListView listView;
	transient private List<IcdDataModal> list;
	transient private String mHeaderTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.d("onCreate called");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mapped_activity);
		Intent intent = getIntent();
		list = intent.getExtras().getParcelableArrayList("mergedListKey");
		mHeaderTxt = intent.getStringExtra("mergedHeaderTxt");
		// Both extras must be read first, because findViews hands mHeaderTxt to the header setup.
		findViews();
		IcdDataAdapter adapter = new IcdDataAdapter(this,
				R.layout.icd_data_list, list, null, null, null);
		listView.setAdapter(adapter);
	}
	
	private void findViews(){
		Logs.d("Find views called");
		// The menu icon in the layout is hidden on this screen.
		findViewById(R.id.imgMenu).setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.listView);
		TextView txtEmpty = (TextView)findViewById(R.id.txtEmpty);
		listView.setEmptyView(txtEmpty);
		View mainRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		Utility.setHeaderWithBackNTxt(this, mainRootView, mHeaderTxt);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			
		// Only the header back id is handled; super.onBackPressed runs the default back action,
		// which finishes this activity.
		case R.id.llHeaderBack:
			Logs.d("Back button clicked");
			super.onBackPressed();
			break;
			
		}
	}
}

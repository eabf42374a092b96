package com.fentevex.intr.icd.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fentevex.intr.icd.activity.MyFavoriteActivity;
import com.fentevex.intr.icd.adapter.IcdDataAdapter;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

/**
 * Click listener to start detail activity in all table activity.
 * 
 */
public class DetailListener implements View.OnClickListener {

	/** Adapter Instance. */
	private final transient IcdDataAdapter adapter;

	/** Condext instance. */
	private final transient Context mContext;

	/** position to handle item click. */
	private final transient int position;

	/** Table from where current activity is called . */
	private final transient int mFromTable;

	/**
	 * Detail listener constructor.
	 * 
	 * @param mContext
	 *            the m context
	 * @param adapter
	 *            the adapter
	 * @param position
	 *            the position
	 * @param mFromTable
	 *            the m from table
	 */
	public DetailListener(final Context mContext, final IcdDataAdapter adapter,
                          final int position, final int mFromTable) {
		Logs.d("Detail listener constructor called");
		this.position = position;
		this.mContext = mContext;
		this.adapter = adapter;
		this.mFromTable = mFromTable;
	}

	/**
	 * Method to get ICDModal at a specific position and send to next screen
	 * Detail Activity by calling Utility Class.
	 * 
	 * @param v
	 *            the clicked view
	 */
	@Override
	public void onClick(final View v) {
		Logs.d("onClick");
		boolean isStartForResult = false;
		// The item is read at click time from the position given at construction.
		IcdDataModal icdDataModal = adapter.getItem(position);

		// Only the favorites screen starts the detail for a result, so it gets a result back when
		// the detail closes.
		if (mContext instanceof MyFavoriteActivity) {
			isStartForResult = true;
		}
		// The context must be an Activity, or this cast throws.
		Utility.startActivityWithResult((Activity) mContext, icdDataModal,
				mFromTable, isStartForResult);
	}

}

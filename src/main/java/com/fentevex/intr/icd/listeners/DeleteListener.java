package com.fentevex.intr.icd.listeners;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.fentevex.intr.icd.adapter.IcdDataAdapter;
import com.fentevex.intr.icd.adapter.ViewHolder;
import com.fentevex.intr.icd.components.ItemDeleteListener;
import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.valvovio.table.Recent;
import com.telterex.logs.Logs;

import java.util.List;

/**
 * Clicklisteners to handle delete button at favourite and recent activties.
 * 
 */
public class DeleteListener implements View.OnClickListener {

	/** Current activity Refrence. */
	private final transient Activity mContext;

	/** Icd data list. */
	private final transient List<IcdDataModal> mFilterDataList;
	
	/** Icd data adapter. */
	private final transient IcdDataAdapter adapter;

	/** Item click delete Listener. */
	private final transient ItemDeleteListener itemDeleteListener;

	/** Animation Duration. */
	private static final transient int ANIM_DURATION = 200;

	/** Current view position . */
	private final transient int index;

	/** Table form where we need to delete row. */
	private final transient int mFromTable;

	/** Unique serial. */
	private final transient int uniqueSerial;

	/** Type of the row to be deleted. */
	private final transient int type;

	/** Current view instance . */
	private final transient View view;

	/**
	 * Constructor.
	 * 
	 * @param mContext
	 *            the m context
	 * @param adapter
	 *            the adapter
	 * @param itemDeleteListener
	 *            the item delete listener
	 * @param mFilterDataList
	 *            the m filter data list
	 * @param view
	 *            the view
	 * @param index
	 *            the index
	 * @param uniqueSerial
	 *            the unique serial
	 * @param type
	 *            the type
	 * @param mFromTable
	 *            the m from table
	 */
	public DeleteListener(final Activity mContext,
                          final IcdDataAdapter adapter, final ItemDeleteListener itemDeleteListener,
                          final List<IcdDataModal> mFilterDataList, final View view, final int index,
                          final int uniqueSerial, final int type, final int mFromTable) {
		Logs.d("DeleteListener constructor");
		this.mContext = mContext;
		this.adapter = adapter;
		this.itemDeleteListener = itemDeleteListener;
		this.mFilterDataList = mFilterDataList;
		this.view = view;
		this.index = index;
		this.uniqueSerial = uniqueSerial;
		this.type = type;
		this.mFromTable = mFromTable;

	}

	/**
	 * To open database and take appropriate action on the basis of table.
	 * 
	 * @param v
	 *            the v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		Logs.d("onClick");

		DbHelper myHelper = new DbHelper(mContext);
		Utility.startSQL(myHelper);
		SQLiteDatabase mDatabase = Utility.openDatabase(myHelper);

		// 2 means favorites and 3 means recent; any other value skips the database and only
		// collapses the row.
		if (mFromTable == 2) {
			Favorite favTable = new Favorite(mDatabase);

			// The favorite row is updated with status "2" rather than removed, then the change is
			// flagged and posted with a wait dialog.
			favTable.updateStatusOfFav(uniqueSerial, type,
					"2");
			/**
			 * saving local change for data to be posted
			 */
			LocalChangeManager.getInstance(mContext).setFavoriteDeleted(true);
			PostDataHelper.getInstance(mContext).checkAndPost(
					Utility.getWaitDialog(mContext));
		} else if (mFromTable == 3) {

			Recent recentTable = new Recent(mDatabase);
			// Recent rows are deleted outright, and nothing is posted.
			recentTable.deleteRecent(uniqueSerial, type);
		}

		// This only starts the animation; the list item is removed later in onAnimationEnd, after
		// the database below is already closed.
		deleteCell(view);

		Utility.closeDatabase(myHelper, mDatabase);

	}

	/**
	 * To animate delete cells.
	 * 
	 * @param view
	 *            the view
	 */
	private void deleteCell(final View view) {
		Logs.d("Animation on deleting cell");
		final Animation.AnimationListener animListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				Logs.d("onAnimationEnd");
				// The row view is flagged through its holder before the data changes; the item is
				// found by its serial and type, as an earlier delete may have moved its index.
				final ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.needInflate = true;
				// The item is removed by object from the filtered list and reported to the
				// listener before the adapter refreshes.
				IcdDataModal deletedModal = new IcdDataModal(uniqueSerial, null, type, null, null);
				mFilterDataList.remove(deletedModal);
				itemDeleteListener.onItemDelete(deletedModal);
				adapter.notifyDataSetChanged();

			}
		};

		collapse(view, animListener);
	}

	/**
	 * Collapse animation.
	 * 
	 * @param view
	 *            the view
	 * @param animListener
	 *            the anim listener
	 */
	private void collapse(final View view,
			final Animation.AnimationListener animListener) {
		Logs.d("Collapse Animation");
		// Height is measured once at the start; for example, 120 px at interpolatedTime 0.25 gives
		// 120 - 30 = 90.
		final int initialHeight = view.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// On the final frame the view is hidden instead of being set to height 0.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			// True because the height changes on every frame.
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		if (animListener != null) {
			anim.setAnimationListener(animListener);
		}

		// The collapse lasts 200 ms.
		anim.setDuration(ANIM_DURATION);
		view.startAnimation(anim);
	}

}

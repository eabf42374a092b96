/*
 * Backs a searchable pick-list of specialities shown in a dialog. The constructor's list is both
 * the full data and the initial displayed list; the inner filter matches the search text against
 * speciality names and swaps the displayed list. Each row highlights the search text and is shaded
 * when its name equals the preset selected text. Tapping a row closes the dialog and reports that
 * row's code and name to the select listener.
 */
package com.fentevex.intr.icd.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.components.DialogSelectListener;
import com.fentevex.intr.icd.modal.SpecialityModal;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpecialityDialogAdapter extends BaseAdapter implements Filterable {

	private final transient ItemFilter mFilter = new ItemFilter();
	private final transient Context mContext;
	private final transient List<SpecialityModal> items;
	private transient List<SpecialityModal> mFilterDataList;
	private final transient LayoutInflater mInflater;
	private final transient Dialog dialog;
	private final transient DialogSelectListener listener;
	/**
	 * Compared with each row's name through equals, so it must not be null; the matching row gets
	 * the silver background.
	 */
	private final transient String strSelText;
	/**
	 * Must not be null: getView reads its text on every bind without a check.
	 */
	private final transient EditText searchEdtTxt;

	/**
	 * @param context
	 * @param items
	 * @param listener
	 * @param dialog
	 * @param searchEdtTxt
	 * @param strSelText
	 */
	public SpecialityDialogAdapter(final Context context,
			final List<SpecialityModal> items,final DialogSelectListener listener, final Dialog dialog, 
			final EditText searchEdtTxt, final String strSelText) {
		super();
		this.mContext = context;
		this.items = items;
		this.mFilterDataList = items;
		this.dialog = dialog;
		this.listener = listener;
		this.strSelText = strSelText;
		this.searchEdtTxt = searchEdtTxt;
		// The context must be an Activity; any other Context fails this cast.
		mInflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public Filter getFilter() {
		Logs.d("getFilter called");
		return mFilter;
	}

	@Override
	public int getCount() {
		Logs.d("getCount called");
		// No null check here, so the list passed to the constructor must not be null.
		return mFilterDataList.size();
	}

	@Override
	public long getItemId(int position) {
		Logs.d("getItemId called");
		return position;
	}

	@Override
	public SpecialityModal getItem(int position) {
		Logs.d("getItem called");
		return mFilterDataList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SpecialityModal specialityModal = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.speciality_list_row, null);
			holder.specialityName = (TextView) convertView.findViewById(R.id.tvSpecName);
			holder.llSpecRow = (LinearLayout) convertView.findViewById(R.id.llSpecRow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.specialityName.setText(specialityModal.getSpecialityName());
		// Highlights with the raw, untrimmed search text.
		Utility.highLightSearched(mContext, holder.specialityName,
				searchEdtTxt.getText().toString());
		if (strSelText.equals(specialityModal.getSpecialityName())) {
			holder.llSpecRow.setBackgroundColor(mContext.getResources().getColor(
					R.color.lite_silver));
		} else {
			holder.llSpecRow.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.white));
		}
		holder.llSpecRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the displayed list at click time using the position captured at bind; the
				// dialog is dismissed before the listener hears of the choice.
				String specCode = mFilterDataList.get(position).getCode();
				String specName = mFilterDataList.get(position).getSpecialityName();
				dialog.dismiss();
				listener.onItemSelect(specCode, specName);
			}
		});
		return convertView;
	}

	/*
	 * View handle for list row.
	 */
	private static class ViewHolder {
		private transient TextView specialityName;
		private transient LinearLayout llSpecRow;
	}

	/*
	 * Filter class resonsible to perform filtering operation on ArrayList
	 * containing data to search and stores filtered result in another
	 * mFilterDataList.
	 */
	private class ItemFilter extends Filter {

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			Logs.d("perform filterning called");
			// The constraint is lowercased but not trimmed, so spaces must match too: "card " does
			// not match "Cardiology".
			final String constraintStr = constraint != null ? constraint.toString().toLowerCase(
					Locale.getDefault()) : "";
			final FilterResults result = new FilterResults();

			if (constraint != null && constraint.toString().length() > 0) {
				final ArrayList<SpecialityModal> filterItems = new ArrayList<SpecialityModal>();

				synchronized (this) {
					for (int i = 0; i < items.size(); i++) {
						final SpecialityModal specialityModal = items.get(i);
						final String shortDesc = specialityModal
								.getSpecialityName();
						// match on speciality name
						if (shortDesc.toLowerCase(Locale.getDefault()).contains(
								constraintStr)) {
							filterItems.add(specialityModal);
						}
					}
					result.count = filterItems.size();
					result.values = filterItems;
				}
			} else {
				synchronized (this) {
					result.count = items.size();
					// A null or empty search shows the full list itself rather than a copy.
					result.values = items;
				}
			}
			return result;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Filter#publishResults(java.lang.CharSequence,
		 * android.widget.Filter.FilterResults)
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			Logs.d("on filter publish result");
			// performFiltering sets values in both branches, so the displayed list is swapped
			// without a null check before the view is refreshed.
			mFilterDataList = (List<SpecialityModal>) results.values;

			SpecialityDialogAdapter.this.notifyDataSetChanged();
		}
	}

}

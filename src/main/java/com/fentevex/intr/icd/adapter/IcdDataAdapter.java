/*
 * Backs an ICD code list: each row shows a code, an ICD-10 or ICD-9 label chosen by the item's
 * type, and a short description, with the current search text highlighted. The full list given to
 * the constructor and the displayed list start as the same reference. The inner filter matches the
 * search text against code and description on a worker thread, then swaps the displayed list,
 * refreshes the view and notifies the filter-complete listener. Font sizes are read from settings
 * once at construction and applied as each row is inflated. Calling fromTable with 2 or 3 before
 * rows are drawn turns each row's arrow into a delete button.
 */
package com.fentevex.intr.icd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.components.FilterCompleteListener;
import com.fentevex.intr.icd.components.ItemDeleteListener;
import com.fentevex.intr.icd.listeners.DeleteListener;
import com.fentevex.intr.icd.listeners.DetailListener;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class to load data into listview, get filtered data on searching and
 * highlight searched keyword in list.
 * 
 */
public class IcdDataAdapter extends ArrayAdapter<IcdDataModal> implements Filterable {

    /*
     * ArrayList containing all data except searched.
     */
    private final transient List<IcdDataModal> mIcdDataList;

    /*
     * ArrayList containing only searched data to load to list view.
     */
    private transient List<IcdDataModal> mFilterDataList;
    
    /**
     * Used both for resources and string lookups and as the context handed to the detail and
     * delete listeners of every row.
     */
    private final transient Activity mContext;
    
    private final transient EditText searchEdtTxt;
    
    private final transient LayoutInflater mInflater;
    
    private final transient FilterCompleteListener filterCompListener;
    
    private final ItemDeleteListener itemDeleteListener;
    // to define filter operation on data
    private final transient ItemFilter mFilter = new ItemFilter();
    
    /**
     * Stays -1 until fromTable is called; only 2 and 3 change row behaviour in getView, and the
     * value is passed to every row's detail listener.
     */
    private transient int mFromTable = -1;
    
    /**
     * Text sizes for the code, type label and description, set by getFontSize; they stay at 0 if
     * the font setting is outside 0 to 2.
     */
    private float fontSizeId;
    private float fontSizeCode;
    private float fontShortDesc;
    /**
     * @param context
     * @param resourceId
     * @param myListModal
     * @param searchEdtTxt
     * @param listener
     * @param itemDeleteListener
     */
    public IcdDataAdapter(Activity context, int resourceId,
            List<IcdDataModal> myListModal, EditText searchEdtTxt, FilterCompleteListener listener,
            ItemDeleteListener itemDeleteListener) {
        // No list is passed to the superclass; the overridden getCount and getItem read
        // mFilterDataList instead.
        super(context, resourceId);
        Logs.d("Constructor called");
        this.mIcdDataList = myListModal;
        // Shares the caller's list, so until a filter publishes a new list the displayed and full
        // data are the same object.
        this.mFilterDataList = myListModal;
        this.mContext = context;
        this.searchEdtTxt = searchEdtTxt;
        this.filterCompListener = listener;
        this.itemDeleteListener = itemDeleteListener;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after mContext is assigned, since it reads the setting and dimensions through
        // it.
        getFontSize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logs.d("get view called");
        final IcdDataModal icdDataModal = getItem(position);
        // Serial and type are captured here for the delete listener bound further down.
        final int unique_serial = icdDataModal.getUniqueSerial();
        String id = icdDataModal.getIcdCode();
        final int type = icdDataModal.getType();
        String icdCodeType;
        // type 1 is an ICD-10 code, anything else ICD-9
        if(type == 1){
            icdCodeType = mContext.getResources().getString(R.string.icd10_2014_code);
        }else{
            icdCodeType = mContext.getResources().getString(R.string.icd9_2014_code);
        }
        String description = icdDataModal.getShortDesc();

        final View holderView;
        // if convertView is null or Convert View needs an inflate from layout
        if (convertView == null) {
            holderView = mInflater.inflate(R.layout.icd_data_list,
                    parent, false);
            // Tags the new row with a holder, which the getTag cast after the branch relies on.
            setViewHolder(holderView);
        } else if(((ViewHolder) convertView.getTag()).needInflate){
            holderView = mInflater.inflate(R.layout.icd_data_list,
                    parent, false);
            setViewHolder(holderView);
        }else {
            holderView = convertView;
        }
        final ViewHolder holder = (ViewHolder) holderView.getTag();

        // Set data of each row to respective views
        holder.tvId.setText(id);
        holder.tvCode.setText(icdCodeType);
        holder.tvShortDescrptn.setText(description);

        if (searchEdtTxt != null) {
            // Trimmed and lowercased the same way the filter treats its constraint.
            final String searchedStr = searchEdtTxt.getText().toString().trim()
                    .toLowerCase(Locale.getDefault());
            // Highlights the code when it contains the search text, otherwise the description; for
            // a search of "a01" and code "A01.1", "a01.1" contains "a01", so the code view is
            // chosen. An empty search is contained in every code, so the code view is chosen then.
            final TextView tvMatchedSearchdItem = holder.tvId.getText().toString()
                    .toLowerCase(Locale.getDefault()).contains(searchedStr) ? holder.tvId
                    : holder.tvShortDescrptn;
            Utility.highLightSearched(mContext, tvMatchedSearchdItem, searchedStr);
        }
        // Position and table id are captured at bind time; a new listener replaces the old one
        // each time the row is rebound.
        holder.llDataCell.setOnClickListener(new DetailListener(mContext, this,
        		position, mFromTable));
        // tables 2 and 3 allow deleting rows
        if(mFromTable == 2 || mFromTable == 3){
        	holder.ivArrow.setImageResource(R.drawable.del);
        	holder.ivArrow.getLayoutParams().height = (int) Utility.getDimension(mContext, R.dimen.delete_icon_size);
        	holder.ivArrow.getLayoutParams().width = (int) Utility.getDimension(mContext, R.dimen.delete_icon_size);
        	holder.ivArrow.setClickable(true);
        	// Receives the list displayed at bind time plus this row's view, position, serial,
        	// type and table id.
        	holder.ivArrow.setOnClickListener(new DeleteListener(mContext, this, itemDeleteListener, mFilterDataList, holderView, position, 
        			unique_serial, type, mFromTable));
        }
        return holderView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.BaseAdapter#getCount()
     */
    @Override
    public int getCount() {
        Logs.d("getCount called");
        // A null list counts as empty rather than throwing.
        return mFilterDataList != null ? mFilterDataList.size() : 0;
    }

    @Override
    public IcdDataModal getItem(final int position) {
        Logs.d("getItem called");
        return mFilterDataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        Logs.d("getItemId called");
        // Ids are positions in the displayed list, so an item's id changes when filtering moves
        // it.
        return position;
    }

    @Override
    public Filter getFilter() {
        Logs.d("getFilter called");
        return mFilter;
    }
    
    /**
     * Set id of the table from which data is being loaded
     * @param fromTable
     */
    public void fromTable(final int fromTable){
    	Logs.d("From table " + fromTable);
    	this.mFromTable = fromTable;
    }
    
    /**
     * Get filtered list
     * @return
     */
    public List<IcdDataModal> getFilterList(){
    	Logs.d("To get the filtered list");
    	// After a non-empty search this is a new list separate from the full data; after an empty
    	// search it is the full list itself.
    	return this.mFilterDataList;
    }

    /**
     * Get filter complete delegate on perform result
     */
    private void onFilterCompleteListener() {
        Logs.d("Filter complete listner called on publish result");
        // Only reached from publishResults after the listener was checked for null.
        filterCompListener.onFilterComplete();
    }
    
    /**
     * Set views from layout to view holder
     * @param convertView
     */
	private void setViewHolder(final View convertView) {
		Logs.d("View holder set.");
		final ViewHolder holder = new ViewHolder();
		holder.llDataCell = (LinearLayout) convertView.findViewById(R.id.llDataCell);
		holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
		holder.tvId.setTextSize(fontSizeId);
		holder.tvCode = (TextView) convertView.findViewById(R.id.tvCode);
		holder.tvCode.setTextSize(fontSizeCode);
		holder.tvShortDescrptn = (TextView) convertView
				.findViewById(R.id.tvShortDescrptn);
		holder.tvShortDescrptn.setTextSize(fontShortDesc);
		holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
		// Fresh holders start with the flag cleared; getView reinflates only rows whose flag is
		// true.
		holder.needInflate = false;
		convertView.setTag(holder);
	}

	/**
	 * Get font size from preference.
	 */
	private void getFontSize() {
		// Categories 0, 1 and 2 map to growing sizes; any other value matches no case and leaves
		// all three sizes at 0.
		int fontCategory = SettingChangeManager.getInstance(mContext)
				.getFontSize();
		switch (fontCategory) {
		case 0:
			fontSizeId = Utility.getDimension(mContext, R.dimen.small_txt_size);
			fontSizeCode = Utility.getDimension(mContext,
					R.dimen.xsmall_txt_size);
			fontShortDesc = Utility.getDimension(mContext,
					R.dimen.xsmall_txt_size);
			break;
		case 1:
			fontSizeId = Utility
					.getDimension(mContext, R.dimen.medium_font);
			fontSizeCode = Utility.getDimension(mContext,
					R.dimen.normal_txt_size);
			fontShortDesc = Utility
					.getDimension(mContext, R.dimen.medium_font);
			break;
		case 2:
			fontSizeId = Utility.getDimension(mContext, R.dimen.large_txt_size);
			fontSizeCode = Utility
					.getDimension(mContext, R.dimen.small_txt_size);
			fontShortDesc = Utility.getDimension(mContext,
					R.dimen.Xlarge_txt_size);
			break;
		}
	}
    
    /*
     * Filter class resonsible to perform filtering operation on ArrayList
     * containing data to search and stores filtered result in another
     * mFilterDataList.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            Logs.d("perform filterning called");
            final String constraintStr = constraint != null ? constraint.toString().trim()
                    .toLowerCase(Locale.getDefault()) : "";
            final FilterResults result = new FilterResults();

            if (constraint != null && constraint.toString().length() > 0) {
                final ArrayList<IcdDataModal> filterItems = new ArrayList<IcdDataModal>();

                // Locks on this filter object while the full list is read.
                synchronized (this) {
                    for (int i = 0; i < mIcdDataList.size(); i++) {
                        final IcdDataModal icdDataModal = mIcdDataList.get(i);
                        final String shortDesc = icdDataModal.getShortDesc();
                        // Both description and code are lowercased with the default locale, so
                        // neither may be null for any item.
                        final String icdCode = icdDataModal.getIcdCode();
                        // match on short description or ICD code
                        if (shortDesc.toLowerCase(Locale.getDefault()).contains(constraintStr) 
                        		|| icdCode.toLowerCase(Locale.getDefault()).contains(constraintStr)) {
                            filterItems.add(icdDataModal);
                        }
                    }
                    result.count = filterItems.size();
                    result.values = filterItems;
                }
            } else {
                synchronized (this) {
                    result.count = mIcdDataList.size();
                    // An empty or null search publishes the full list itself, not a copy, so
                    // displayed and full data become the same object again.
                    result.values = mIcdDataList;
                }
            }
            return result;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.widget.Filter#publishResults(java.lang.CharSequence,
         * android.widget.Filter.FilterResults)
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint,
                final FilterResults results) {
            Logs.d("on filter publish result");
            if (results.values != null) {
                mFilterDataList = (List<IcdDataModal>) results.values;
                IcdDataAdapter.this.notifyDataSetChanged();
                // get filter complete listener
                if (filterCompListener != null) {
                    onFilterCompleteListener();
                }
            }
        }
    }
    
}

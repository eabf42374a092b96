package com.fentevex.intr.icd.components;

import com.fentevex.intr.icd.modal.IcdDataModal;

import java.util.List;

/**
 * Class SearchCompleteListener is call back which is called after searching the icd details
 * from both the database
 */
public interface SearchCompleteListener {
	/**
	 * called when the search is complete
	 *
	 * @param icdDataList  list of icd from the database
	 * @param blankViewType  0 for a result, else the code of the blank list's message
	 * @param selectedTable  table searched: 1 icd data, 2 favorite, 3 recent
	 */
	void onSearchComplete(List<IcdDataModal> icdDataList, int blankViewType, int selectedTable);
}

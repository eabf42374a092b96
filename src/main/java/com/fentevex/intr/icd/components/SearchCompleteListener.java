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
	 * @param icdDataModes  list of icd from the database
	 */
	void onSearchComplete(List<IcdDataModal> icdDataModes, int searchListEmptyVisibility, int searchTextVisibility);
}

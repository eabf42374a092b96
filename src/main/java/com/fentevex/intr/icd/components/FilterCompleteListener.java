package com.fentevex.intr.icd.components;

/**
 * Class FilterCompleteListener is call back which is used to get filtered icd data from
 * Filter Activity to Main Activity
 */
public interface FilterCompleteListener {

	/**
	 * Determines the completion of filter
	 */
	void onFilterComplete();
}

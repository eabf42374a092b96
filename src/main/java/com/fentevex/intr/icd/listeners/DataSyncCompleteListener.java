package com.fentevex.intr.icd.listeners;

/**
 * Callback for completion of data sync.
 * 
 */
public interface DataSyncCompleteListener {

	/**
	 * Called when the data sync is complete.
	 */
	public void onDataSyncComplete();

}

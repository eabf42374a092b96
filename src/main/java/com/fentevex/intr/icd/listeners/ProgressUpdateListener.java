/*
 * Callback that reports progress as a current count out of a total.
 */
package com.fentevex.intr.icd.listeners;

/**
 * Progress update listener 
 */
public interface ProgressUpdateListener {
	
	/**
	 * Implementations get both values, so they can show progress as a fraction or a percentage.
	 */
	public void onProgressChange(int current,int total);

}

/*
 * Callback with a single method that is called when the settings dialog's submit action is
 * clicked.
 */
package com.fentevex.intr.icd.listeners;

public interface SettingDialogSubmitListener {
	
	public void onDialogSubmitClick();

}

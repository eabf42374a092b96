/*
 * Mutable holder pairing an int icon id with a name for one menu entry; the setters let either
 * value change after construction.
 */
package com.fentevex.intr.icd.modal;

public class RightMenuModal {
	private int appIconId;
	private String appIconName;

	public RightMenuModal(final int appIconId, final String appIconName) {

		this.appIconId = appIconId;
		this.appIconName = appIconName;
	}

	public int getAppIconId() {
		return appIconId;
	}

	public void setAppIconId(final int appIconId) {
		this.appIconId = appIconId;
	}

	public String getAppIconName() {
		return appIconName;
	}

	public void setAppIconName(final String appIconName) {
		this.appIconName = appIconName;
	}
}

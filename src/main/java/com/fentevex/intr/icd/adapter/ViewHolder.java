/*
 * Holds one ICD row's looked-up views for reuse; needInflate tells the adapter to inflate a fresh
 * row instead.
 */
package com.fentevex.intr.icd.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {

	public transient LinearLayout llDataCell;

	public transient TextView tvId;

	public transient TextView tvCode;

	public transient TextView tvShortDescrptn;
	
	public transient ImageView ivArrow;
	
	public transient boolean needInflate;
}

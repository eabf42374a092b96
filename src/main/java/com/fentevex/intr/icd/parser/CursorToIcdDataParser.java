package com.fentevex.intr.icd.parser;

import android.database.Cursor;

import com.fentevex.intr.icd.modal.IcdDataModal;
import com.valvovio.table.Columns;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rows of a cursor over icd_data's columns (unique_serial, type, icd_code, short_desc,
 * long_desc) into IcdDataModal objects. The caller closes the cursor.
 */
public class CursorToIcdDataParser {

	public List<IcdDataModal> parseCursor(Cursor cursor) {
		Logs.d("parse cursor");
		List<IcdDataModal> icdDataList = new ArrayList<IcdDataModal>();
		int serialIndex = cursor.getColumnIndexOrThrow(Columns.COL_UNIQUE_SERIAL);
		int typeIndex = cursor.getColumnIndexOrThrow(Columns.COL_TYPE);
		int codeIndex = cursor.getColumnIndexOrThrow(Columns.COL_ICD_CODE);
		int shortIndex = cursor.getColumnIndexOrThrow(Columns.COL_SHORT_DESC);
		int longIndex = cursor.getColumnIndexOrThrow(Columns.COL_LONG_DESC);
		while (cursor.moveToNext()) {
			icdDataList.add(new IcdDataModal(cursor.getInt(serialIndex),
					cursor.getString(codeIndex), cursor.getInt(typeIndex),
					cursor.getString(shortIndex), cursor.getString(longIndex)));
		}
		return icdDataList;
	}
}

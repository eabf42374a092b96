package com.valvovio.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.parser.CursorToIcdDataParser;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/** 
 * Purpose of this table is to fetch data to and from mapped tables 
 *
 */

public class MappedData {

	private static final transient String TABLE_ICD9_TO_ICD10_MERGED="icd9_to_icd10_mapping";
	private static final transient String TABLE_ICD10_TO_ICD9_MERGED = "icd10_to_icd9_mapping";
	
	// Database object
	private final transient SQLiteDatabase mDatabase;
	
	/**
	 * Constructor
	 * 
	 * @param database
	 */
	public MappedData(SQLiteDatabase database) {
		Logs.d("constructor");
		mDatabase = database;
	}
	
	/**
	 * Return a list of Icd10 object according to Icd9 code.
	 * 
	 * @param icd9code
	 * @return List of Icd10
	 */
	public synchronized List<IcdDataModal> getMappedIcd10List(String icd9code) {
		List<IcdDataModal> icdDataList = new ArrayList<IcdDataModal>();
		// Type 1 limits results to ICD-10 rows of icd_data, and the subquery collects every ICD-10
		// code mapped to this ICD-9 code. With IN, a code listed twice in the mapping still yields
		// its icd_data row once.
		String query = "SELECT unique_serial,type,icd_code,short_desc,long_desc FROM icd_data WHERE type = 1 " +
				"AND icd_code IN (SELECT icd_10 FROM icd9_to_icd10_mapping WHERE icd_9 = ?)";
		// The code is bound as an argument, not pasted into the SQL. String.valueOf turns a null
		// code into the text "null", which matches no real code.
		Cursor cursor = mDatabase.rawQuery(query, new String[] { String.valueOf(icd9code) });
		CursorToIcdDataParser cursorParser = new CursorToIcdDataParser();
		icdDataList.addAll(cursorParser.parseCursor(cursor));
		// Close only after parsing, since the parser reads from this cursor.
		cursor.close();
		return icdDataList;
	}
	
	/**
	 * Return a list of Icd9 object according to Icd10 code.
	 * 
	 * @param icd10code
	 * @return List of Icd9
	 */
	public synchronized List<IcdDataModal> getMappedIcd9List(String icd10code) {
		List<IcdDataModal> icdDataList = new ArrayList<IcdDataModal>();
		// Same as getMappedIcd10List, but with type 0 and the reverse mapping table, so ICD-9 rows
		// are returned.
		String query = "SELECT unique_serial,type,icd_code,short_desc,long_desc FROM icd_data WHERE type = 0 " +
				"AND icd_code IN (SELECT icd_9 FROM icd10_to_icd9_mapping WHERE icd_10 = ?)";
		Cursor cursor = mDatabase.rawQuery(query, new String[] { String.valueOf(icd10code) });
		CursorToIcdDataParser cursorParser = new CursorToIcdDataParser();
		icdDataList.addAll(cursorParser.parseCursor(cursor));
		cursor.close();
		return icdDataList;
	}
}

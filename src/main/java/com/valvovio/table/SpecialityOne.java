/*
 * Reads the speciality table through a database handle given at construction: one method turns
 * every row into a code and name SpecialityModal, the other looks up a single name by code. Both
 * methods are synchronized on the instance, so calls through one object run one at a time.
 */
package com.valvovio.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.modal.SpecialityModal;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose of this table is to maintain 1st list of speciality in GUI.
 * 
 * 
 */
public class SpecialityOne {
	
	/**
	 * Public so that Version3 can insert rows into the same table.
	 */
	public static final String TABLE_SPEC_ONE = "speciality";
	//Database object
	private final transient SQLiteDatabase mDatabase;
	
	/**
	 * Constructor
	 * 
	 * @param database
	 */
	public SpecialityOne(SQLiteDatabase database) {
		Logs.d("constructor");
		mDatabase = database;
	}
	
	/**
	 * Return list of Speciality.
	 * 
	 * @return List of Speciality
	 */
	public synchronized List<SpecialityModal> getSpecialityOneList() {
		Logs.d("speciality one list fetched");
		List<SpecialityModal> specialityList= new ArrayList<SpecialityModal>();
		
		// Rows are read by position, so index 0 must stay code and 1 name.
		String[] columns = {"code","name"};
		Cursor cursor = mDatabase.query(TABLE_SPEC_ONE, columns, null, null, null, null, null);
		// An empty table gives an empty list, not null.
		if(cursor != null && cursor.getCount() > 0){
		cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
			String mCode = cursor.getString(0);
			String specialityName = cursor.getString(1);
			specialityList.add(new SpecialityModal(mCode, specialityName));
			cursor.moveToNext();
			}
		}
		cursor.close();
		return specialityList;
	}
	
	/**
	 * Return Speciality_name from the code.
	 * 
	 * @param code
	 * @return Speciality_name
	 */
	public synchronized String getSpecialityName(String code) {
		Logs.d("speciality name fetched where speciality_code = "+ code);
		String specialityName = null;
		String[] columns = { "name" };
		String whereClause = "code" + "  =?";
		String[] whereArgs = { code };
		Cursor cursor = mDatabase.query(TABLE_SPEC_ONE, columns, whereClause, whereArgs, null, null, null);
		// No match returns null; if several rows share the code, the first row's name is used.
		if(cursor != null && cursor.getCount() > 0 ){
			cursor.moveToFirst();
			specialityName = cursor.getString(0);
		}
		cursor.close();
		return specialityName;
	}

}

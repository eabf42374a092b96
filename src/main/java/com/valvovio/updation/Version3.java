package com.valvovio.updation;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.activity.R;
import com.valvovio.table.Columns;
import com.valvovio.table.SpecialityOne;
import com.telterex.logs.Logs;

/** purpose of this class is to update version according to database
 * 
 *
 */

public class Version3 implements Columns {
	
	/**
	 * add favorite status field with version update
	 * 
	 * @param myDataBase
	 */
	public void addFavStatusField(SQLiteDatabase myDataBase){
		Logs.d("To add favorite status field");
		// ADD COLUMN fails if is_server_send already exists, so this must run only once per
		// database. Existing favorite rows get 0 through the DEFAULT.
		myDataBase.execSQL(new StringBuilder()
								.append("ALTER TABLE ")
								.append("favorite")
								.append(" ADD COLUMN ")
								.append("is_server_send")
								.append(" Integer DEFAULT 0;")
								.toString());
	}
	
	/**
	 * Insert chiropractor field to speciality table
	 * 
	 * @param context
	 * @param myDataBase
	 */
	public void insertChiroPractorField(Context context , SQLiteDatabase myDataBase){
		Logs.d("To insert chiropractor field");
		// The code and name come from string resources, so the row matches whatever the app's
		// resources define. A rejected insert returns -1 rather than throwing.
		ContentValues values =  new ContentValues();
		values.put("code", context.getResources().getString(R.string.chiropractor_code));
		values.put("name", context.getResources().getString(R.string.chiropractor_name));
		myDataBase.insert(SpecialityOne.TABLE_SPEC_ONE, null, values);
	}
	
}

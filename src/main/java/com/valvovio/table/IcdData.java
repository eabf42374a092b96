/*
 * Searches the icd_data table for entries whose short description, long description or code
 * contains the search text, and returns IcdDataModal objects sorted by short description.
 */
package com.valvovio.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.parser.CursorToIcdDataParser;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

public class IcdData {
	 public static final String TABLE_ICD_DATA = "icd_data";
	private transient final SQLiteDatabase mDatabase;
	  
	public IcdData(SQLiteDatabase database) {
		Logs.d("constructor");
		this.mDatabase = database;
	}
	public synchronized List<IcdDataModal> getIcdDetail(String searchStr ,int type) {
		Logs.d("get icd detail");
		Cursor cursor;
		List<IcdDataModal> icdDataList=new ArrayList<IcdDataModal>();
		String sortByOrder = Columns.COL_SHORT_DESC + " ASC ";
		String[] columns = new String[] { 
				Columns.COL_UNIQUE_SERIAL,
				Columns.COL_TYPE,
			    Columns.COL_ICD_CODE,
				Columns.COL_SHORT_DESC,
				Columns.COL_LONG_DESC
			};
			
			// The text is trimmed and wrapped in %, so "  asthma " becomes "%asthma%"; a null
			// searchStr throws here.
			String searchString= "%" + searchStr.trim() + "%";
			// Type 10 searches short_desc, long_desc and icd_code, sorted by short_desc. Other
			// types search the same columns within that type.
			if(type == 10) {
					String where = Columns.COL_SHORT_DESC + " LIKE ?"
							+ " OR " + Columns.COL_LONG_DESC + " LIKE ?"
							+ " OR " + Columns.COL_ICD_CODE + " LIKE ?";
				    String[] whereArgs = new String[] { searchString,
															searchString, 
															searchString };
				   // The last null is the row limit, so every match is returned.
				   cursor = mDatabase.query(TABLE_ICD_DATA, columns, where,
																 whereArgs, null, null, sortByOrder,
																 null);
			}
			else
			{
			    String[] whereArgs = new String[] { String.valueOf(type), searchString, searchString, searchString };
			   // The parentheses make the type filter cover all three LIKE tests. Without them,
			   // AND binds tighter than OR, and only the short_desc match would be held to the
			   // type.
			   cursor = mDatabase.rawQuery("SELECT unique_serial,type,icd_code,short_desc,long_desc FROM icd_data WHERE type = ? AND (short_desc LIKE ? OR long_desc LIKE ? OR icd_code LIKE ?) ORDER BY short_desc ASC",
			   		                                 whereArgs);
				
			
			}
			
			// The parser builds the result list, and the cursor is closed right after.
			CursorToIcdDataParser parser=new CursorToIcdDataParser();
			icdDataList=parser.parseCursor(cursor);
			cursor.close();
			return icdDataList;

	}
}

/*
 * Reads and writes the credentials table through a SQLiteDatabase that the caller supplies.
 * Inserts and updates fill two specialities, an email and a practice name from an
 * AccntDetailModal. user_id picks the rows to update and comes back when the details are read.
 * Each method is synchronized on the instance, so calls through one object run one at a time, but
 * other objects sharing the same database are not held back by it.
 */
package com.valvovio.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.telterex.logs.Logs;

public class AccountCredentials {
	 public static final String TABLE_CREDENTIALS = "credentials";
	 private transient final SQLiteDatabase mDatabase;
	 
	 public AccountCredentials(SQLiteDatabase database) {
			Logs.d("Constructor");
			this.mDatabase = database;
		}
	 
	 /**
	  * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails;
	  * user_id is not set by this insert.
	  */
	 public synchronized long insertCredentials(AccntDetailModal accuntDetail) {
			Logs.d("Insert Credentials");
		
			ContentValues values = new ContentValues();
			values.put(Columns.COL_SPEC_1, accuntDetail.getSpeciality1());
			values.put(Columns.COL_SPEC_2, accuntDetail.getSpeciality2());
			values.put(Columns.COL_EMAIL, accuntDetail.getEmail());
			values.put(Columns.COL_PRACTICE_NAME, accuntDetail.getPracticeName());
			
			return mDatabase.insert(TABLE_CREDENTIALS, null, values);
			
		}
	 /**
	  * Overwrites the four detail columns of every row whose user_id matches and returns how many
	  * rows changed, 0 when none match.
	  */
	 public synchronized long upDateCredentials(int userId ,AccntDetailModal accuntDetail) {
			Logs.d("update credentials");
			String where = Columns.COL_USER_ID + " = ?";
			String[] whereArgs = new String[] { String.valueOf(userId) };
			
			ContentValues values = new ContentValues();
			values.put(Columns.COL_SPEC_1, accuntDetail.getSpeciality1());
			values.put(Columns.COL_SPEC_2, accuntDetail.getSpeciality2());
			values.put(Columns.COL_EMAIL, accuntDetail.getEmail());
			values.put(Columns.COL_PRACTICE_NAME, accuntDetail.getPracticeName());
			
			return mDatabase.update(TABLE_CREDENTIALS, values, where, whereArgs);
			
		}
	 
	 /**
	  * Counts all rows by fetching one column with no filter; the cursor is closed before the
	  * count is returned.
	  */
	 public synchronized int  getCredentialsCount() {
			Logs.d("credentials count");
			String[] columns = new String[] { Columns.COL_SPEC_1 };
			Cursor cursor = mDatabase.query(TABLE_CREDENTIALS, 		// Table Name
																	// to query
							columns, 									// columns
																	// to
																	// return
							null, 									// columns
																	// for the
																	// WHERE
																	// clause
							null, 									// values
																	// for the
																	// WHERE
																	// clause
							null, 									// Group by
																	// row
							null, 									// Filter by
																	// row
							null); 									// Sort Order

			int count=cursor.getCount();
			cursor.close();
			return count;
	 }
	 
	 /**
	  * Returns every row with its user_id and four detail columns; the cursor is left open, so the
	  * caller must close it.
	  */
	 public synchronized Cursor getCredentialsDetail() {
			Logs.d("get credentials detail ");
			String[] columns = new String[] { 
					Columns.COL_USER_ID ,
					Columns.COL_SPEC_1,
					Columns.COL_SPEC_2,
					Columns.COL_EMAIL,
					Columns.COL_PRACTICE_NAME
					 };
			Cursor cursor = mDatabase.query(TABLE_CREDENTIALS, 						// Table Name
																		// to query
							columns, 												// columns
																		// to
																		// return
							null, 										// columns
																		// for the
																		// WHERE
																		// clause
							null, 											// values
																		// for the
																		// WHERE
																		// clause
							null, 										// Group by
																		// row
							null, 												// Filter by
																		// row
							null); 	
			return cursor;
	 }
	
}

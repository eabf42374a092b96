package com.valvovio.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.parser.CursorToIcdDataParser;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose of this table is to maintain recent triggered list [ if we are inserting an exsisting item, 
 * the previous row will be deleted and the item inserted again ] 
 * 
 *
 */
public class Recent {
	
	private static final String TABLE_RECENT = "recent";
	private static final String JOIN_TABLE_1 = "icdTAble";
	private static final String JOIN_TABLE_2 = "recTAble";
	
	private final transient SQLiteDatabase mDatabase; 
	
	/**
	 * Contructor
	 * 
	 * @param database
	 */
	public Recent(SQLiteDatabase database) {
		Logs.d("constructor");
		mDatabase = database;
	}
	
	/**
	 * Return list of Icd according to the search type.
	 * 
	 * @param search_type
	 * @return List of recent Icd
	 */
	public synchronized List<IcdDataModal> getRecentList(int search_type ) {
		Logs.d("to get recent list");
		List<IcdDataModal> recDataList = new ArrayList<IcdDataModal>();
		String[] whereArgs = { String.valueOf(search_type) };
		
		String query;
		Cursor cursor;
		
		if(search_type == 10){
			// The inner join returns only recent rows whose unique_serial equals an icd_data
			// rowid. Recent entries without a matching row are left out.
			query = "SELECT icd_data.unique_serial, icd_data.type, icd_data.icd_code, icd_data.short_desc, icd_data.long_desc from icd_data INNER JOIN  recent\n ON icd_data.rowid=recent.unique_serial ORDER BY recent.ID DESC";
			cursor = mDatabase.rawQuery(query,null);
		}
		else{
			query = "SELECT icd_data.unique_serial, icd_data.type, icd_data.icd_code, icd_data.short_desc, icd_data.long_desc from icd_data INNER JOIN  recent\n ON icd_data.rowid=recent.unique_serial WHERE recent.type = ? ORDER BY recent.ID DESC";
			cursor = mDatabase.rawQuery(query,whereArgs);
		}

		CursorToIcdDataParser cursorParser = new CursorToIcdDataParser();
		recDataList.addAll(cursorParser.parseCursor(cursor));
		cursor.close();
		return recDataList;
	}
	
	/**
	 *  Insert new recent item; an exsisting item is deleted first and inserted again.
	 *   
	 * @param unique_serial
	 * @param type
	 */
	public synchronized void insertRecentItem(int unique_serial , int type ) {
		Logs.d("Recent item validation check (If row size > 25 then first item will be deleted and then new item inserted, and if same row already exsist it will come on the top after deleting exsisting row)");
		// The delete must come first. deleteExsisting removes every row with this unique_serial,
		// so running it after the insert would also remove the new row. Deleting and then
		// inserting gives the item a new row instead of a duplicate.
		if(isRecentExsist(unique_serial,type)){
				deleteExsisting(unique_serial,type);
				insertInRecent(unique_serial,type);
		}
		else{
				insertInRecent(unique_serial,type);
			}
		
	}
	
	/**
	 *  New recent item inserted.
	 *  
	 * @param unique_serial,type
	 * @return new row id
	 */
	private synchronized long insertInRecent(int unique_serial , int type ) {
		Logs.d("New recent item inserted");
		ContentValues values = new ContentValues();
	
		values.put("unique_serial", unique_serial);
		values.put("type", type);
		// insert returns the new row id, or -1 if SQLite rejects the row, without throwing.
		long insertRow = mDatabase.insert(TABLE_RECENT, null ,values);
		return insertRow;
	}
	
	/**
	 * delete exsisting recent item.
	 * 
	 * @param unique_serial
	 * @param type
	 */
	private synchronized void deleteExsisting(int unique_serial , int type) {
		Logs.d("delete exsisting");
		// This matches on unique_serial alone, so every recent row for the item is removed.
		String whereClause = "unique_serial" + " =?" ;
		String whereArgs[] = {
				String.valueOf(unique_serial)
				};
		mDatabase.delete(TABLE_RECENT, whereClause, whereArgs);	
	}
	
	/**
	 * Delete first item / first row from recent
	 * 
	 * @param type
	 */
	public synchronized void deleteFirstItem(int type) {
		Logs.d("first row deleted");
		// The subquery picks the single row with the smallest ID, and the type test applies to
		// that row only. If the oldest row has a different type, nothing is deleted. type is an
		// int, so concatenating it adds no quoting issue.
		String query = " DELETE FROM "
				+ TABLE_RECENT
				+ " where ID in (SELECT "
				+ "ID"
				+ " FROM "
				+ TABLE_RECENT
				+ " ORDER BY "
				+ "ID" + " LIMIT 1 )AND type = " + type;
		mDatabase.execSQL(query);
	}
	
	/**
	 * Delete single item from recent.
	 * 
	 * @param unique_serial
	 * @param type
	 */
	public synchronized void deleteRecent(int unique_serial , int type) {
		Logs.d("recent's row is deleted where unique_serial = "+unique_serial+ " AND "+" type = "+type);
		String whereClause = "unique_serial" + " =?" ;
		String whereArgs[] = {
				String.valueOf(unique_serial)
				};
		mDatabase.delete(TABLE_RECENT, whereClause, whereArgs);	
	}
	
	/**
	 * Check for recent exsistency
	 * 
	 * @param unique_serial
	 * @param type
	 * @return true if exsists else false
	 */
	private synchronized boolean isRecentExsist(int unique_serial , int type) {
		Logs.d("to check recent exsist or not");
		boolean exsist = false;
		String selection = "unique_serial" + " =?";
		String[] selectionArgs = { 
				String.valueOf(unique_serial) 
				};
		Cursor cursor = mDatabase.query(TABLE_RECENT, null, selection, selectionArgs
				, null, null, null);
		// Any matching row counts as existing, whether there is one row or several.
		if(cursor != null && cursor.getCount() > 0){
			exsist = true;
		}
		cursor.close();
		return exsist;
	}
	
	/**
	 * Delete items from recent where string exsist at start, end or in center
	 * 
	 * @param stRecString
	 * @param type
	 */
	public synchronized void deleteLikeRecent(String stRecString , int type) {
		Logs.d("delete like(where STRING exsist at start, end or in center ) recent");
		// The text is bound as a parameter and wrapped in % on both sides, so it matches anywhere
		// in short_desc. A % or _ inside the text still acts as a LIKE wildcard. Only recent rows
		// of the given type are removed.
		String query = "DELETE FROM "
				+ Recent.TABLE_RECENT + " WHERE "
				+ "unique_serial"
				+ " in (select "
				+ "unique_serial"
				+ " from "
				+ "icd_data"
				+ " where "
				+ "short_desc"
				+ " LIKE '%' || ? || '%' ) AND "
				+ "type"
				+ " = "
				+ type;
		// String.valueOf turns a null search string into the literal text "null".
		mDatabase.execSQL(query, new Object[] { String.valueOf(stRecString) });
	}
	
	/**
	 * delete recent table.
	 * 
	 * @param type
	 */
	public synchronized void deleteAllRecent(int type) {
		Logs.d("delete all recent list");
		String query;
		if(type == 10){
			query = new StringBuilder()
			.append("DELETE FROM ")
			.append(Recent.TABLE_RECENT)
			.toString() ;
		}
		else{
			query = new StringBuilder()
			.append("DELETE FROM ")
			.append(Recent.TABLE_RECENT)
			.append(" WHERE type = ?")
			.toString() ;
		}
		// Type 10 removes every row in recent; another type removes only its own rows.
		mDatabase.execSQL(query, type == 10 ? new Object[0] : new Object[] { type });
	}
}

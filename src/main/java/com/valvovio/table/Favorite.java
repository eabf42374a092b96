/*
 * Keeps the favorite list of ICD entries and tracks each row's sync state in is_server_send. Rows
 * added locally keep the column default, "1" marks rows stored from a server list, and "2" marks
 * rows removed but still present. insertOrDelFavItem toggles a favorite, flags the change in
 * LocalChangeManager and asks PostDataHelper to post. Removed rows stay hidden from lists and
 * existence checks until deleteFavoritePermanent deletes them or a new insert of the same serial
 * clears them. A type of 10 stands for all types.
 */
package com.valvovio.table;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.modal.FavoriteModal;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.parser.CursorToIcdDataParser;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

public class Favorite {
	
	
	 public static final String TABLE__FAVORITE = "favorite";
	 private transient final SQLiteDatabase mDatabase;
	  
	 private static final String JOIN_TABLE_1 = "icdTAble";
	 private static final String  JOIN_TABLE_2 = "favTAble";
	
	public Favorite(SQLiteDatabase database) {
		Logs.d("constructor");
		this.mDatabase = database;
	}
	
	public synchronized List<IcdDataModal> getFavoriteList(int type) {
		Logs.d("favorite list fetched");
		List<IcdDataModal> icdDataList=new ArrayList<IcdDataModal>();
		Cursor cursor;
		// The join takes icd_data.rowid as the favorite's unique_serial. Favorites marked "2"
		// (removed) are left out.
		String JOINS= "SELECT icd_data.unique_serial, icd_data.type, icd_data.icd_code, icd_data.short_desc, icd_data.long_desc from icd_data INNER JOIN  favorite\n" +
		    "ON icd_data.rowid=favorite."+ "unique_serial" +" WHERE "; 
		
		// Type 10 lists favorites of every type; any other value also filters on favorite.type, so
		// type 9 binds "9" then "2".
		if(type == 10) {
			String[] whereArgs = new String[] {"2"};
			cursor=mDatabase.rawQuery(JOINS + "favorite.is_server_send != ?", whereArgs);
		}
		else {
			String[] whereArgs = new String[] {String.valueOf(type) ,"2"};
			cursor=mDatabase.rawQuery(JOINS + "favorite.type = ? AND favorite.is_server_send != ?", whereArgs);
		}
		
		 // The parser turns the joined rows into IcdDataModal objects, and the cursor is closed
		 // once parsing is done.
		 CursorToIcdDataParser parser=new CursorToIcdDataParser();
		 icdDataList=parser.parseCursor(cursor);
		 cursor.close();
		return icdDataList;
		
	}
	
	
	
	/**
	 * Matching is by serial only. A row marked "2" (removed) does not count.
	 */
	public synchronized boolean isFavoriteExist(int unique_serial ,int type ) {
		Logs.d("checking favorite list exist or not");
		boolean isExist = false;
		
		String[] columns = new String[] { Columns.COL_UNIQUE_SERIAL };
		String where = Columns.COL_UNIQUE_SERIAL + " =? AND " + Columns.COL_IS_SERVER_SEND + " != ?";
		String[] whereArgs = new String[] {unique_serial+"", "2"};
		 Cursor cursor = mDatabase.query(
				   TABLE__FAVORITE, columns, where,
				   whereArgs, null, null, null);
		 
		 
		 
		 // A single row that is not marked removed is enough for the serial to count as a
		 // favorite.
		 if (cursor != null && cursor.getCount() > 0) {
			     isExist = true;
		 }
		 cursor.close();
		
		return isExist;

	}
	
	
	/**
	 * Toggles a favorite. An existing serial is marked removed and the method returns false. A new
	 * serial is inserted, and the method returns true only if that insert succeeded. For example,
	 * serial 42 is first inserted with true returned, and a second call marks it "2" and returns
	 * false. Either way, the method ends by asking PostDataHelper to post behind a wait dialog.
	 */
	public synchronized boolean insertOrDelFavItem( Activity mContext ,int unique_serial ,int type) {
		Logs.d("Delete or Insert favorite item");
		boolean status = false ;
		
			if (isFavoriteExist(unique_serial, type)) {
					   // The row stays in the table marked "2", so getAllUnsentData(2) can still
					   // find it.
					   updateStatusOfFav(unique_serial ,type, "2");
						// local change true of pending favorite delete
					   LocalChangeManager.getInstance(mContext).setFavoriteDeleted(true);
					
				} else {	
						// A removed row ("2") of this code gives way to the new one.
						mDatabase.delete(TABLE__FAVORITE, Columns.COL_UNIQUE_SERIAL + " =? AND " + Columns.COL_IS_SERVER_SEND + " = ?", new String[] { unique_serial + "", "2" });
						ContentValues values = new ContentValues();
					
							values.put(Columns.COL_UNIQUE_SERIAL, unique_serial);
							values.put(Columns.COL_TYPE, type);
						// is_server_send takes its column default (0, not yet sent).
						long rowId = mDatabase.insert(TABLE__FAVORITE, null, values); 
						// local change true of pending favorite insertion
						if(rowId  != -1) {
						LocalChangeManager.getInstance(mContext).setFavoriteInserted(true);
						status = true;
					}
				}
			PostDataHelper.getInstance(mContext).checkAndPost(Utility.getWaitDialog(mContext));
			return status;
	}
	
	/**
	 * Sets the status on every row with this serial, whatever its type, because type is not part
	 * of the filter.
	 */
	public synchronized  void updateStatusOfFav(int unique_serial ,int type ,String status ) {
		Logs.d("Update status of favorite");
		String where  = Columns
				.COL_UNIQUE_SERIAL + " =?";
		String[] whereArgs = new String[] { unique_serial + "" };
		
		ContentValues values = new ContentValues();
		values.put(Columns.COL_IS_SERVER_SEND,status);
		
		mDatabase.update(TABLE__FAVORITE, values, where, whereArgs);
	}
	
	public synchronized  void updateStatusOfAllFav(int type ) {
		Logs.d("Update status of all favorite");
		
		  String query = "Update " + TABLE__FAVORITE + " SET " + Columns.COL_IS_SERVER_SEND +" = " + "2";
		  
		// With type 10 the statement has no placeholder, so an empty argument array is passed to
		// match it.
		if(type != 10)
			query =  query + " WHERE " + Columns.COL_TYPE + " = ?";
		   mDatabase.execSQL(query, type != 10 ? new Object[] { type } : new Object[0]);
	}

	public synchronized void updateDeleteStatusOfLikeDesc(String stringLikeDesc ,int type) {
	  Logs.d("delete like(where STRING exist at start, end or in center ) favorite");
	  
	   // Marks removed each favorite of the given type whose serial appears in icd_data with a
	   // short description containing the text.
	   String query = 	"Update "+ TABLE__FAVORITE + " SET " + Columns.COL_IS_SERVER_SEND +" = " +  "2" +" WHERE " +  Columns.COL_UNIQUE_SERIAL + " in (select "+ Columns.COL_UNIQUE_SERIAL +" from " +  IcdData.TABLE_ICD_DATA + " where " +  Columns.COL_SHORT_DESC + " LIKE ? )"+ " AND " + Columns.COL_TYPE +" = " + type;
	   
		 // The text is wrapped in % on both sides, so "flu" becomes "%flu%"; any % or _ in the
		 // text keeps its LIKE meaning.
		 mDatabase.execSQL(query, new Object[] { "%" + stringLikeDesc + "%" });
	}
	
	
	/**
	 * Replaces the server-held rows: every row marked "1" is deleted, then each list item is
	 * inserted marked "1", while local and removed rows are kept.
	 */
	public synchronized void deleteServerSendedAndInsert(List<FavoriteModal> favoriteList) {
		Logs.d("Delete & Insert Server Send");
		try {
			String query = "DELETE FROM "+ TABLE__FAVORITE + " WHERE "+ Columns.COL_IS_SERVER_SEND + " = " + "1"; 
			mDatabase.execSQL(query);
		
			for(int i=0 ;i < favoriteList.size() ;i++) {
					FavoriteModal favModal = favoriteList.get(i);
				
					ContentValues contentValues = new ContentValues();
					contentValues.put(Columns.COL_UNIQUE_SERIAL, favModal.getUnique_serial());
					contentValues.put(Columns.COL_TYPE, favModal.getType());
					contentValues.put(Columns.COL_IS_SERVER_SEND,"1");
					
					 mDatabase.insert(TABLE__FAVORITE, null, contentValues);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, and nothing wraps the delete and inserts in a
			// transaction, so rows changed before a failure stay changed.
			e.printStackTrace();
		}
	}
	
	
	public synchronized List<FavoriteModal> getAllUnsentData(int isServerSend) {
		Logs.d("Get All unsent data");		
		 List<FavoriteModal> favList = new ArrayList<FavoriteModal>();
		 
		// isServerSend is written into the SQL as an integer, so 0, 1 or 2 selects one sync state.
		String query ="SELECT * FROM " +  TABLE__FAVORITE + " WHERE " + Columns.COL_IS_SERVER_SEND + " = " + isServerSend;
		Cursor cursor = mDatabase.rawQuery(query, null);
	
		if(cursor != null && cursor.getCount() > 0) {
			 cursor.moveToFirst();
			 int count = cursor.getCount();
			 for(int i=0 ;i <count; i++) {				 
				 // Columns are read by position from SELECT *, so this depends on the table's
				 // column order.
				 FavoriteModal favModal = new FavoriteModal(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2));
				 favList.add(favModal);
				 cursor.moveToNext();
			 }
			
			
		}
		if(cursor != null)
			cursor.close();
		
		return favList;
	}
	
    /**
     * Deletes every row with the serial, whatever its type or status.
     */
    public synchronized void deleteFavoritePermanent(FavoriteModal favoriteModal) {
		Logs.d("favorite deleted permanently");
		int unique_serial = favoriteModal.getUnique_serial();
		int type = favoriteModal.getType();
		
		String where  =  Columns.COL_UNIQUE_SERIAL +  " =?";
		String[] whereArgs = new String[] { unique_serial + "" };
		mDatabase.delete(TABLE__FAVORITE, where ,whereArgs);
	}
}

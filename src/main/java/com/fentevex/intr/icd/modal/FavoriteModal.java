package com.fentevex.intr.icd.modal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fentevex.intr.icd.parser.ParseFavoriteServerData;
import com.fentevex.intr.icd.utils.HttpHelper;
import com.fentevex.intr.icd.utils.ServiceUrls;
import com.fentevex.intr.icd.utils.UserIdManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/* ************************************************************************
 * Description  - To set and get Favorite Attributes                     **
 **************************************************************************/

public class FavoriteModal {

	private transient int favoriteId;
	private transient Integer uniqueSerial;
	private transient Integer type;

	public FavoriteModal(final int favorite_id, final int unique_serial,
			final int type) {

		this.favoriteId = favorite_id;
		this.uniqueSerial = unique_serial;
		this.type = type;
	}
	
	public FavoriteModal() {
		
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(final int favorite_id) {
		this.favoriteId = favorite_id;
	}

	public Integer getUnique_serial() {
		return uniqueSerial;
	}

	public void setUnique_serial(final int unique_serial) {
		this.uniqueSerial = unique_serial;
	}

	public Integer getType() {
		return type;
	}

	public void setType(final int type) {
		this.type = type;
	}

	/**
	 * Used to send all the Favorite data to the server
	 * @param mContext -- Context
	 * @return	-- if data send to the server successfully .
	 */
	public boolean postFavoriteToServer(final Context mContext) {
		
		Logs.d("Post Favorite To Server");
		boolean isAllFavoriteSent = false;
		try {
			/* Creating & getting url string. */
			String URL = ServiceUrls.POST_FAVORITE_LIST_URL;
			final DbHelper myHelper = new DbHelper(mContext);
			Utility.startSQL(myHelper);
			final SQLiteDatabase mDatabase = Utility.openDatabase(myHelper);
			final Favorite favTable = new Favorite(mDatabase);
			final List<FavoriteModal> favList = getAllUnsentFavoriteList(mContext, favTable);
			int count = favList.size();
			
			for (final FavoriteModal favModal : favList) {
				final List<NameValuePair> nameValuePairs = getNameValuePairs(mContext, favModal);
				
				final String response = HttpHelper.postData(URL, nameValuePairs);
				// Only an answered post counts, so an unreachable server keeps the change for later.
				if (response != null) count--;
				if (response != null
						&& (!response.contains("has already been taken"))) {
					final int unique_serial = favModal.getUnique_serial();
					final int type = favModal.getType();
					favTable.updateStatusOfFav(unique_serial, type, "1");
				}
			}
			Utility.closeDatabase(myHelper, mDatabase);
			if (count <= 0) {
				isAllFavoriteSent = true;
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		return isAllFavoriteSent;
	}

	/**
	 * Used to get all the Favorite data which we are need to sent to server.
	 * @param context -- Context
	 * @param favTable -- Db table
	 * @return  --  All favorite data which Mark as Unsent
	 */
	private List<FavoriteModal> getAllUnsentFavoriteList(final Context context, final Favorite favTable) {
		Logs.d("Get All UnSent Favorite Data");
		return favTable.getAllUnsentData(0);
	}

	/**
	 * Used to create a list of key-value pair of data which we sent to server.
	 * @param mContext -- Context.
	 * @param favoriteModal -- Modal class, used to get all data from the DB  
	 * @return    -- A list of data prepared for sending to server.
	 */
	private static List<NameValuePair> getNameValuePairs(final Context mContext, final FavoriteModal favoriteModal) {
		Logs.d("Get Name Value Pairs");
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

		final int userId = UserIdManager.getInstance(mContext).getUserId();
		nameValuePairs.add(new BasicNameValuePair("favorite[user_id]", "" + userId));
		nameValuePairs.add(new BasicNameValuePair("favorite[unique_serial]","" + favoriteModal.getUnique_serial()));
		nameValuePairs.add(new BasicNameValuePair("favorite[typeicd]", ""+ favoriteModal.getType()));
		return nameValuePairs;
	}

	/**
	 * Used to set the Favorite data returned from server to local DB.
	 * @param mContext -- Context
	 */
	public static void getFavoriteListFromServerInDb(final Context mContext) {
		Logs.d("To get Favorite List from server & save in db");
		try {

			final DbHelper myHelper = new DbHelper(mContext);
			Utility.startSQL(myHelper);
			final int userId = UserIdManager.getInstance(mContext).getUserId();

			final String URL = ServiceUrls.GET_FAVORITE_LIST_URL + userId;
			final String response = HttpHelper.getData(URL);

			final List<FavoriteModal> favoriteList = ParseFavoriteServerData
					.getInstance().getFavoriteList(null, response);
			final SQLiteDatabase mDatabase = Utility.openDatabase(myHelper);
			if (favoriteList != null && favoriteList.size() > 0) {
				final Favorite favoriteTable = new Favorite(mDatabase);
				favoriteTable.deleteServerSendedAndInsert(favoriteList);
			}
			Utility.closeDatabase(myHelper, mDatabase);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used to post deleted favorite data to server.
	 * @param mContext - Context
	 * @return -- sending favorite to server successful or not
	 */
	public boolean postDeleteFavToServer(final Context mContext) {
		
		Logs.d("Post Deleted favorites to server");
		boolean success = false;
		try {
			
			final DbHelper myHelper = new DbHelper(mContext);
			Utility.startSQL(myHelper);
			final SQLiteDatabase mDatabase = Utility.openDatabase(myHelper);
			final Favorite favoriteTable = new Favorite(mDatabase);

			final List<FavoriteModal> favDeletedList = favoriteTable.getAllUnsentData(2);
			if (favDeletedList != null && favDeletedList.size() > 0) {
				final List<NameValuePair> nameValuePairs = getNameValuePairsForDelete(mContext, favDeletedList);
				final String URL = ServiceUrls.POST_DELETE_FAVORITE_URL;
				final String resp = HttpHelper.postData(URL, nameValuePairs);
				if ("TRUE".equalsIgnoreCase(resp)) {
					success = true;
					
					for (final FavoriteModal favorite : favDeletedList) {
						favoriteTable.deleteFavoritePermanent(favorite);
					}
				}
			} 
			Utility.closeDatabase(myHelper, mDatabase);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return success;

	}

	/**
	 * Used to create a list of key-value pair of data, which we need to send to server.
	 * @param mContext -- Context
	 * @param favDeletedList -- list of favorite to be deleted
	 * @return  -- list of key-value pairs in array form.
	 */
	private List<NameValuePair> getNameValuePairsForDelete(final Context mContext, final List<FavoriteModal> favDeletedList) {

		Logs.d("Get name value pairs for delete");
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

		final int userId = UserIdManager.getInstance(mContext).getUserId();

		for (int i = 0; i < favDeletedList.size(); i++) {
			nameValuePairs.add(new BasicNameValuePair("user_id[]", "" + userId));
			nameValuePairs.add(new BasicNameValuePair("unique_serial[]", "" + favDeletedList.get(i).getUnique_serial()));
			nameValuePairs.add(new BasicNameValuePair("typeicd[]", "" + favDeletedList.get(i).getType()));
		}
		return nameValuePairs;
	}

	@Override
	public boolean equals(Object object) {

		boolean result = false;
		
		if(object != null && object.getClass() == this.getClass()) {
			final FavoriteModal favModal = (FavoriteModal) object;
			if(sameValue(this.getUnique_serial(), favModal.getUnique_serial()) && sameValue(this.getType(), favModal.getType())) {
				result = true;
			}
        }
		return result;
	}

	/* Compares two boxed values by value, treating two nulls as equal. */
	private static boolean sameValue(final Integer first, final Integer second) {
		return first == null ? second == null : first.equals(second);
	}
	
	@Override
	public int hashCode() {
		
		int hash = 21;
		hash = hash + this.uniqueSerial.hashCode();
		hash = (7 * hash) + this.type.hashCode();
		return hash;
	}
}

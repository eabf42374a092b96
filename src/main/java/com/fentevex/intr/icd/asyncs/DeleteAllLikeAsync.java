/*
 * Removes or updates rows in either the favorite or the recent table off the UI thread, with a
 * wait dialog shown meanwhile. The constructor builds the helper and the dialog and starts SQL on
 * the helper; doInBackground picks the table from fromTable, and shortDesc decides between an
 * all-rows call and a description-matched call, both scoped by type. Back on the UI thread, a
 * favorite change sets a flag in LocalChangeManager and asks PostDataHelper to post, and then the
 * dialog is dismissed.
 */
package com.fentevex.intr.icd.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.valvovio.table.Recent;
import com.telterex.logs.Logs;

public class DeleteAllLikeAsync extends AsyncTask<Void, Void, Void> {

    private final transient String shortDesc;
    /**
     * Selects the table: 2 is favorite and 3 is recent; any other value opens and closes the
     * database without changes and skips the post step.
     */
    private final transient int fromTable;
    private final transient int type;
    private final transient Activity mContext;
    private final transient DbHelper myHelper;
    private final transient ProgressDialog dialog;

    public DeleteAllLikeAsync(Activity context, String mShortDesc, int mFromTable, int typeSelected) {
        Logs.d("Delete All Constructor called");
        mContext = context;
        shortDesc = mShortDesc;
        fromTable = mFromTable;
        type = typeSelected;
        dialog = Utility.getWaitDialog(context);
        myHelper = new DbHelper(mContext);
        // Runs on the calling thread when the task is built, before execute is called.
        Utility.startSQL(myHelper);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logs.d("Pre execute()");
        Utility.showProDialog(dialog);
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logs.d("doInbackground");

        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = Utility.openDatabase(myHelper);
            // Favorites go through the update-status calls of Favorite, while recents go through
            // the delete calls of Recent.
            if (fromTable == 2) { // favorite

                Favorite favTable = new Favorite(mDatabase);
                // A null or empty shortDesc means every row of this type, so "" calls
                // updateStatusOfAllFav(type) and "abc" calls updateDeleteStatusOfLikeDesc("abc",
                // type); a space-only string counts as non-empty.
                if (shortDesc == null || shortDesc.length() == 0) {
                    favTable.updateStatusOfAllFav(type);
                } else {
                    favTable.updateDeleteStatusOfLikeDesc(shortDesc, type);
                }

            } else if (fromTable == 3) { // recent

                Recent recentTable = new Recent(mDatabase);
                if (shortDesc == null || shortDesc.length() == 0) {
                    recentTable.deleteAllRecent(type);
                } else {
                    recentTable.deleteLikeRecent(shortDesc, type);
                }

            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so onPostExecute still runs and a favorite
            // post is still attempted even if the update failed.
            e.printStackTrace();
        } finally {
            // Runs even when openDatabase threw, in which case mDatabase is still null.
            Utility.closeDatabase(myHelper, mDatabase);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Logs.d("onPostExecute");

        try {
            // Only favorite changes are flagged and posted; recent deletions stay local.
            if (fromTable == 2) {
                LocalChangeManager.getInstance(mContext).setFavoriteDeleted(true);
                PostDataHelper.getInstance(mContext).checkAndPost(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the dialog is dismissed even if flagging or posting throws.
        Utility.dismissProDialog(dialog);
    }

}

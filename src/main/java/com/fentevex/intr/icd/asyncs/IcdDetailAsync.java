/*
 * Loads a list of IcdDataModal from one of three sources and reports it to a
 * SearchCompleteListener together with a blank-view code and the source table. Source 1 searches
 * IcdData by description, 2 reads the favorite list and 3 the recent list, each filtered by
 * typeSelected. The constructor precomputes the code from the search text; doInBackground queries
 * only while the code is still 0, and searchDescInDb sets it to 1 on an empty result or an error.
 * onPostExecute passes the list, which may be null, and then dismisses the dialog.
 */
package com.fentevex.intr.icd.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fentevex.intr.icd.components.SearchCompleteListener;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.valvovio.table.IcdData;
import com.valvovio.table.Recent;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

public class IcdDetailAsync extends AsyncTask<Void, List<IcdDataModal>, List<IcdDataModal>> {

    private final transient String mSearchedDesc;
    /**
     * Codes: 0 means the query ran and found rows, 1 means empty or failed, 2 means search text
     * under 3 characters after trimming, 3 means blank text. Not final because searchDescInDb sets
     * it on the background thread and onPostExecute reads it afterwards.
     */
    private transient int blankViewType;
    private final transient DbHelper myHelper;
    private final transient int typeSelected;
    private final transient ProgressDialog progressDialog;
    private final transient SearchCompleteListener listener;
    private final transient int searchFromTable;


    public IcdDetailAsync(Context mcontext, SearchCompleteListener listener, int type, String mSerchedDesc, int fromTable) {
        Logs.d("IcdDetailAsync Constructor");
        this.listener = listener;
        typeSelected = type;
        mSearchedDesc = mSerchedDesc;
        searchFromTable = fromTable;
        // Only search source 1 with non-null text is checked here; null text keeps 0, so the query
        // runs, case 1 skips the lookup, the list stays empty and the code becomes 1.
        if (mSerchedDesc != null) {
            if (searchFromTable == 1) {
                int mSearchLength = mSerchedDesc.trim().length();
                if (mSearchLength == 0) {
                    blankViewType = 3;
                } else {
                    // Example: "  ab " trims to length 2, giving code 2; "abc" has length 3, so
                    // the code stays 0 and the search runs, using the untrimmed text.
                    blankViewType = mSearchLength < 3 ? 2 : blankViewType;
                }
            }
        }
        myHelper = new DbHelper(mcontext);
        Utility.startSQL(myHelper);
        progressDialog = Utility.getWaitDialog((Activity) mcontext);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logs.d("onPreExecute");
        Utility.showProDialog(progressDialog);

    }

    @Override
    protected List<IcdDataModal> doInBackground(Void... params) {
        Logs.d("doInBackground");

        List<IcdDataModal> icdDataList = null;

        // For codes 2 and 3 the database is never opened and the listener receives a null list.
        if (blankViewType == 0) {
            icdDataList = searchDescInDb();
        }
        return icdDataList;
    }

    @Override
    protected void onPostExecute(List<IcdDataModal> result) {
        super.onPostExecute(result);
        Logs.d("onPostExecute");
        if (listener != null) {
            listener.onSearchComplete(result, blankViewType, searchFromTable);
        }

        Utility.dismissProDialog(progressDialog);
    }

    /**
     * Searches desc in database
     *
     * @return : List of searched result
     */
    private List<IcdDataModal> searchDescInDb() {
        Logs.d("Description getting searched in db");
        List<IcdDataModal> mIcdDataList = new ArrayList<>();
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = Utility.openDatabase(myHelper);
            // A searchFromTable outside 1 to 3 matches no case, leaving the empty list and thus
            // code 1.
            switch (searchFromTable) {
                case 1: // searching in actual table (Search)
                    if (mSearchedDesc != null && mSearchedDesc.length() > 0) {
                        IcdData icdDataTable = new IcdData(mDatabase);
                        // If getIcdDetail returned null, the size check below would throw a
                        // NullPointerException, which the catch turns into code 1.
                        mIcdDataList = icdDataTable.getIcdDetail(mSearchedDesc, this.typeSelected);
                    }
                    break;
                case 2: // searching in favorite table
                    Favorite favroiteTable = new Favorite(mDatabase);
                    mIcdDataList = favroiteTable.getFavoriteList(typeSelected);
                    break;
                case 3: // searching in recent table
                    Recent recentTable = new Recent(mDatabase);
                    mIcdDataList = recentTable.getRecentList(typeSelected);
                    break;
            }
            // An empty result sets code 1. If anything above throws, the catch sets code 1 too, so
            // the failed search shows the empty message; the database is closed either way.
            blankViewType = mIcdDataList.size() == 0 ? 1 : blankViewType;
        } catch (Exception e) {
            e.printStackTrace();
            blankViewType = 1;
        } finally {
            Utility.closeDatabase(myHelper, mDatabase);
        }
        return mIcdDataList;
    }
}

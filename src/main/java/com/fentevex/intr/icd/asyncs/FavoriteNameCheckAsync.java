/*
 * Checks off the UI thread whether a favorite exists for one serial and type, and hands the
 * boolean to a FavoriteExsistanceChecker on the UI thread. Unlike the tasks that build their own
 * helper, it uses the DbHelper passed in by the caller and does not call Utility.startSQL on it.
 * The dialog is shown in onPreExecute and dismissed only after the listener has been called.
 */
package com.fentevex.intr.icd.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fentevex.intr.icd.components.FavoriteExsistanceChecker;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;
import com.telterex.logs.Logs;

public class FavoriteNameCheckAsync extends AsyncTask<Void, Boolean, Boolean> {

    private final transient DbHelper myHelper;
    private final transient int type;
    private final transient ProgressDialog dialog;
    private final transient int uniqueSerial;
    private final transient FavoriteExsistanceChecker listener;

    /**
     * The context is cast to Activity for the wait dialog, so passing any other Context throws
     * ClassCastException here.
     */
    public FavoriteNameCheckAsync(Context mContext, DbHelper mHelper, FavoriteExsistanceChecker listener, int mUniqueSerial, int typeSelected) {
        Logs.d("Favorite name check constructor");
        myHelper = mHelper;
        this.listener = listener;
        uniqueSerial = mUniqueSerial;
        type = typeSelected;
        dialog = Utility.getWaitDialog((Activity) mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logs.d("onPreExecute");
        Utility.showProDialog(dialog);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Logs.d("doInBackground");
        return isFavoriteExist();
    }

    @Override
    protected void onPostExecute(Boolean isFavoriteExsist) {
        super.onPostExecute(isFavoriteExsist);
        Logs.d("onPostExecute");
        // With no listener the result is dropped, but the dialog is still dismissed.
        if (listener != null) {
            listener.onFavoriteCountGet(isFavoriteExsist);
        }
        Utility.dismissProDialog(dialog);
    }

    private boolean isFavoriteExist() {
        Logs.d("to check isFavoriteExist");
        // Starts false, so a failed open or query reports the favorite as not existing rather than
        // failing.
        boolean exsist = false;

        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = Utility.openDatabase(myHelper);
            Favorite favoriteTable = new Favorite(mDatabase);
            exsist = favoriteTable.isFavoriteExist(uniqueSerial, type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's helper is passed to closeDatabase after every check, even when
            // openDatabase threw and mDatabase is null.
            Utility.closeDatabase(myHelper, mDatabase);
        }

        return exsist;
    }
}

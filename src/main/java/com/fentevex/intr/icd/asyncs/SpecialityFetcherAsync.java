/*
 * Reads the speciality list from SpecialityOne off the UI thread and hands it to a
 * SpecialityNameListener, with a wait dialog shown meanwhile. The constructor builds its own
 * DbHelper and starts SQL on it before the task runs. A failure shows up as a null or empty list,
 * and onPostExecute calls the listener only for a non-null list.
 */
package com.fentevex.intr.icd.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fentevex.intr.icd.components.SpecialityNameListener;
import com.fentevex.intr.icd.modal.SpecialityModal;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.SpecialityOne;

import java.util.ArrayList;
import java.util.List;

public class SpecialityFetcherAsync extends AsyncTask<Void, List<SpecialityModal>, List<SpecialityModal>> {

    private final transient DbHelper myHelper;
    private final transient ProgressDialog progressDialog;
    private final transient SpecialityNameListener specListener;

    public SpecialityFetcherAsync(Context mContext, SpecialityNameListener listener) {
        specListener = listener;
        myHelper = new DbHelper(mContext);
        Utility.startSQL(myHelper);
        progressDialog = Utility.getWaitDialog((Activity) mContext);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utility.showProDialog(progressDialog);
    }

    @Override
    protected List<SpecialityModal> doInBackground(Void... params) {

        return getSpecialityList();
    }

    @Override
    protected void onPostExecute(List<SpecialityModal> result) {
        super.onPostExecute(result);

        // A null list, from a failure before the list was created, skips the listener entirely;
        // the dialog is dismissed either way.
        if (result != null) {
            if (specListener != null) {
                specListener.onSpecialityGet(result);
            }
        }
        Utility.dismissProDialog(progressDialog);
    }

    /**
     * Gets the speciality list
     */
    private List<SpecialityModal> getSpecialityList() {
        List<SpecialityModal> specialityList = null;
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = Utility.openDatabase(myHelper);
            SpecialityOne mSpecialityTable = new SpecialityOne(mDatabase);
            // Created only after the database opens and the table object is built, so a failed
            // open returns null, while a failure inside getSpecialityOneList returns this empty
            // list, which still reaches the listener.
            specialityList = new ArrayList<>();
            specialityList.addAll(mSpecialityTable.getSpecialityOneList());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when openDatabase threw, so mDatabase may be null here.
            Utility.closeDatabase(myHelper, mDatabase);
        }
        return specialityList;
    }
}

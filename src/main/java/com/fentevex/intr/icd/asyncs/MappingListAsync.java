/*
 * Fetches the codes mapped to one ICD code off the UI thread: type 0 asks MappedData for the icd10
 * list of an icd9 code, and type 1 for the icd9 list of an icd10 code. The result goes to a
 * MappingCompleteListener on the UI thread, and then the wait dialog is dismissed. Unlike the
 * other tasks here, the constructor builds its own DbHelper but does not call Utility.startSQL on
 * it.
 */
package com.fentevex.intr.icd.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fentevex.intr.icd.components.MappingCompleteListener;
import com.fentevex.intr.icd.modal.IcdDataModal;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.MappedData;
import com.telterex.logs.Logs;

import java.util.List;

public class MappingListAsync extends AsyncTask<Void, List<IcdDataModal>, List<IcdDataModal>> {

    private final transient DbHelper myHelper;
    private final transient String icdCode;
    private final transient int type; // 0 for icd9 and 1 for icd10
    private final transient MappingCompleteListener mergeCompListener;
    private final transient ProgressDialog dialog;

    public MappingListAsync(Context mContext, MappingCompleteListener listener, String mIcdCode, int typeSelected) {
        Logs.d("Constructor called");
        icdCode = mIcdCode;
        type = typeSelected;
        mergeCompListener = listener;
        myHelper = new DbHelper(mContext);
        // The context is cast to Activity for the wait dialog, so passing any other Context throws
        // ClassCastException.
        dialog = Utility.getWaitDialog((Activity) mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utility.showProDialog(dialog);
    }

    @Override
    protected List<IcdDataModal> doInBackground(Void... params) {

        // Stays null when type is neither 0 nor 1 or when the open or query throws, and that null
        // is passed on unchanged.
        List<IcdDataModal> icdDataList = null;

        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = Utility.openDatabase(myHelper);
            MappedData mergedTable = new MappedData(mDatabase);

            if (type == 0) { // getting icd10 from icd9
                icdDataList = mergedTable.getMappedIcd10List(icdCode);
            } else if (type == 1) { // getting icd9 from icd10
                icdDataList = mergedTable.getMappedIcd9List(icdCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when openDatabase threw, so mDatabase may still be null here.
            Utility.closeDatabase(myHelper, mDatabase);
        }

        return icdDataList;
    }

    @Override
    protected void onPostExecute(List<IcdDataModal> result) {
        super.onPostExecute(result);

        if (mergeCompListener != null) {
            // The result is forwarded without a null check, so the listener must handle a null
            // list.
            mergeCompListener.onMappingComplete(result);
        }
        Utility.dismissProDialog(dialog);
    }
}

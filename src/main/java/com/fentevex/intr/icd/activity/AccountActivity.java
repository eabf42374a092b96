package com.fentevex.intr.icd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fentevex.intr.icd.asyncs.SpecialityFetcherAsync;
import com.fentevex.intr.icd.components.DialogSelectListener;
import com.fentevex.intr.icd.components.SpecialityNameListener;
import com.fentevex.intr.icd.listeners.AccountSubmitBtnListener;
import com.fentevex.intr.icd.marquee.MarqueeViewHandler;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.modal.SpecialityModal;
import com.fentevex.intr.icd.utils.DialogPopup;
import com.fentevex.intr.icd.utils.HeaderView;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;
import com.valvovio.table.SpecialityOne;
import com.telterex.logs.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to set up acnt detail activity
 * 
 */

public class AccountActivity extends AbstractSliderBaseActivity implements
        View.OnClickListener, SpecialityNameListener {

    /**
     * Marked transient like the other fields so that only the uid and permission request code are
     * left without it.
     */
    private transient EditText edtEmail, edtPracticeName;
    private transient TextView tvSpeciality1, tvSpeciality2, txtWelcome,
            txtInstruction;
    private transient Button btnSubmit;
    private transient Dialog dialogSpec1, dialogSpec2;
    private transient Context mContext;
    private transient String dialogTitle, specialityOneCode, specialityTwoCode;
    private transient DbHelper myHelper;
    private transient SQLiteDatabase database;
    private transient DialogSelectListener listenerSpecOne, listenerSpecTwo;
    private transient List<SpecialityModal> specialityListOne,
            specialityListTwo;
    private transient boolean isUserExsist;
    private transient View headerView;
    private transient boolean isUpdateAccount;
    private transient AccntDetailModal oldAcntDetailModal;
    private int autoIncremetedUid;
    private int EXTERNAL_PERMISSION = 1;

    @Override
    protected void onCreate(final Bundle savedInstanState) {
        Logs.d("onCreate Called");
        mContext = this;
        myHelper = new DbHelper(mContext);
        Utility.startSQL(myHelper);

        // Set when the screen is opened from the menu to edit existing details. When it is false,
        // the stored credentials decide the mode instead.
        isUpdateAccount = getIntent().getBooleanExtra("updateAccount", false);
        if (!isUpdateAccount) {
            // Runs before super.onCreate. When details exist and everything is synced,
            // checkCredentials has already started IcdDetailActivity and this screen skips all
            // setup.
            isUserExsist = checkCredentials();
        } else
            isUserExsist = true;

        // Must come before super.onCreate, which sets the content view; window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanState);
        // A missing flag counts as synced (default true), so a fresh install behaves like an empty
        // account.
        boolean isAllDataSentToServer = SharedManager.getInstance(mContext).
                getBoolean("isAllDataSent", true);
        // if user is not entered its details then only execute below statement
        // and libe wise other case.
        if (!isUserExsist || !isAllDataSentToServer || isUpdateAccount) {
            // A stored account with unsent data is treated as an update, so submit edits the
            // existing row instead of inserting a second one.
            if (!isAllDataSentToServer && isUserExsist)
                isUpdateAccount = true;

            findViews();

            // Built only after findViews, because the dialog listeners and the fetch callback
            // write into views and lists created there.
            dialogTitle = mContext.getResources().getString(R.string.speciality);
            initializeDialogListeners();
            getSpecialityList();
            //@formatter:off
            if (!isUserExsist && !isAllDataSentToServer) removeRightMenu();
            else if (isUserExsist && !isAllDataSentToServer) {
                findViewById(R.id.imgMenu).setVisibility(View.INVISIBLE);
                setUpdateAccount();
                removeRightMenu();
            } else if (!isAllDataSentToServer) {
                setUpdateAccount();
                removeRightMenu();
                findViewById(R.id.imgMenu).setVisibility(View.INVISIBLE);
            } else if (isUpdateAccount) setUpdateAccount();
            else if (!isUserExsist) removeRightMenu();
            //@formatter:on

            setMarqueeOnEditTexts();
        }
    }

    @Override
    protected int setMainLayout() {
        Logs.d("To set main layout");
        return R.layout.account_activity;
    }

    @Override
    protected int getSelectedPos() {
        Logs.d("Selected Activity 1");
        return MENU_ACCOUNT;
    }

    private void setUpdateAccount() {
        Logs.d("To set the update account");
        // The header is shown only in update mode.
        headerView.setVisibility(View.VISIBLE);
        txtWelcome.setText(mContext.getResources().getString(R.string.update));
        btnSubmit.setText(mContext.getResources().getString(R.string.update));
        txtInstruction.setText(mContext.getResources().getString(R.string.update_info));
        try {
            database = Utility.openDatabase(myHelper);
            AccountCredentials credentialsTable = new AccountCredentials(
                    database);
            // Only the first row is read. Columns are 0 uid, 1 speciality one code, 2 speciality
            // two code, 3 email, 4 practice name.
            Cursor cursor = credentialsTable.getCredentialsDetail();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                autoIncremetedUid = cursor.getInt(0);
                specialityOneCode = cursor.getString(1);
                specialityTwoCode = cursor.getString(2);
                String email = cursor.getString(3);
                String practiceName = cursor.getString(4);

                // Kept as the before-image and handed to the submit listener together with the
                // edited values.
                oldAcntDetailModal = new AccntDetailModal(specialityOneCode, specialityTwoCode, email,
                        practiceName);

                SpecialityOne specOneTable = new SpecialityOne(database);
                String specOneName = specOneTable.
                        getSpecialityName(specialityOneCode);

                SpecialityOne specTwoTable = new SpecialityOne(database);
                String specialityTwoName;
                // "-1" or null means no second speciality was chosen, so the placeholder title is
                // shown instead of a looked-up name.
                if (specialityTwoCode != null && !specialityTwoCode.
                        equalsIgnoreCase("-1"))
                    specialityTwoName = specTwoTable.
                            getSpecialityName(specialityTwoCode);
                else
                    specialityTwoName = mContext.getResources().getString(R.string.speciality);
                tvSpeciality1.setText(specOneName);
                tvSpeciality2.setText(specialityTwoName);

                // A stored non-empty email locks both the edit box and its label, so only the
                // practice name and specialities can change.
                if (!email.trim().equalsIgnoreCase("")) {
                    setEmailBoxUnEditable(edtEmail);
                    setEmailBoxUnEditable(findViewById(R.id.tvEmail));
                    edtEmail.setText(email);
                }
                edtPracticeName.setText(practiceName);
            }
            cursor.close();
            Utility.closeDatabase(myHelper, database);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMarqueeOnEditTexts() {
        new MarqueeViewHandler(mContext, (ViewSwitcher) findViewById(R.id.viewSwitcherEmail));
        new MarqueeViewHandler(mContext, (ViewSwitcher) findViewById(R.id.viewSwitcherPracName));
    }

    private void setEmailBoxUnEditable(final View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        // Setting a background resource can replace the padding with the drawable's own, so the
        // current padding is saved and put back.
        int padLeft = view.getPaddingLeft();
        int padTop = view.getPaddingTop();
        int padRight = view.getPaddingRight();
        int padBottom = view.getPaddingBottom();
        view.setBackgroundResource(R.drawable.spinner_disable_bg);
        view.setPadding(padLeft, padTop, padRight, padBottom);
    }

    /**
     * Returns true when at least one credentials row exists. When everything is synced it also
     * navigates to IcdDetailActivity; with unsent data it stays here so the data can be
     * resubmitted.
     */
    private boolean checkCredentials() {
        boolean userExsist = false;
        Logs.d("To check user already entered acnt details");
        database = Utility.openDatabase(myHelper);
        AccountCredentials credentialsObj = new AccountCredentials(database);
        int count = credentialsObj.getCredentialsCount();
        Utility.closeDatabase(myHelper, database);
        boolean isAllDataSentToServer = SharedManager.getInstance(mContext).
                getBoolean("isAllDataSent", true);
        if (isAllDataSentToServer) {
            //@formatter:off
            if (count > 0) {
                Utility.startActivityClearTop(mContext, IcdDetailActivity.class);
                userExsist = true;
                Utility.showToast(mContext, " Already insert");
            } else Utility.showToast(mContext, "Empty");
            //@formatter:on
        } else if (!isAllDataSentToServer && count > 0) userExsist = true;
        return userExsist;
    }

    private void initializeDialogListeners() {
        Logs.d("Dialog selection listener intialized");
        listenerSpecOne = new DialogSelectListener() {
            @Override
            public void onItemSelect(final String specCode, final String selItem) {
                Logs.d("On dialog's item select 1 " + specCode);
                specialityOneCode = specCode;
                tvSpeciality1.setText(selItem);
            }
        };

        listenerSpecTwo = new DialogSelectListener() {
            @Override
            public void onItemSelect(final String specCode, final String selItem) {
                Logs.d("On dialog's item select 2 " + specCode);
                specialityTwoCode = specCode;
                // The "-1" entry added by onSpecialityGet clears the second speciality and shows
                // the placeholder title rather than the entry's label.
                if (specialityTwoCode.equalsIgnoreCase("-1"))
                    tvSpeciality2.setText(mContext.getResources().
                            getString(R.string.speciality));
                else
                    tvSpeciality2.setText(selItem);
            }
        };
    }

    private void findViews() {
        Logs.d("Find views");
        View mainView = getMainInflatedView();
        headerView = (HeaderView) mainView.findViewById(R.id.headerView);
        tvSpeciality1 = (TextView) mainView.findViewById(R.id.tvSpeciality1);
        tvSpeciality2 = (TextView) mainView.findViewById(R.id.tvSpeciality2);
        tvSpeciality1.setOnClickListener(this);
        tvSpeciality2.setOnClickListener(this);
        tvSpeciality1.setSelected(true);
        tvSpeciality2.setSelected(true);

        edtEmail = (EditText) mainView.findViewById(R.id.edtEmail);
        edtPracticeName = (EditText) mainView.findViewById(R.id.edtPracticeName);

        txtWelcome = (TextView) mainView.findViewById(R.id.txtWelcome);
        txtInstruction = (TextView) mainView.findViewById(R.id.txtInstruction);

        Utility.setHeaderOnlyMenu(mainView, new MenuDrawerClickListener(mContext));

        btnSubmit = (Button) mainView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    private void getSpecialityList() {
        Logs.d("To get speciality 1 from db");
        // Both lists start empty and are filled by onSpecialityGet when the async fetch returns. A
        // dialog opened before that shows no items.
        specialityListOne = new ArrayList<>();
        specialityListTwo = new ArrayList<>();
        new SpecialityFetcherAsync(mContext, this).execute();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            //@formatter:off
            case R.id.btnSubmit: setUpSubmitClickListener(); break;
            case R.id.tvSpeciality1: 
                // A new dialog is built only if none is showing, so repeated taps do not stack
                // popups.
                if (dialogSpec1 == null || !dialogSpec1.isShowing())
                    dialogSpec1 = new DialogPopup().dialogView(mContext,
                    listenerSpecOne, dialogTitle,specialityListOne,
                    tvSpeciality1.getText().toString()); 
                break;
            case R.id.tvSpeciality2:
                if (dialogSpec2 == null || !dialogSpec2.isShowing())
                    dialogSpec2 = new DialogPopup().dialogView(mContext,
                    listenerSpecTwo,dialogTitle,
                    specialityListTwo,tvSpeciality2.getText().toString());
                break;
            //@formatter:on
        }
    }

    private void setUpSubmitClickListener() {
        Logs.d("setUpSubmitClickListener");

        // In insert mode oldAcntDetailModal is still null and autoIncremetedUid is 0, because only
        // setUpdateAccount assigns them.
        AccntDetailModal currntAcntModal = new AccntDetailModal(specialityOneCode, specialityTwoCode,
                edtEmail.getText().toString(), edtPracticeName.getText().toString());

        new AccountSubmitBtnListener().submitClicked(mContext, isUpdateAccount,
                oldAcntDetailModal, currntAcntModal, autoIncremetedUid);
    }

    @Override
    public void onSpecialityGet(final List<SpecialityModal> specList) {
        specialityListOne.addAll(specList);
        // Only list two gets the "-1" entry first, so the second speciality can be cleared. List
        // one has none, so the first cannot be unset through the dialog.
        specialityListTwo.add(new SpecialityModal("-1",
                mContext.getResources().getString(R.string.speciality)));
        specialityListTwo.addAll(specList);
    }

    @Override
    public void onDialogSubmitClick() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen closes unless the first four results are all granted. A dismissed request
        // gives no results, so it closes the screen as a refusal does.
        if (requestCode == EXTERNAL_PERMISSION) {
            if (grantResults.length < 4 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[2] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[3] != PackageManager.PERMISSION_GRANTED)
                finish();
        }
    }
}

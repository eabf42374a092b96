package com.fentevex.intr.icd.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevex.intr.icd.listeners.ContactUsListener;
import com.fentevex.intr.icd.utils.HeaderView;
import com.fentevex.intr.icd.utils.Utility;

public class ContactUsActivity extends AbstractSliderBaseActivity {

    private transient Context mContext;
    private transient LinearLayout llCall, llSms;

    @Override
    protected int setMainLayout() {
        // Reuses the splash layout; the contact section inside it is made visible in findViews.
        return R.layout.splash_activity;
    }

    @Override
    protected int getSelectedPos() {
        return MENU_CONTACT_US;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        findViews();
    }

    private void findViews() {

        View mainView = getMainInflatedView();

        View viewContactUsTab = mainView.findViewById(R.id.viewContactUsTab);
        viewContactUsTab.setVisibility(View.VISIBLE);

        final HeaderView headerView = (HeaderView) mainView.findViewById(R.id.headerView);
        headerView.setVisibility(View.VISIBLE);
        String txtOnHeader = getResources().getString(R.string.contact_us);
        Utility.setHeaderWithBackNTxt(this, mainView,txtOnHeader);
        //hide back button
        mainView.findViewById(R.id.ivBack).setVisibility(View.GONE);
        TextView tvHeaderTxt = ((TextView) mainView.findViewById(R.id.tvHeaderTxt));

        LinearLayout llHeaderBack = (LinearLayout) mainView.findViewById(R.id.llHeaderBack);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llHeaderBack
                .getLayoutParams();

        // A value of 0 removes the left-align rule so CENTER_IN_PARENT can take effect, centering
        // the title now that the back button is hidden.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The changed params are set back so the layout is redone with the new rules.
        llHeaderBack.setLayoutParams(lp);

        //set header text
        tvHeaderTxt.setText(getResources().getString(R.string.contact_us));
        // Zero padding keeps the centered title from being offset by padding meant for the back
        // icon.
        tvHeaderTxt.setPadding(0, 0, 0, 0);

        ImageView imgMenu = (ImageView) mainView.findViewById(R.id.imgMenu);
        imgMenu.setVisibility(View.VISIBLE);
        imgMenu.setOnClickListener(new AbstractSliderBaseActivity.MenuDrawerClickListener(mContext));

        LinearLayout llCompDetails = (LinearLayout) mainView.findViewById(R.id.llCompDetails);
        llCompDetails.setBackgroundColor(mContext.getResources().getColor(R.color.app_blue));

        TextView txtWebLink = (TextView) mainView.findViewById(R.id.txtWebLink);
        txtWebLink.setText(mContext.getResources().getString(R.string.company_website));
        txtWebLink.setTextColor(getResources().getColor(android.R.color.white));

        mainView.findViewById(R.id.llWeb).setOnClickListener(new ContactUsListener(mContext));
        llCall = (LinearLayout) mainView.findViewById(R.id.llCall);
        llCall.setOnClickListener(new ContactUsListener(mContext));
        llSms = (LinearLayout) mainView.findViewById(R.id.llSms);
        llSms.setOnClickListener(new ContactUsListener(mContext));
        mainView.findViewById(R.id.llEmail).setOnClickListener(new ContactUsListener(mContext));

        checkSimPresent();
    }

    /**
     * Checks only the telephony feature, not SIM state. Call and SMS rows hide on devices without
     * telephony but stay on phones lacking a SIM.
     */
    private void checkSimPresent() {
        boolean hasTelephony = mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if(!hasTelephony) {
            llCall.setVisibility(View.GONE);
            llSms.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogSubmitClick() {

    }
}

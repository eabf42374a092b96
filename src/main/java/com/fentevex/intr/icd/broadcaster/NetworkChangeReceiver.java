package com.fentevex.intr.icd.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentevex.intr.icd.activity.MyFavoriteActivity;
import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.utils.Utility;

/**
 * Reacts to connectivity changes. When a network is available it posts pending data and shows the
 * favorites screen's refresh icon to a user who may refresh; otherwise it hides that icon.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Utility.isNetworkAvailable(context)) {
            PostDataHelper.getInstance(context).checkAndPost(null);
            showRefreshIcon(true);
        } else {
            showRefreshIcon(false);
        }
    }

    private void showRefreshIcon(boolean isShow) {
        try {
            // The icon comes from a static field of another activity and may be null, in which
            // case nothing is changed.
            final ImageView refreshIcon = MyFavoriteActivity.imgRefresh;
            if (refreshIcon != null) {
                if (isShow) {
                    MyFavoriteActivity.setRefBtnVisibility();
                } else {
                    refreshIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

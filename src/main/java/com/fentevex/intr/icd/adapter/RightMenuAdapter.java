package com.fentevex.intr.icd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.modal.RightMenuModal;
import com.telterex.logs.Logs;

import java.util.List;

/**
 * Adapter class to load data for menu items.
 * 
 */
public class RightMenuAdapter extends ArrayAdapter<RightMenuModal> {
    /*
     * Context of Activity.
     */
    private final transient Context mContext;

    /*
     * ArrayList containing menu items data.
     */
    private transient List<RightMenuModal> listMenu;

    /*
     * ResourcId to inflate view layout for ror menu.
     */
    private final transient int mResourceId;
    
    /*
     * Item which needs to be selected.
     */
    private final transient int selItem;
    
    /**
     * @param context
     * @param resourceId
     * @param listMenu
     * @param selItem
     */
    public RightMenuAdapter(final Context context, final int resourceId,
            final List<RightMenuModal> listMenu, final int selItem) {
        // The same list object is given to the base class and kept here. getItem and getCount read
        // the field.
        super(context, resourceId, listMenu);
        Logs.d("RightMenuAdapter called");
        this.listMenu = listMenu;
        mContext = context;
        this.mResourceId = resourceId;
        this.selItem = selItem;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Logs.d("getView called");
        final RightMenuModal value = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing a null parent means the root layout parameters from the XML are not applied.
            convertView = ViewStub.inflate(mContext, mResourceId, null);
            holder.llMenuList = (LinearLayout) convertView
                    .findViewById(R.id.llMenuList);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background on every bind, so a recycled row does not keep the
        // selected colour.
        if (position == selItem) {
            holder.llMenuList.setBackgroundColor(mContext.getResources().getColor(
                    R.color.app_blue_dark));
        } else {
            holder.llMenuList.setBackgroundResource(R.drawable.menu_item_selector);
        }

        holder.txtName.setText(value.getAppIconName());
        final int iconId = value.getAppIconId();
        // An icon ID of -1 means no image for this item, so a recycled row's icon is cleared.
        if (iconId != -1) {
            holder.imgIcon.setImageResource(iconId);
        } else {
            holder.imgIcon.setImageDrawable(null);
        }
        return convertView;
    }

    @Override
    public RightMenuModal getItem(final int position) {
        return listMenu.get(position);
    }

    @Override
    public int getCount() {
        return listMenu.size();
    }

    @Override
    public long getItemId(final int position) {
        // The base implementation returns the position.
        return super.getItemId(position);
    }

    /*
     * View handle for list row.
     */
    private class ViewHolder {
        private transient ImageView imgIcon;
        private transient TextView txtName;
        private transient LinearLayout llMenuList;
    }
}

/*
 * Adapter of SharePlatform items for a grid, where each cell is one TextView with the name as text
 * and the icon on top.
 */
package com.quabelor.app.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabelor.app.R;
import com.quabelor.app.parent.YiniuAdapter;

/**
 * Grid of share platforms; each cell shows the platform's icon above its name.
 */
public class SharePlatformSelectAdapter extends YiniuAdapter<SharePlatform> {

    public SharePlatformSelectAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateConvertView(R.layout.share_platform_select_item);
        }
        TextView cell = (TextView) convertView;
        SharePlatform item = getItem(position);
        cell.setText(item.getNamestrRes());
        // Setting all four sides on each bind, with zeros for the other three, leaves a recycled
        // cell with only this platform's icon.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        return convertView;
    }
}

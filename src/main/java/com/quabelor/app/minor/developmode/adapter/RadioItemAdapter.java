/*
 * Lists develop-mode children as title rows with a check box and makes them act as a single
 * choice. A click on a row clears every child's flag, sets the clicked one's, and redraws the list
 * so each bound row's box mirrors its flag. The selection lives in the children's flags, and the
 * base selected position is updated alongside. Views are looked up once per inflated row and kept
 * in a tag holder.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quabelor.app.R;
import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.minor.developmode.DevelopModeManager;

public class RadioItemAdapter extends DevelopModeAdapter {


    public RadioItemAdapter(DevelopModeManager manager, DevelopModeEntity developModeEntity) {
        super(manager, developModeEntity);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (developModeEntity != null) {
            DevelopModeEntity.Child item = developModeEntity.children.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item_theme_1, null);
                viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.item_toggle = (CheckBox) convertView.findViewById(R.id.item_toggle);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.item_title.setText(item.name);
            // Both branches set the box explicitly because a recycled row would otherwise keep the
            // previous item's checked state.
            if (item.flag) {
                viewHolder.item_toggle.setChecked(true);
            } else {
                viewHolder.item_toggle.setChecked(false);
            }

            // The listener sits on the whole row, not on the check box. Because position is
            // captured on each bind, a recycled row selects its current child.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    // only the clicked child stays selected
                    for (DevelopModeEntity.Child child : developModeEntity.children) {
                        child.flag = false;
                    }
                    // With three children and the third row clicked (position 2), the flags end as
                    // false, false, true.
                    developModeEntity.children.get(position).flag = true;

                    // Rebinding every visible row is what unchecks the box of the previously
                    // chosen child.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }


    class ViewHolder {
        CheckBox item_toggle;
        TextView item_title;
    }
}

/*
 * Shows each child of the develop-mode entity as a button row. Pressing a button records its
 * position as the shared selected position and hands the child to the manager. Rows are recycled
 * through a holder kept in the view tag, so a reused row only gets new text and a new listener.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quabelor.app.R;
import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.minor.developmode.DevelopModeManager;

public class ButtonItemAdapter extends DevelopModeAdapter {


    public ButtonItemAdapter(DevelopModeManager manager, DevelopModeEntity developModeEntity) {
        super(manager, developModeEntity);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (developModeEntity != null) {
            // Declared final so the click listener can capture this bind's child. The position
            // must lie within getCount's range.
            final DevelopModeEntity.Child item = developModeEntity.children.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.develop_mode_dialog_btn_item, null);
                viewHolder = new ViewHolder(convertView);

                // Storing the holder in the tag lets a recycled row skip the injection step and
                // reuse its bound button.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.btnItem.setText(item.name);
            // The listener is replaced on every bind, so a recycled button acts for its current
            // child and not for the one it showed before.
            viewHolder.btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    manager.dataChange(item);
                }
            });

        }

        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.btn_item)
        Button btnItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

/*
 * Lists develop-mode children as name rows with a toggle, where each toggle writes its own child's
 * flag, so several children can be on at once. Rows are recycled through a holder kept in the view
 * tag. Binding sets the name, restores the toggle from the flag, then attaches a listener for the
 * current child. No code here reports toggle changes to the manager.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quabelor.app.R;
import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.minor.developmode.DevelopModeManager;

public class SwitchItemAdapter extends DevelopModeAdapter {



    public SwitchItemAdapter(DevelopModeManager manager, DevelopModeEntity developModeEntity) {
        super(manager, developModeEntity);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (developModeEntity != null) {
            final DevelopModeEntity.Child item = developModeEntity.children.get(position);
            SwitchViewHolder switchViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.develop_mode_dialog_switch_item, null);
                switchViewHolder = new SwitchViewHolder(convertView);

                convertView.setTag(switchViewHolder);
            } else {
                switchViewHolder = (SwitchViewHolder) convertView.getTag();
            }

            switchViewHolder.tvName.setText(item.name);

            // detach the recycled view's listener so it doesn't write into the previous item
            switchViewHolder.tbSwitch.setOnCheckedChangeListener(null);
            // Because no listener is attached at this point, restoring the toggle fires nothing,
            // so item.flag is not rewritten with the value it already holds.
            if (item.flag) {
                switchViewHolder.tbSwitch.setChecked(true);
            } else {
                switchViewHolder.tbSwitch.setChecked(false);
            }

            switchViewHolder.tbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the flag changes here. No notifyDataSetChanged or selected-position
                    // update runs, and the toggle already shows the new state itself.
                    item.flag = isChecked;
                }
            });
        }

        return convertView;
    }


    class SwitchViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tb_switch)
        ToggleButton tbSwitch;

        SwitchViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

/*
 * Shows a two-pane developer settings dialog. The left list holds the manager's entities, and the
 * right list shows the children of the selected entity. Tapping a left row moves the highlight and
 * swaps in that entity's child adapter, which is built from the item type and cached per position.
 * Cancel only closes the dialog. OK has the manager rebuild and apply the selections, closes the
 * dialog, asks BackgroundService to reboot and then ends the process. Every dismiss persists the
 * manager's selection map.
 */
package com.quabelor.app.minor.developmode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quabelor.app.BackgroundService;
import com.quabelor.app.R;
import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.common.entity.IntentKey;
import com.quabelor.app.minor.developmode.adapter.ButtonItemAdapter;
import com.quabelor.app.minor.developmode.adapter.DevelopModeAdapter;
import com.quabelor.app.minor.developmode.adapter.RadioItemAdapter;
import com.quabelor.app.minor.developmode.adapter.SwitchItemAdapter;
import com.quabelor.app.minor.developmode.type.DevelopModeItemType;
import com.quabelor.app.parent.dialog.YiniuDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevelopModeDialog extends YiniuDialog {
    private TextView btnCancel;
    private TextView btnOk;
    private ListView lvFirst;
    private ListView lvSecond;
    private FirstAdapter lvFirstAdapter;
    /**
     * Child adapters keyed by left-list position; each is built on the first visit, so returning
     * to an entity reuses the same adapter instance.
     */
    private Map<Integer, DevelopModeAdapter> secondAdapterList;
    private DevelopModeManager developModeManager;
    private Context ctx;
    public DevelopModeDialog(final Context context,final DevelopModeManager manager) {
        super(context);
        ctx = context;
        this.developModeManager = manager;
        secondAdapterList = new HashMap<Integer, DevelopModeAdapter>();
        setContentView(R.layout.develop_mode_dialog);
        setCancelable(true);
        lvFirst = (ListView)this.findViewById(R.id.lv_first);
        lvSecond = (ListView)this.findViewById(R.id.lv_second);
        // Only created here; it is attached to lvFirst in show(), after the highlight has been
        // reset.
        lvFirstAdapter = new FirstAdapter(manager.getDevelopModeEntityList());
        lvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The highlight lives in the adapter, so notifyDataSetChanged is needed for
                // getView to repaint both the old and the new row.
                lvFirstAdapter.setCurrentPosition(position);
                lvFirstAdapter.notifyDataSetChanged();
                // Null for an entity whose type is none of RADIO, SWITCH or BTN, which leaves the
                // right list without an adapter.
                DevelopModeAdapter adapter = getSecondAdapter(position);
                lvSecond.setAdapter(adapter);
            }
        });

        btnCancel = (TextView)this.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DevelopModeDialog.this.dismiss();
            }
        });
        btnOk = (TextView)this.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters: flags become the selection map and are applied first, then
                // dismiss writes that map to preferences, and only after that the reboot command
                // is sent and the process exits.
                manager.changeItemStatus();
                DevelopModeDialog.this.dismiss();
                Intent i = new Intent(getContext(), BackgroundService.class);
                i.putExtra(IntentKey.Key_Service_Cmd, BackgroundService.CMD_REBOOT);
                getContext().startService(i);
                System.exit(0);
            }
        });
    }

    /**
     * Returns the cached adapter or builds one from the entity's type. For example, opening
     * position 1 twice builds an adapter the first time and returns the map entry the second time.
     * Null results are not cached, so an unknown type is checked again on each visit.
     */
    private DevelopModeAdapter getSecondAdapter(int position){
        DevelopModeEntity item = developModeManager.getDevelopModeEntityList().get(position);
        DevelopModeAdapter adapter = secondAdapterList.get(position);
        if(adapter == null){
            switch (item.type) {
                case DevelopModeItemType.RADIO:
                    adapter = new RadioItemAdapter(developModeManager, item);
                    break;
                case DevelopModeItemType.SWITCH:
                    adapter = new SwitchItemAdapter(developModeManager, item);
                    break;
                case DevelopModeItemType.BTN:
                    adapter = new ButtonItemAdapter(developModeManager, item);
                    break;
                default:
                    break;
            }
            if(adapter != null){
                secondAdapterList.put(position, adapter);
            }
        }
        return adapter;
    }


    @Override
    public void show()
    {
        super.show();
        // Each show resets the highlight to the first entity and shows its children, even if the
        // reused dialog was last closed on another entity.
        lvFirstAdapter.setCurrentPosition(0);
        lvFirst.setAdapter(lvFirstAdapter);
        if(secondAdapterList != null){
            lvSecond.setAdapter(getSecondAdapter(0));
        }

    }

    @Override
    public void dismiss()
    {
        // Also reached when the cancelable dialog is cancelled, because Dialog.cancel ends in
        // dismiss. Cancel therefore saves the map as last built, since only OK rebuilds it from
        // the flags.
        super.dismiss();
        developModeManager.cacheSelectedItem();
    }

    /**
     * Left-pane adapter over the manager's entity list; currentPosition marks the selected row and
     * is changed only by callers, who must then call notifyDataSetChanged.
     */
    public class FirstAdapter extends BaseAdapter {
        private List<DevelopModeEntity> developModeEntityList;
        private int currentPosition;
        public FirstAdapter(List<DevelopModeEntity> list){
            developModeEntityList = list;
            if(list != null){
                if(list.size() > 0){
                    currentPosition = 0;
                }
            }
        }
        @Override
        public int getCount() {
            // A null list shows no rows instead of failing.
            return developModeEntityList == null ? 0 : developModeEntityList.size();
        }

        @Override
        public DevelopModeEntity getItem(int position) {
            return developModeEntityList == null ? null : developModeEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                // Inflated with a null parent, so the row layout's root layout attributes are not
                // applied against the ListView.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.develop_mode_dialog_text_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }
            DevelopModeEntity item = getItem(position);
            if(item != null){
                if(!TextUtils.isEmpty(item.name)){
                    holder.tvName.setText(item.name);
                }
                // Both branches set text color, background and divider, so a recycled row that was
                // highlighted is fully reset. The selected row gets red text, bg_default and a
                // hidden right divider; other rows get black text with no background.
                if(position == currentPosition){
                    holder.tvName.setTextColor(getContext().getResources().getColor(R.color.red));
                    convertView.setBackgroundResource(R.drawable.bg_default);
                    holder.vDividerRight.setVisibility(View.GONE);
                }
                else{
                    holder.tvName.setTextColor(getContext().getResources().getColor(R.color.black));
                    convertView.setBackgroundResource(0);
                    holder.vDividerRight.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }
        /**
         * Element at currentPosition with no bounds check, so it relies on the position being
         * valid for the list.
         */
        public DevelopModeEntity getCurrentItem(){
            return developModeEntityList == null ? null : developModeEntityList.get(currentPosition);
        }
        /**
         * Cached on each row through setTag; its fields are filled by ButterKnife through the
         * generated injector.
         */
        class ViewHolder{
            @InjectView(R.id.tv_name) TextView tvName;
            @InjectView(R.id.v_bottom_divider) View vBottomDivider;
            @InjectView(R.id.v_divider_right) View vDividerRight;
            ViewHolder(View view){
                ButterKnife.inject(this,view);
            }
        }

    }
}

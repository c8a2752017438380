/*
 * Loads the developer options from a raw JSON resource and the last saved selection from
 * preferences, then marks and applies each option at construction. A selection map from entity key
 * to selected child keys links the two. init reads it into child flags, changeItemStatus rebuilds
 * it from the flags and reapplies, and cacheSelectedItem writes it back. Host children are also
 * registered in YiniuHost.hostMap. The manager owns one lazily created dialog that calls back into
 * it.
 */
package com.quabelor.app.minor.developmode;

import android.content.Context;
import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandResourceUtil;
import com.evrozo.framework.core.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.R;
import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.util.DataCleanManager;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.minor.developmode.type.DevelopModeDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevelopModeManager {
    private DevelopModeDialog dialog;
    private Context ctx;
    private List<DevelopModeEntity> developModeEntityList;
    /**
     * Entity key to the keys of its flagged children; an entity with no flagged child has no
     * entry.
     */
    private HashMap<String, List<String>> selectedItem;

    public DevelopModeManager(){
        init();
    }

    /**
     * Applies one child: type 1 switches the current host when selected, type 2 toggles log
     * printing, and type 4 clears app user data whenever it is applied, whatever its flag (the
     * clear-data button applies it; a start does not).
     */
    public void dataChange(DevelopModeEntity.Child item){
        switch (item.type) {
            case DevelopModeDataType.HOST:
                if(item.flag){
                    UrlConfigManager.changeCurrentHost(new YiniuHost(item.name, item.url, item.paySystemUrl, item.statisticUrl, item.key));
                }
                break;
            case DevelopModeDataType.LOG:
                if(item.flag){
                    YiniuLog.enablePrintLog();
                }
                else{
                    YiniuLog.disablePrintLog();
                }
                break;
            case DevelopModeDataType.CLEAR_DATA:
                DataCleanManager.clearAppUserData(KdpApplication.getInstance().getPackageName());
                break;
            default:
                break;
        }
    }

    /**
     * Entities without a stored entry keep the flags from the raw JSON and are not applied,
     * because initItemStatus ignores a null key list. Clear-data children are skipped here so that
     * starting up never wipes user data.
     */
    private void init(){
        DevelopModeSP sp = new DevelopModeSP(KdpApplication.getInstance());
        String jsonStr = sp.getData();
        if(!TextUtils.isEmpty(jsonStr)) {
            // An empty stored value leaves the map null, and it falls back to an empty map below.
            selectedItem = GsonUtil.fromJson(jsonStr, new TypeToken<HashMap<String, List<String>>>() {
            });
        }
        if(selectedItem == null){
            selectedItem = new HashMap<String, List<String>>();
        }
        String jsonData = FreeHandResourceUtil.getFileFromRaw(KdpApplication.getInstance(), R.raw.develop_mode);
        developModeEntityList = GsonUtil.fromJson(jsonData, new TypeToken<List<DevelopModeEntity>>(){});
        if(developModeEntityList != null && developModeEntityList.size() > 0){
            for(DevelopModeEntity entity:developModeEntityList){
                List<String> childKeyList = selectedItem.get(entity.key);
                if(entity != null && entity.children != null && entity.children.size() > 0){
                    for(DevelopModeEntity.Child child : entity.children){
                        // Every host child is registered, selected or not, so hostMap holds all
                        // configured hosts.
                        initHostList(child);
                        if(child.type != DevelopModeDataType.CLEAR_DATA){
                            initItemStatus(childKeyList,child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies all children, including clear-data ones, but only for entities with at least one
     * flagged child. An entity left with nothing selected is neither applied nor stored.
     */
    public void changeItemStatus(){
        if(developModeEntityList != null && developModeEntityList.size() > 0){
            updateSelectedItem();
            for(DevelopModeEntity entity:developModeEntityList){
                List<String> childKeyList = selectedItem.get(entity.key);
                if(entity != null && entity.children != null && entity.children.size() > 0){
                    for(DevelopModeEntity.Child child : entity.children){
                        initItemStatus(childKeyList,child);
                    }
                }
            }
        }
    }
    /**
     * Example: children a (flag true) and b (flag false) under key host give {host=[a]}. The put
     * repeats with the same list, so later flagged children land in that same entry.
     */
    private void updateSelectedItem(){
        selectedItem.clear();
        for(DevelopModeEntity entity : developModeEntityList){
            if(entity.children != null && entity.children.size() > 0) {
                List<String> childKeyList = new ArrayList<String>();
                for(DevelopModeEntity.Child child : entity.children) {
                    if(child.flag){
                        childKeyList.add(child.key);
                        selectedItem.put(entity.key,childKeyList);
                    }
                }
            }
        }
    }

    /**
     * The child is selected when its key is among the stored keys, and is then applied once.
     */
    private void initItemStatus(List<String> childKeyList,DevelopModeEntity.Child child){
        if(childKeyList != null){
            child.flag = childKeyList.contains(child.key);
            // Applied for selected and unselected children alike, which is what lets a log child
            // switch printing off.
            dataChange(child);
        }
    }

    private void initHostList(DevelopModeEntity.Child child){
        if(child.type == DevelopModeDataType.HOST){
            YiniuHost.hostMap.put(child.key, new YiniuHost(child.name, child.url, child.paySystemUrl, child.statisticUrl, child.key));
        }
    }

    public List<DevelopModeEntity> getDevelopModeEntityList(){
        return developModeEntityList;
    }

    /**
     * The dialog is built once; later calls reuse it and keep the first context.
     */
    public void showDialog(Context ctx) {
        if (dialog == null) {
            this.ctx = ctx;
            dialog = new DevelopModeDialog(ctx, this);
        }
        dialog.show();
    }

    public void dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Writes whatever the map holds now; flags changed since the last changeItemStatus are not
     * included.
     */
    public void cacheSelectedItem(){
        DevelopModeSP sp = new DevelopModeSP(KdpApplication.getInstance());
        Gson gson = new GsonBuilder().create();
        sp.saveData(gson.toJson(selectedItem));
    }
}

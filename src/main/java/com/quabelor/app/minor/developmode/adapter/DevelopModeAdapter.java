/*
 * Base for develop-mode list adapters. It holds the manager and the entity whose children list is
 * the adapter's data, plus a selected position that subclasses set on click. Count and item
 * lookups treat a null entity or null children as an empty list.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.widget.BaseAdapter;

import com.quabelor.app.common.entity.DevelopModeEntity;
import com.quabelor.app.minor.developmode.DevelopModeManager;

public abstract class DevelopModeAdapter extends BaseAdapter {

    protected DevelopModeManager manager;
    protected DevelopModeEntity developModeEntity;

    /**
     * Starts at 0, so the first child counts as selected until a click changes it. Nothing here
     * checks the value against getCount.
     */
    protected int selectedPosition = 0;

    public DevelopModeAdapter(DevelopModeManager manager, DevelopModeEntity developModeEntity) {
        this.manager = manager;
        this.developModeEntity = developModeEntity;
    }

    @Override
    public int getCount() {
        return developModeEntity == null || developModeEntity.children == null ? 0 : developModeEntity.children.size();
    }

    @Override
    public Object getItem(int position) {
        return developModeEntity == null || developModeEntity.children == null ? null : developModeEntity.children.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public DevelopModeEntity getDevelopModeEntity() {
        return developModeEntity;
    }

    /**
     * This setter does not call notifyDataSetChanged itself, so the list keeps its old rows until
     * it is notified.
     */
    public void setDevelopModeEntity(DevelopModeEntity developModeEntity) {
        this.developModeEntity = developModeEntity;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

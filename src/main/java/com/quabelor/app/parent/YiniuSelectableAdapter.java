/*
 * Selectable list adapter base for items implementing ISelectableItem. It offers a shared image
 * loader and caller-named private loaders, built on first use with the same placeholder and cached
 * in a concurrent map.
 */
package com.quabelor.app.parent;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.baseadapter.FreeHandSelectableAdapter;
import com.evrozo.framework.core.parent.adapter.baseadapter.select.ISelectableItem;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.uiframework.R;

import java.util.concurrent.ConcurrentHashMap;

public abstract class YiniuSelectableAdapter<T extends ISelectableItem>
        extends FreeHandSelectableAdapter<T> {

    private ConcurrentHashMap<String, YiniuImageLoader> instanceMap = new
            ConcurrentHashMap<String, YiniuImageLoader>();
    private int holderResId;

    public YiniuSelectableAdapter(Context ctx) {
        this(ctx, R.drawable.ic_goods_list_item_thumb_default);
    }

    public YiniuSelectableAdapter(Context ctx, int defaultPlaceHolderResId) {
        super(ctx);
        holderResId = defaultPlaceHolderResId;
    }

    public YiniuImageLoader getYiniuImageLoader() {
        return YiniuImageLoader.getInstance(context, holderResId);
    }

    /**
     * The caller picks the key. The first call with a key builds a new loader, and later calls
     * with that key return the same one. A null key throws, since ConcurrentHashMap rejects null
     * keys.
     */
    public YiniuImageLoader getYiniuImageLoader(String loaderKey) {
        if (!instanceMap.containsKey(loaderKey) || instanceMap.get(loaderKey) == null) {
            YiniuImageLoader instance = YiniuImageLoader.newInstance(context, holderResId);
            instanceMap.put(loaderKey, instance);
        }

        return instanceMap.get(loaderKey);
    }
}

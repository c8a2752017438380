/*
 * Base list adapter that hands out image loaders using one placeholder drawable, which defaults to
 * the list-item thumbnail. It offers two kinds: a shared loader from getInstance, or a private
 * loader for each item view type. Private loaders are built on first request and cached in a
 * concurrent map keyed by the view type's string form.
 */
package com.quabelor.app.parent;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.baseadapter.FreeHandAdapter;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.uiframework.R;

import java.util.concurrent.ConcurrentHashMap;

public abstract class YiniuAdapter<T> extends FreeHandAdapter<T> {

    private ConcurrentHashMap<String, YiniuImageLoader> instanceMap = new ConcurrentHashMap<String, YiniuImageLoader>();
    private int holderResId;

    public YiniuAdapter(Context ctx) {
        this(ctx, R.drawable.ic_goods_list_item_thumb_default);
    }

    public YiniuAdapter(Context ctx, int defaultPlaceHolderResId) {
        super(ctx);
        holderResId = defaultPlaceHolderResId;
    }

    public YiniuImageLoader getYiniuImageLoader() {
        return YiniuImageLoader.getInstance(context, holderResId);
    }

    private YiniuImageLoader getYiniuImageLoader(String loaderKey) {
        if (!instanceMap.containsKey(loaderKey) || instanceMap.get(loaderKey) == null) {
            YiniuImageLoader instance = YiniuImageLoader.newInstance(context,holderResId);
            instanceMap.put(loaderKey, instance);
        }

        return instanceMap.get(loaderKey);
    }

    /**
     * Rows of the same view type share one loader; for example, type 2 becomes key "2", so every
     * row of type 2 reuses the loader created on the first request.
     */
    public YiniuImageLoader getYiniuImageLoader(int position) {
        String loaderKey = String.valueOf(getItemViewType(position));
        return getYiniuImageLoader(loaderKey);
    }
}

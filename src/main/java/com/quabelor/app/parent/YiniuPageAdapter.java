/*
 * Pager adapter base that gives subclasses a shared image loader, using the detail-thumbnail
 * placeholder unless another is supplied.
 */
package com.quabelor.app.parent;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.pageadapter.AbstractSafePageAdapter;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.uiframework.R;

public abstract class YiniuPageAdapter<T> extends AbstractSafePageAdapter<T> {

    private int holderResId;

    public YiniuPageAdapter(Context ctx) {
        this(ctx, R.drawable.ic_goods_detail_thumb_default);
    }

    public YiniuPageAdapter(Context ctx, int defaultPlaceHolderResId) {
        super(ctx);
        holderResId = defaultPlaceHolderResId;
    }

    public YiniuImageLoader getYiniuImageLoader() {
        return YiniuImageLoader.getInstance(context, holderResId);
    }

    /**
     * Every page reports POSITION_NONE, so after each data change the pager discards all pages and
     * rebuilds them instead of keeping existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

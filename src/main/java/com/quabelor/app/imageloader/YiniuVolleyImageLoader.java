/*
 * Adapts the library's SimpleImageLoaderPlus to the IYiniuImageLoader contract. newInstance is the
 * factory YiniuImageLoader uses; it sets up a disk cache in the IMAGE_CACHE_DIR directory with a
 * memory share of 0.5. The ImageView overloads hand straight to the inherited get. The listener
 * overloads wrap the caller's IYiniuImageListener in a library ImageListener that converts the
 * container's image with FreeHandImageUtil.drawableToBitmap. loadImageWithUrl instead adds a plain
 * ImageRequest to a request queue chosen by host, outside this loader's caches.
 */
package com.quabelor.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.cache.DiskLruBasedCache;
import com.android.volley.cache.plus.ImageLoaderPlus;
import com.android.volley.cache.plus.SimpleImageLoaderPlus;
import com.android.volley.error.VolleyError;
import com.android.volley.request.ImageRequest;
import com.evrozo.framework.core.network.FreeHandNetWorkProxy;
import com.evrozo.framework.core.util.FreeHandImageUtil;

import java.util.ArrayList;

/**
 * 图片加载器
 */
public class YiniuVolleyImageLoader extends SimpleImageLoaderPlus implements IYiniuImageLoader {

    /**
     * 构造方法
     */
    public YiniuVolleyImageLoader(Context ctx,
            ArrayList<Drawable> placeHolderDrawables,
            DiskLruBasedCache.ImageCacheParams imageCacheParams) {
        // Each constructor only forwards its arguments to the matching SimpleImageLoaderPlus
        // constructor.
        super(ctx, placeHolderDrawables, imageCacheParams);
    }

    public YiniuVolleyImageLoader(Context ctx, int defaultPlaceHolderResId,
            DiskLruBasedCache.ImageCacheParams imageCacheParams) {
        super(ctx, defaultPlaceHolderResId, imageCacheParams);
    }

    public YiniuVolleyImageLoader(FragmentActivity activity, ArrayList<Drawable> placeHolderDrawables, DiskLruBasedCache.ImageCacheParams imageCacheParams) {
        super(activity, placeHolderDrawables, imageCacheParams);
    }

    public YiniuVolleyImageLoader(FragmentActivity activity, DiskLruBasedCache.ImageCacheParams imageCacheParams) {
        super(activity, imageCacheParams);
    }

    public YiniuVolleyImageLoader(FragmentActivity activity, int defaultPlaceHolderResId, DiskLruBasedCache.ImageCacheParams imageCacheParams) {
        super(activity, defaultPlaceHolderResId, imageCacheParams);
    }

    public YiniuVolleyImageLoader(FragmentActivity activity) {
        super(activity);
    }
    
    /**
     * 产生一个VolleyImageLoader实例
     */
    public static IYiniuImageLoader newInstance(Context ctx, int defaultPlaceHolderResId) {
        // 缓存参数
        DiskLruBasedCache.ImageCacheParams cacheParams = new DiskLruBasedCache.ImageCacheParams(ctx,
                YiniuImageLoader.IMAGE_CACHE_DIR);
        // These cache parameters apply to every loader YiniuImageLoader creates, because its
        // constructor builds the delegate only through this method.
        cacheParams.setMemCacheSizePercent(0.5f);
        // 利用三个参数的构造产生一个VolleyImageLoader实例
        return new YiniuVolleyImageLoader(ctx, defaultPlaceHolderResId, cacheParams);
    }
    
    /**
     * 异步加载图片并填充进ImageView
     */
    @Override
    public void imageGet(String requestUrl, ImageView imageView) {
        get(requestUrl, imageView);
    }
    
    /**
     * 异步加载图片并填充进ImageView
     */
    @Override
    public void imageGet(String requestUrl, ImageView imageView, int maxImageWidth, int maxImageHeight) {
        get(requestUrl, imageView, maxImageWidth, maxImageHeight);
    }
    
    /**
     * 异步加载图片并回调
     */
    @Override
    public void imageGet(String requestUrl, final IYiniuImageListener listener) {
        get(requestUrl, new ImageLoaderPlus.ImageListener() {

            /**
             * 下载失败时会触发此回调函数
             */
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // With a null listener the download still runs and its result is simply dropped.
                if (null != listener) {
                    listener.onErrorResponse(volleyError);
                }
            }

            /**
             * 下载成功时会触发次回调函数
             */
            @Override
            public void onResponse(ImageLoaderPlus.ImageContainer imageContainer,
                    boolean isCached) {
                // The isCached flag is ignored, and a null container produces no callback at all,
                // so the caller then hears neither success nor error.
                if (null != listener) {
                    if (null != imageContainer) {
                        // The container's image passes through FreeHandImageUtil.drawableToBitmap
                        // because the caller's listener accepts only a Bitmap.
                        listener.onResponse(FreeHandImageUtil.drawableToBitmap(imageContainer.getBitmap()));
                    }
                }
            }
        });
    }
    
    /**
     * 异步加载图片并回调
     */
    @Override
    public void imageGet(String requestUrl, final IYiniuImageListener listener, int maxWidth, int maxHeight) {
        get(requestUrl, new ImageLoaderPlus.ImageListener() {

            /**
             * 下载失败时会触发此回调函数
             */
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same error forwarding as the unsized overload; maxWidth and maxHeight go to the
                // inherited get together with this wrapper.
                if (null != listener) {
                    listener.onErrorResponse(volleyError);
                }
            }

            /**
             * 下载成功时会触发次回调函数
             */
            @Override
            public void onResponse(ImageLoaderPlus.ImageContainer imageContainer,
                    boolean isCached) {
                // As in the unsized overload, a null container or null listener ends the callback
                // silently.
                if (null != listener) {
                    if (null != imageContainer) {
                        listener.onResponse(FreeHandImageUtil.drawableToBitmap(imageContainer.getBitmap()));
                    }
                }
            }
        }, maxWidth, maxHeight);
    }
    
    /**
     * The bitmap arrives exactly as the ImageRequest decodes it, with no placeholder and no memory
     * or disk cache from this loader.
     */
    public static void loadImageWithUrl(Context context, String url, final IYiniuImageListener imageListener) {
    	// The queue of the image's host is shared, as the protocols share theirs.
    	RequestQueue mQueue = FreeHandNetWorkProxy.getRequestQueue(context, Uri.parse(url).getHost());
    	
    	// Width and height 0 request the full-size image; RGB_565 halves memory per pixel but
    	// drops alpha.
    	ImageRequest imageRequest = new ImageRequest(url, context.getResources(), context.getContentResolver(),
    			new Response.Listener<Bitmap>() {
    		
    		@Override
    		public void onResponse(Bitmap response) {
    			// A null listener leaves the request running but discards the decoded bitmap.
    			if (imageListener != null) {
    				imageListener.onResponse(response);
    			}
    		}
    	}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
    		
    		@Override
    		public void onErrorResponse(VolleyError error) {
    			// Errors reach the caller as the VolleyError itself, which the listener receives
    			// as its Exception parameter.
    			if (imageListener != null) {
    				imageListener.onErrorResponse(error);
    			}
    		}
    	});
    	
    	// Adding to the queue only schedules the request; the callbacks above run later, once it
    	// completes.
    	mQueue.add(imageRequest);
    	
    }
    
}

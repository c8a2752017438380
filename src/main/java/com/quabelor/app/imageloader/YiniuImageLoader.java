/*
 * A facade that passes every image request to a Volley-based IYiniuImageLoader, which its
 * constructor creates. getInstance keeps one facade per placeholder resource id in a static
 * concurrent map. Callers that pass the same id share one delegate and its caches, while
 * newInstance always builds a new, unshared facade. The static loadImageWithUrl skips the delegate
 * and its caches entirely and queues a full-size request directly.
 */
package com.quabelor.app.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片加载器
 */
public class YiniuImageLoader {
    /**
     * 基于Volley的图片加载实现
     */
    private IYiniuImageLoader yiniuImageLoader;
    
    /** 图片缓存路径的目录名 */
    public static final String IMAGE_CACHE_DIR = "thumbs";
    
    /** 保存加载器实例的Map */
    private static ConcurrentHashMap<Integer, YiniuImageLoader> instanceMap = new ConcurrentHashMap<Integer, YiniuImageLoader>();
    
    /**
     * 构造方法
     * @param ctx 上下文
     * @param defaultPlaceHolderResId 默认图片
     */
    public YiniuImageLoader(Context ctx, int defaultPlaceHolderResId) {
        // Every get method forwards to this delegate, and each does nothing if it is null.
        yiniuImageLoader = YiniuVolleyImageLoader.newInstance(ctx, defaultPlaceHolderResId);
    }
    
    /**
     * 获取{@code YiniuImageLoader}实例
     * @param ctx 上下文
     * @param defaultPlaceHolderResId 默认图片
     * @return 实例
     */
    public static YiniuImageLoader getInstance(Context ctx, int defaultPlaceHolderResId) {
        // A loader is created and stored only when none is cached for this id, so a second call
        // with the same id returns the object the first call stored.
        if (!instanceMap.containsKey(defaultPlaceHolderResId) || instanceMap.get(defaultPlaceHolderResId) == null) {
            YiniuImageLoader imageLoader = newInstance(ctx, defaultPlaceHolderResId);
            instanceMap.put(defaultPlaceHolderResId, imageLoader);
        }
        return instanceMap.get(defaultPlaceHolderResId);
    }
    
    /**
     * 获取{@code YiniuImageLoader}实例
     */
    public static YiniuImageLoader getInstance(Context ctx) {
        // Uses -1 both as the map key and as the placeholder id, so all callers of this overload
        // share one instance.
        return getInstance(ctx, -1);
    }
    
    /**
     * 产生一个新的{@code YiniuImageLoader}实例
     * @param ctx 上下文
     * @param defaultPlaceHolderResId 默认图片
     * @return 实例
     */
    public static YiniuImageLoader newInstance(Context ctx, int defaultPlaceHolderResId) {
        // Bypasses instanceMap, so the result is not shared or reused by getInstance.
        return new YiniuImageLoader(ctx, defaultPlaceHolderResId);
    }
    

    public static void loadImageWithUrl(Context context, String url, IYiniuImageListener imageListener) {
    	// Needs no instance, so no placeholder or cache parameters apply to this load.
    	YiniuVolleyImageLoader.loadImageWithUrl(context, url, imageListener);
    }
    
    public void get(String requestUrl, ImageView imageView) {
        if (yiniuImageLoader != null) {
            yiniuImageLoader.imageGet(requestUrl, imageView);
        }
    }
    
    public void get(String requestUrl, ImageView imageView, int maxImageWidth, int maxImageHeight) {
        if (yiniuImageLoader != null) {
            yiniuImageLoader.imageGet(requestUrl, imageView, maxImageWidth, maxImageHeight);
        }
    }
    
    public void get(String requestUrl, IYiniuImageListener imageListener) {
        if (yiniuImageLoader != null) {
            yiniuImageLoader.imageGet(requestUrl, imageListener);
        }
    }
    
    public void get(String requestUrl, IYiniuImageListener imageListener, int maxWidth, int maxHeight) {
        if (yiniuImageLoader != null) {
            yiniuImageLoader.imageGet(requestUrl, imageListener, maxWidth, maxHeight);
        }
    }
    
}

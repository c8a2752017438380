/*
 * Contract for fetching an image by URL, either into an ImageView or to an IYiniuImageListener,
 * optionally capped at a maximum width and height.
 */
package com.quabelor.app.imageloader;

import android.widget.ImageView;

public interface IYiniuImageLoader {
    void imageGet(String requestUrl, ImageView imageView);
    void imageGet(String requestUrl, ImageView imageView, int maxImageWidth, int maxImageHeight);
    void imageGet(String requestUrl, IYiniuImageListener imageListener);
    void imageGet(String requestUrl, IYiniuImageListener imageListener, int maxWidth, int maxHeight);
}

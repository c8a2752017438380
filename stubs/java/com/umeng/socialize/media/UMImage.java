/* Stand-in for Umeng share (com.umeng.socialize.media.UMImage): the image of a share, kept as given. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /** The URL String, Bitmap or Integer resource id it was made from. */
    public final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}

/*
 * Callback contract that receives either the decoded Bitmap or the Exception that ended an image
 * load.
 */
package com.quabelor.app.imageloader;

import android.graphics.Bitmap;

public interface IYiniuImageListener {
	void onErrorResponse(Exception error);
	void onResponse(Bitmap bitmap);
}

/*
 * Resource lookups by id, covering dimensions, colors, integers and arrays, that a component
 * offers alongside its Resources.
 */
package com.evrozo.framework.core.parent;

import android.content.res.Resources;

public interface IFreeHandDevHelper {

	public Resources getResources();

	public int getDimensionPixelSizeByHelper(int id);

	public float getDimensionByHelper(int id);

	public int getColorByHelper(int id);

	public int getIntegerByHelper(int id);

	public String[] getStringArrayByHelper(int id);

	public int[] getIntArrayByHelper(int id);
}

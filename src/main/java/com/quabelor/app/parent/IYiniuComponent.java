package com.quabelor.app.parent;

import android.os.Bundle;

/**
 * the yiniu component which manage the {@link YiniuFragment}
 * all class related with {@link com.quabelor.app.parent.YiniuFragment} should manager itself by a specifial
 * implement class
 * such as {@link com.quabelor.app.parent.activity.AbstractYiniuActivity}
 */
public interface IYiniuComponent {
    /**
     * The method that start the child YiniuFragment in another group
     *
     * @param cls    the specifial class which extents from {@link com.quabelor.app.parent.YiniuFragment}
     * @param bundle the bundle which is passed to the target fragment instance
     */
    public void startFragment(Class<? extends YiniuFragment> cls, Bundle bundle);

    /**
     * The method that start the child {@link com.quabelor.app.parent.YiniuFragment} in current
     * {@link com.quabelor.app.parent.fragment.FragmentGroup}
     *
     * @param cls    the specifial class which extents from {@link com.quabelor.app.parent.YiniuFragment}
     * @param bundle the bundle which is passed to the target fragment instance
     */
    public void startTabFragment(Class<? extends YiniuFragment> cls, Bundle bundle);

}

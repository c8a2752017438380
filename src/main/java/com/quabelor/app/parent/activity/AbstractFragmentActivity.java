/*
 * Wraps the support FragmentManager with helpers that add, show, hide and remove fragments. Each
 * helper builds one transaction and commits it with commitAllowingStateLoss, so a call after the
 * state has been saved does not throw. Most animated variants attach push-right resources to that
 * transaction. removeFragmentWithAnim instead plays the exit animation on the fragment's view and
 * removes the fragment only when the inner listener sees the animation end. Subclasses report the
 * top-of-stack fragment name, which compareFragment uses when it is given no instance, and
 * fragments are looked up by the tag passed when they were added.
 */
package com.quabelor.app.parent.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evrozo.framework.core.util.FreeHandObjectUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.listener.YiniuAnimationListener;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.uiframework.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFragmentActivity extends AbstractCallBackActivity {
    private int enterAnimRes = R.anim.push_right_in;
    private Animation enteranimation;

    private int exitAnimRes = R.anim.push_right_out;
    /**
     * Holds the exit animation most recently loaded by removeFragmentWithAnim; each call loads a
     * new one and replaces it.
     */
    private Animation exitanimation;

    protected abstract String getStackTopFragmentName();

    /**
     * Action code given to YiniuExitAnimationListener; only this value makes the listener remove
     * the fragment when the animation ends.
     */
    private static final int action_remove = 1;

    /**
     * 比较两个Fragment是否等价<br/>
     * 比较策略包括：<br/>
     * 1.类型是否一致<br/>
     * 2.构造时的参数是否一致
     */
    protected boolean compareFragment(YiniuFragment f, YiniuFragment fragment) {
        boolean same = false;

        // A null fragment always compares as not equal.
        if (fragment != null) {
            // With no instance to compare, the subclass's top-of-stack name is used instead: a top
            // name "Home" and a fragment name "Home" give true, while a null top name gives false.
            if (f == null) {
                if (getStackTopFragmentName() != null
                        && getStackTopFragmentName().equals(fragment.getFragmentName())) {
                    same = true;
                }
            } else if (f.getClass().getName() == fragment.getClass().getName() && FreeHandObjectUtil
                    .compareBundle(f.getArguments(), fragment.getArguments())) {
                same = true;
            }
        }
        return same;
    }

    public void addFragment(int containerId, YiniuFragment f, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, f, tag);
        // The commit is allowed after onSaveInstanceState, but the change can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void addFragmentWithAnim(int containerId, YiniuFragment f, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(enterAnimRes, -1);
        ft.add(containerId, f, tag);
        ft.commitAllowingStateLoss();
    }

    public void showFragment(YiniuFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(f);
        ft.commitAllowingStateLoss();
    }

    /**
     * show fragment and clear others on the top of the fragment
     *
     * @param incomeF
     */
    public void showFragmentAndClearTopFragments(YiniuFragment incomeF) {
        if (incomeF != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The show is queued in the same transaction as the removals below, so all of them
            // take effect in one commit.
            ft.show(incomeF);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                // Walks the manager's list from last to first, removing each YiniuFragment until
                // incomeF is reached. For a list [A, B, C, D] and incomeF B, D and C are removed,
                // B is shown and A is kept. If incomeF is not in the list, every YiniuFragment is
                // removed. Entries of other Fragment types are skipped.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment f = fragments.get(i);
                    if (f instanceof YiniuFragment) {
                        YiniuFragment yiniuf = ((YiniuFragment) f);
                        if (yiniuf != null && yiniuf.equals(incomeF)) {
                            break;
                        }
                        ft.remove(yiniuf);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void showFragmentWithAnim(YiniuFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment decides whether it animates; unlike hideFragmentWithAnim, a null f is not
        // checked here.
        if (f.hasTransactAnimate()) {
            ft.setCustomAnimations(enterAnimRes, -1);
        }
        ft.show(f);
        ft.commitAllowingStateLoss();
    }

    public void hideFragment(YiniuFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(f);
        ft.commitAllowingStateLoss();
    }

    public void hideFragmentWithAnim(YiniuFragment f) {
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(-1, exitAnimRes);
            ft.hide(f);
            ft.commitAllowingStateLoss();
        }
    }

    public void removeFragment(YiniuFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(f);
        ft.commitAllowingStateLoss();
    }

    public void removeFragmentWithAnim(YiniuFragment f) {
        if (f != null) {
            // When the fragment has no view, nothing happens and the fragment is not removed at
            // all.
            View contentView = f.getView();
            if (contentView != null) {
                exitanimation = AnimationUtils.loadAnimation(this, exitAnimRes);
                // Removal is deferred to the listener so the view stays in place while the exit
                // animation plays.
                exitanimation.setAnimationListener(new YiniuExitAnimationListener(f, action_remove));
                contentView.startAnimation(exitanimation);
            }
        }
    }

    public void removeFragments(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (String tag : tags) {
                // Tags with no matching fragment are skipped; all found fragments are removed in a
                // single commit.
                YiniuFragment f = this.findFragmentByContainerTag(tag);
                if (f != null) {
                    ft.remove(f);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void removeFragmentsWithAnim(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The exit animation applies to every removal queued in this transaction.
            ft.setCustomAnimations(-1, exitAnimRes);
            for (String tag : tags) {
                YiniuFragment f = this.findFragmentByContainerTag(tag);
                if (f != null) {
                    ft.remove(f);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    protected YiniuFragment findFragmentByContainerTag(String Tag) {
        // A fragment under this tag that is not a YiniuFragment makes the cast throw
        // ClassCastException; an unknown tag returns null.
        return (YiniuFragment) getSupportFragmentManager().findFragmentByTag(Tag);
    }

    /**
     * Logs the fragments held by the fragment manager, for debugging.
     */
    protected void printFragmentNamesInFragmentMgr() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // The index in the manager's list is what gets logged as zIndex.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f instanceof YiniuFragment) {
                    YiniuFragment yiniuf = ((YiniuFragment) f);
                    if (yiniuf != null) {
                        YiniuLog.log("fragmentNames", "fragmentName:" + yiniuf.getFragmentName() + ">>>isAlwaysNewInstance:" + yiniuf
                                .isAlwaysNewInstance() + ">>>isVisible:" + yiniuf
                                .isFragmentVisible() + ">>>zIndex:" + i);
                    }
                }
            }
            YiniuLog.log("fragmentNames", ">>>>>>>------------------------------------------->>");
        }
    }

    protected boolean isFragmentExist(String containerTag) {
        return null != this.findFragmentByContainerTag(containerTag);
    }

    /**
     * Runs the deferred removal started by removeFragmentWithAnim once the exit animation has
     * finished.
     */
    class YiniuExitAnimationListener extends YiniuAnimationListener {

        YiniuFragment fragment;
        int action;

        public YiniuExitAnimationListener(YiniuFragment fragment, int action) {
            this.fragment = fragment;
            this.action = action;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the remove action does anything; any other action code leaves the fragment in
            // place.
            if (action == action_remove) {
                // The fragment is notified before its removal is committed.
                fragment.onFragmentExitAnimationEnd();
                AbstractFragmentActivity.this.removeFragment(fragment);
            }
        }
    }
}

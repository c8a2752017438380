/*
 * Base for view pieces that belong to a YiniuFragment: each piece is built on the fragment's
 * activity and forwards navigation, the shared bundle and the image loader to that fragment. The
 * updateView hooks are empty for subclasses to fill.
 */
package com.quabelor.app.parent;

import android.os.Bundle;

import com.evrozo.framework.core.parent.piece.FreeHandInjectableViewPiece;
import com.quabelor.app.imageloader.YiniuImageLoader;

public abstract class YiniuViewPiece<T extends YiniuFragment> extends FreeHandInjectableViewPiece implements IYiniuComponent {
	T mYiniuFragment;
	/**
	 * Takes the activity from the fragment at construction, so the piece should be created while
	 * the fragment is attached.
	 */
	public YiniuViewPiece(T fragment) {
	    super(fragment.getActivity());
	    this.mYiniuFragment = fragment;
	}
	
	protected T getYiniuFragment() {
		return mYiniuFragment;
	}
	
	@Override
	public void startTabFragment(Class<? extends YiniuFragment> cls, Bundle arguments) {
	    mYiniuFragment.startTabFragment(cls, arguments);
	}
	
	@Override
	public void startFragment(Class<? extends YiniuFragment> cls, Bundle arguments) {
	    mYiniuFragment.startFragment(cls, arguments);
	}
	
	public Bundle getSharedBundle() {
	    return mYiniuFragment.getSharedBundle();
	}
	
	public void clearSharedBundle() {
	    mYiniuFragment.clearSharedBundle();
	}

    public YiniuImageLoader getYiniuImageLoader() {
        return mYiniuFragment.getYiniuImageLoader();
    }
    
    public void updateView() {
    	
    }
    
    public void updateView(Object parameter) {
    	
    }

    @Override
	public void destoryView() {
		// The superclass teardown finishes before doOnDestroyView runs.
		super.destoryView();
		doOnDestroyView();
	}
}

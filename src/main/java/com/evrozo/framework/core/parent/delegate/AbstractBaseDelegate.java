package com.evrozo.framework.core.parent.delegate;

/**
 * Base of every delegate: an enabled flag, and a release hook called by DelegateManager when the
 * owner is destroyed.
 */
public abstract class AbstractBaseDelegate {

    /**
     * Starts disabled, and nothing in this class turns it off again.
     */
    private boolean enable = false;

    public void enable() {
        enable = true;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Frees what the delegate holds.
     */
    protected abstract void onRelease();

}

/*
 * Contract for obtaining a work-thread Looper keyed by a host class.
 */
package com.evrozo.framework.core.parent.delegate.worklooper;

import android.os.Looper;

public interface IWorkLooperDelegate {

	Looper getWorkLooper(final Class hostClass);

}

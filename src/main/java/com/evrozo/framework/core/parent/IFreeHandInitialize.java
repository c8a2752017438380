/*
 * Hook for setting up a component's protocols. DelegateActivity calls it during onCreate.
 */
package com.evrozo.framework.core.parent;

public interface IFreeHandInitialize {

	public void initProtocol();

}

/*
 * Listener for payment outcomes, reported as Status_Success (0) or Status_Fail (1).
 */
package com.quabelor.app.pay;

public interface OnPayStatusChangeListener
{
    public static int Status_Success = 0;
    public static int Status_Fail    = 1;

    public void onPayStatusChange(int status);
}

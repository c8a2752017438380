/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): a response handed to IWXAPIEventHandler.onResp. */
package com.tencent.mm.sdk.modelbase;

/** errCode 0 is success, -2 the user cancelled. */
public abstract class BaseResp {
    public int errCode;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}

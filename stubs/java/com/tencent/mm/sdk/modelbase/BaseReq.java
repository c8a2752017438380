/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request sent with IWXAPI.sendReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}

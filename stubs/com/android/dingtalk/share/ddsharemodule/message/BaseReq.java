/* Stand-in for the DingTalk share SDK's request base (not served). */
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
    /** The caller's id of the request, handed back in the response. */
    public String mTransaction;
}

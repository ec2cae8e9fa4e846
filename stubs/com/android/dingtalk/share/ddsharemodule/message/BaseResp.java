/* Stand-in for the DingTalk share SDK's response base (not served). */
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    /** 0 done, -2 cancelled, -3 and -4 failed. */
    public int mErrCode;
    public String mTransaction;

    /** The kind of request answered; a share is 0, a sign-in (SendAuth) 100. */
    public int getType() {
        return 0;
    }
}

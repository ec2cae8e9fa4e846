/* Stand-in for the DingTalk share SDK's sign-in request and response (not served; sign-in is not rebuilt). */
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 100;
        }
    }
}

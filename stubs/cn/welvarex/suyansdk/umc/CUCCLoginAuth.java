// Stand-in for the China Unicom one-key login SDK's auth class (carrier SDK, not served; sign-in is not
// rebuilt): pre-login and login answer that the Unicom service is not available.
package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.welvarex.suyansdk.core.LFErrorCode;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

/**
 * China Unicom one-key login. The Unicom login SDK is not part of this build, so pre-login and
 * login answer CODE_SERVICE_CUCC (Unicom service not available).
 */
public class CUCCLoginAuth extends LoginAuth {

    public CUCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);
        if (mAccountInfo != null) {
            mAppId = mAccountInfo.getCucc_app_id();
            mAppKey = mAccountInfo.getCucc_app_key();
            mAppSecret = mAccountInfo.getCucc_app_secret();
        }
    }

    @Override
    public void clear() {
        mAuthInfo = null;
    }

    @Override
    public void init() {
    }

    @Override
    public void login(LFResultListener listener) {
        if (listener != null) {
            listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, "cucc login sdk not available");
        }
    }

    @Override
    public void preLogin(LFResultListener listener) {
        if (listener != null) {
            listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, "cucc login sdk not available");
        }
    }
}

package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFErrorCode;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import com.sdk.base.api.UnicomAuth;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login through the Unicom operator: gets an operator token, then exchanges it with the backend
 * for the phone number. Listener codes are 0 for success, 7 for an operator failure and 4 for an
 * exchange failure.
 */
public class CUCCLoginAuth extends LoginAuth {
    private static final int CodeSuccess = 0;
    private LFResultListener mLoginListener;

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
        UnicomAuth.getInstance().init(mContext, mAppId, mAppSecret);
    }

    @Override
    public void login(final LFResultListener listener) {
        this.mLoginListener = listener;
        if (listener == null) {
            return;
        }
        UnicomAuth.getInstance().getToken(new UnicomAuth.ResultListener() {
            @Override
            public void onResult(String jsonString) {
                JSONObject data = readData(jsonString, listener);
                if (data == null) {
                    return;
                }
                mAuthInfo = new AuthInfo();
                mAuthInfo.setToken(data.optString("token"));
                mAuthInfo.setFakeNumber(data.optString("mobile"));
                mAuthInfo.setMobileServiceType(AuthInfo.SERVICE_CUCC);
                requestLogin();
            }
        });
    }

    @Override
    public void preLogin(final LFResultListener listener) {
        if (listener == null) {
            return;
        }
        UnicomAuth.getInstance().getPhoneInfo(new UnicomAuth.ResultListener() {
            @Override
            public void onResult(String jsonString) {
                JSONObject data = readData(jsonString, listener);
                if (data == null) {
                    return;
                }
                mAuthInfo = new AuthInfo();
                mAuthInfo.setFakeNumber(data.optString("mobile"));
                mAuthInfo.setAccessCode(data.optString("accessCode"));
                mAuthInfo.setMobileServiceType(AuthInfo.SERVICE_CUCC);
                mAuthInfo.setTimeStamp(System.currentTimeMillis());
                listener.onResult(0, mAuthInfo.toString());
            }
        });
    }

    /** The operator answer's data on success; else the listener hears the operator failure and null is returned. */
    private JSONObject readData(String jsonString, LFResultListener listener) {
        if (jsonString == null || jsonString.length() == 0) {
            listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, "operator return is null");
            return null;
        }
        try {
            JSONObject resultJson = new JSONObject(jsonString);
            if (resultJson.optInt("resultCode", -1) != CodeSuccess) {
                listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, "联通验证失败: \n" + jsonString);
                return null;
            }
            JSONObject dataJson = resultJson.optJSONObject("data");
            if (dataJson == null) {
                listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, "operator return data is null");
            }
            return dataJson;
        } catch (JSONException e) {
            listener.onResult(LFErrorCode.CODE_SERVICE_CUCC, e.getMessage());
            return null;
        }
    }

    private void requestLogin() {
        if (mAccountInfo == null) {
            mLoginListener.onResult(4, "mAccountInfo is null");
            return;
        }
        if (mAuthInfo == null) {
            mLoginListener.onResult(4, "mAuthInfo is null");
            return;
        }

        LinkedHashMap<String, Object> parameM = new LinkedHashMap<>();
        parameM.put("name", mAccountInfo.getName());
        parameM.put("app_name", getPackageName(mContext));
        parameM.put("app_id", mAccountInfo.getCucc_app_id());
        parameM.put("app_key", mAccountInfo.getCucc_app_key());
        parameM.put("app_secret", mAccountInfo.getCucc_app_secret());
        parameM.put("app_md5", mAccountInfo.getCucc_app_md5());
        parameM.put("token", mAuthInfo.getToken());
        // 联通固定值 2
        parameM.put("type", 2);
        parameM.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(parameM, new LFNetworkCallback() {
            @Override
            public void completed(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String code = resultObj.optString("code");
                    String data = resultObj.optString("data");
                    if ("0000".equals(code)) {
                        mLoginListener.onResult(0, data);
                    } else {
                        mLoginListener.onResult(4, result);
                    }
                } catch (JSONException e) {
                    mLoginListener.onResult(4, "手机号置换 解析异常");
                }
            }

            @Override
            public void failed(int code, String info) {
                mLoginListener.onResult(4, "网络错误  [httpStatusCode" + code + "   error:" + info + "]");
            }
        });
    }
}

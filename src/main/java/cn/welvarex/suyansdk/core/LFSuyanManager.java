/*
 * Process-wide singleton that runs the login flow in a set order: set the three URLs, call initSDK
 * to fetch account credentials, call preLogin to pick an operator-specific LoginAuth, then call
 * login. initSDK stores the context and, on a "0000" reply, a UMCAccountInfo; preLogin reads both
 * and builds mCurrentLoginAuth, which login and clear then use. LFSuyanRequestManager reads the
 * URLs back through getInstance(), so they must be set on this same instance.
 */
package cn.welvarex.suyansdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.welvarex.suyansdk.umc.CMCCLoginAuth;
import cn.welvarex.suyansdk.umc.CTCCLoginAuth;
import cn.welvarex.suyansdk.umc.CUCCLoginAuth;
import cn.welvarex.suyansdk.umc.LoginAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.sdk.base.api.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LFSuyanManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LFSuyanManager instance = null;

    /**
     * Null until preLogin builds it; used by login and dropped by clear.
     */
    private LoginAuth mCurrentLoginAuth;

    /**
     * All three must be non-empty before initSDK, which checks them in this order and stops at the
     * first empty one.
     */
    private String accountUrl;
    private String getPhoneNumberUrl;
    private String asyncUrl;

    /**
     * Default 1000; only stored here and exposed through getCmccDelay.
     */
    private int cmccDelay = 1000;
    /**
     * Saved by initSDK before its URL checks, so it is set even when initSDK then reports an
     * error.
     */
    private Context mContext;


    /**
     * Set only when the account request answers with code "0000"; preLogin refuses to run while it
     * is null.
     */
    private UMCAccountInfo mAccountInfo;


    private LFSuyanManager() {
    }


    public static LFSuyanManager getInstance() {
        if (instance == null) {
            synchronized (LFSuyanManager.class) {
                if (instance == null) {
                    instance = new LFSuyanManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reads the app's own package name through PackageManager; returns "" for a null context or
     * when the lookup throws NameNotFoundException.
     */
    private synchronized String getPackageName(Context context) {
        String packageName = "";
        if (context == null) {
            return "";
        } else {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                packageName = packageInfo.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packageName;
        }
    }


    /**
     * Lets the current LoginAuth clear its own state, then forgets it and the account info, so
     * preLogin fails until initSDK succeeds again.
     */
    public void clear(){
        if (  mCurrentLoginAuth != null)
            mCurrentLoginAuth.clear() ;
        mCurrentLoginAuth = null ;
        mAccountInfo = null ;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public String getAppMD5(Context context) {
        return ToolUtils.getAppMd5(context);
    }

    public String getAsyncUrl() {
        return asyncUrl;
    }

    public int getCmccDelay() {
        return cmccDelay;

    }

    public String getGetPhoneNumberUrl() {
        return getPhoneNumberUrl;
    }

    /**
     * Reads "networktype" from the JSON that AuthnHelper returns; a null object, a missing key or
     * non-numeric text all land in the catch and give 0, e.g. "" throws NumberFormatException.
     */
    public int getNetworkType(final Context context) {
        if (context == null) {
            return 0;
        }
        AuthnHelper mAuthnHelper = AuthnHelper.getInstance(context);
        JSONObject json = mAuthnHelper.getNetworkType(context);
        int networkType = 0;
        try {
            networkType = Integer.parseInt(json.optString("networktype"));
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * Same parsing for "operatortype"; preLogin maps 1, 2 and 3 to the SERVICE_* constants of
     * AuthInfo and treats 0 or any other value as no valid operator.
     */
    public int getOperateType(final Context context) {
        if (context == null) {
            return 0;
        }
        AuthnHelper mAuthnHelper = AuthnHelper.getInstance(context);
        JSONObject json = mAuthnHelper.getNetworkType(context);
        int operatorType = 0;
        try {
            operatorType = Integer.parseInt(json.optString("operatortype"));
        } catch (Exception e) {
        }
        return operatorType;
    }


    /**
     * Throws IllegalArgumentException for a null listener or context; every other outcome reaches
     * the listener with an LFErrorCode.
     */
    public void initSDK(final Context context, final LFResultListener listener) {
        if (listener == null) {
            throw (new IllegalArgumentException("the param listener is null"));
        }
        if (context == null) {
            throw (new IllegalArgumentException("the param context is null"));
        }
        mContext = context;

        // An empty URL is reported as CODE_URL_ERROR and no request is sent.
        if (accountUrl == null || accountUrl.length() == 0) {
            listener.onResult(LFErrorCode.CODE_URL_ERROR, "accountUrl is null");
            return;
        }

        if (getPhoneNumberUrl == null || getPhoneNumberUrl.length() == 0) {
            listener.onResult(LFErrorCode.CODE_URL_ERROR, "getPhoneNumberUrl is null");
            return;
        }

        if (asyncUrl == null || asyncUrl.length() == 0) {
            listener.onResult(LFErrorCode.CODE_URL_ERROR, "asyncUrl is null");
            return;
        }
        // The package name becomes the app_name request parameter.
        String appName = getPackageName(context);
        LFSuyanRequestManager.getUMCAccountInfo(appName, new LFNetworkCallback() {
            @Override
            public void completed(String data) {

                if (TextUtils.isEmpty(data)) {
                    listener.onResult(LFErrorCode.CODE_GET_ACCOUNT_ERROR, "getAccountInfo 网络成功回调,返回为空");
                    return;
                }
                try {
                    JSONObject jsonAuthInfo = new JSONObject(data);
                    String code = jsonAuthInfo.optString("code");
                    String msg = jsonAuthInfo.optString("msg");
                    String trace_id = jsonAuthInfo.optString("trace_id");
                    String jsonData = jsonAuthInfo.optString("data");

                    // On "0000" the "data" field is parsed into mAccountInfo and the same string
                    // goes to the listener; a JSONException from the reply or from UMCAccountInfo
                    // lands in the catch below and leaves mAccountInfo as it was.
                    if ("0000".equals(code)) {
                        mAccountInfo = new UMCAccountInfo(jsonData);
                        listener.onResult(LFErrorCode.CODE_SUCCESS, jsonData);
                    } else {
                        // Any other code passes the whole raw reply to the listener.
                        listener.onResult(LFErrorCode.CODE_GET_ACCOUNT_ERROR, data);
                    }

                } catch (JSONException e) {
                    listener.onResult(LFErrorCode.CODE_GET_ACCOUNT_ERROR, "getAccountInfo 解析异常");
                }
            }

            @Override
            public void failed(int httpStatusCode, String error) {
                String errorMsg = "网络错误  [httpStatusCode" + httpStatusCode + "   error:" + error + "]";
                listener.onResult(LFErrorCode.CODE_GET_ACCOUNT_ERROR, errorMsg);

            }
        });
    }



    /**
     * Does nothing, and never calls the listener, when preLogin has not built a LoginAuth or clear
     * has run since.
     */
    public void login(LFResultListener listener) {
        if (mCurrentLoginAuth != null)
            mCurrentLoginAuth.login(listener);
    }


    /**
     * Each call builds a new LoginAuth for the current operator, e.g. operatortype 3 gives
     * CTCCLoginAuth; an unknown type reports CODE_SERVICE_ERROR and keeps the previous
     * mCurrentLoginAuth.
     */
    public void preLogin(LFResultListener listener) {

        if (mAccountInfo == null) {
            listener.onResult(LFErrorCode.CODE_GET_ACCOUNT_ERROR, "getAccountInfo 未获取到账号信息");
            return;
        }
        if (mContext == null) {
            listener.onResult(LFErrorCode.CODE_CONTEXT_ERROR, "context is null");
            return;
        }
        int type = getOperateType(mContext);
        switch (type) {
            case AuthInfo.SERVICE_CMCC:
                mCurrentLoginAuth = new CMCCLoginAuth(mContext, mAccountInfo);
                break;
            case AuthInfo.SERVICE_CUCC:
                mCurrentLoginAuth = new CUCCLoginAuth(mContext, mAccountInfo);
                break;
            case AuthInfo.SERVICE_CTCC:
                mCurrentLoginAuth = new CTCCLoginAuth(mContext, mAccountInfo);
                break;

            default:
                listener.onResult(LFErrorCode.CODE_SERVICE_ERROR, "没有获取到有效的运营商,请初始化");
                return;
        }
        // init runs before preLogin on the newly built instance.
        mCurrentLoginAuth.init();
        mCurrentLoginAuth.preLogin(listener);

    }


    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public void setAsyncUrl(String asyncUrl) {
        this.asyncUrl = asyncUrl;
    }


    public void setCmccDelay(int cmccDelay) {
        this.cmccDelay = cmccDelay;
    }

    public void setGetPhoneNumberUrl(String getPhoneNumberUrl) {
        this.getPhoneNumberUrl = getPhoneNumberUrl;
    }

}

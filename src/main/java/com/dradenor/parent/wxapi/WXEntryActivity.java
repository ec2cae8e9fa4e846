/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent hand each incoming intent to
 * the IWXAPI, which calls back onReq for messages opened from WeChat and onResp for login,
 * mini-program and share results. Login results are stored through ThirdPartyLoginUtil.
 * Mini-program and message payloads carry a JSON "url" that startApp turns into a web page, an
 * in-app route or the home screen. Every other response is reported as a share result to two
 * static listeners, which code can register before this activity exists; onDestroy clears both.
 * Each onResp branch ends in finish(), so the activity shows no screen of its own.
 */
package com.dradenor.parent.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import app.share.WxShareHelper;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.passport.ThirdPartyLoginUtil;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.IntentHelper;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.share.WxShareUtil;
import com.dradenor.parent.utils.share.WxShareUtil.OnShareStatusListener;

import org.json.JSONObject;

/**
 * 微信回调处理
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate before the first handleIntent, and reused by onNewIntent when another
     * callback reaches this live instance.
     */
    private IWXAPI api;
    /**
     * Static so setShareStatusListener can register it before WeChat launches this activity; only
     * the share branch of onResp calls it.
     */
    private static OnShareStatusListener onShareStatusListener;
    /**
     * The share listener that WxShareHelper sets; it is told the same share results as
     * onShareStatusListener and is cleared with it.
     */
    public static WxShareHelper.ShareListener wxAuthCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxShareUtil.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest callback rather than the
        // intent that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only show-message requests from WeChat are handled, and only they close the activity;
        // other request types leave it open.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            goToShowMsg((ShowMessageFromWX.Req) baseReq);
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Login response: the stored result is cleared first on every outcome, so a code from an
        // earlier login cannot be read later. Only ERR_OK saves the new code and state.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ThirdPartyLoginUtil.clearWXResultInfo();
                    ToastUtil.showToast(getString(R.string.third_party_login_error_tips));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ThirdPartyLoginUtil.clearWXResultInfo();
                    ThirdPartyLoginUtil.saveWXResultInfo(authResp.code, authResp.state);
                    finish();
                    break;
                // Any other error code is handled like a denial: the result is cleared and the
                // failure toast is shown.
                default:
                    ThirdPartyLoginUtil.clearWXResultInfo();
                    ToastUtil.showToast(getString(R.string.third_party_login_error_tips));
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Mini-program launch: extMsg is read as JSON with a "url" key. If it isn't,
            // getUrlFromJson yields an empty string and startApp takes its in-app path.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            if (launchMiniProgramResp != null) {
                String extraData = launchMiniProgramResp.extMsg;
                startApp(getUrlFromJson(extraData));
            }
            finish();
        } else {
            // Any other response type counts as a share result. content stays 0 when no toast is
            // wanted, which is the case for a user cancel and for unknown error codes.
            int content = 0;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    content = R.string.common_share_succes;
                    if (onShareStatusListener != null) {
                        onShareStatusListener.onSuccess();
                    }
                    if (wxAuthCallback != null) {
                        wxAuthCallback.onSuccess();
                    }
                    break;
                // A user cancel reports code -3 to both listeners and shows no toast.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (onShareStatusListener != null) {
                        onShareStatusListener.onFail(-3);
                    }
                    if (wxAuthCallback != null) {
                        wxAuthCallback.onFail(-3);
                    }
                    break;
                // Denial and every unknown error both report -4; only denial shows the failure
                // toast.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    content = R.string.common_share_fail;
                    if (onShareStatusListener != null) {
                        onShareStatusListener.onFail(-4);
                    }
                    if (wxAuthCallback != null) {
                        wxAuthCallback.onFail(-4);
                    }
                    break;
                default:
                    if (onShareStatusListener != null) {
                        onShareStatusListener.onFail(-4);
                    }
                    if (wxAuthCallback != null) {
                        wxAuthCallback.onFail(-4);
                    }
                    break;
            }
            if (content != 0) {
                ToastUtil.showToast(this, content, false);
            }
            finish();
        }
    }

    /**
     * Must be called before the share starts, because onDestroy of any instance of this activity
     * clears the field.
     */
    public static void setShareStatusListener(OnShareStatusListener listener) {
        onShareStatusListener = listener;
    }

    public static void clearShareStatusListener() {
        if (onShareStatusListener != null) {
            onShareStatusListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both share listeners are dropped here, so each listener lasts for one WeChat callback,
        // and a second share needs a fresh registration.
        onShareStatusListener = null;
        wxAuthCallback = null;
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        if (showReq == null) {
            return;
        }
        // A null message skips navigation, but onReq still finishes the activity.
        WXMediaMessage wxMsg = showReq.message;
        if (wxMsg != null) {
            String extraData = wxMsg.messageExt;
            startApp(getUrlFromJson(extraData));
        }

    }

    /**
     * Returns the "url" value or an empty string. Null, non-JSON or url-less input throws inside
     * the try and is caught, so callers get a non-null string.
     */
    private String getUrlFromJson(String jsonData) {
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            url = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void startApp(String url) {
        Intent intent;
        // http and https addresses open in ZybWebActivity. Anything else, including an empty
        // string, is treated as an in-app route.
        if (URLUtil.isNetworkUrl(url)) {//网页
            intent = ZybWebActivity.createIntent(this, url);
        } else {//app跳转地址
            intent = IntentHelper.getZYBIntent(this, url);
            if (intent != null) {
                //标记为外部跳转
                intent.putExtra("INPUT_NEED_TO_INDEX", 1);
            } else {
                // When the route can't be turned into an intent, the code falls back to the home
                // screen with a clear-top intent.
                intent = IndexActivity.createClearTopIntent(this);
            }
        }
        startActivity(intent);
    }
}

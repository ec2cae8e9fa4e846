/*
 * Receives the result of a share sent through the DDShare SDK: onCreate builds the share API and
 * hands it the launching intent, with this activity as event handler, and the SDK reports back
 * through onResp. onResp maps the response code to a call on the static callback plus an optional
 * toast, then finishes the activity. onDestroy clears the callback. Each method first asks
 * PatchProxy whether it handles the call, and returns at once if so.
 */
package com.dradenor.parent.ddshare;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.share.DingShareHelper;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public IDDShareApi shareApi;
    /**
     * Static, so it can be assigned without an instance of this activity. It is read in onResp and
     * reset to null in onDestroy.
     */
    public static DingShareHelper.ShareCallback callback;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29266, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            shareApi = DDShareApiFactory.createDDShareApi(this, "DINGTALK_APP_ID_PLACEHOLDER", false);
            // handleIntent parses the incoming intent and reports back through onReq or onResp on
            // this activity. If creating the API or parsing throws, the exception is only printed.
            shareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The field is static, so it would otherwise keep referring to the listener after this
        // screen closes. A response handled later finds null and skips the calls.
        callback = null;
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 29267, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        int errCode = baseResp.mErrCode;
        // 登录授权的回调不在此处理，直接关闭页面
        if (baseResp.getType() != 100 || !(baseResp instanceof SendAuth.Resp)) {
            int toastRes = 0;
            // Codes map as follows: 0 gives onSuccess and a toast; -3 and -4 give onFail(-4) and a
            // toast; -2 gives onFail(-3) with no toast; any other code gives onFail(-4) with no
            // toast.
            switch (errCode) {
                case 0: {
                    if (callback != null)
                        callback.onSuccess();
                    toastRes = 2131820824;
                    break;
                }
                case -4:
                case -3: {
                    if (callback != null)
                        callback.onFail(-4);
                    toastRes = 2131820818;
                    break;
                }
                case -2: {
                    if (callback != null)
                        callback.onFail(-3);
                    break;
                }
                default:
                    if (callback != null)
                        callback.onFail(-4);
                    break;
            }
            if (toastRes != 0) {
                ToastUtils.showToastRes(this, toastRes);
            }
        }
        // Reached for every response that gets past the patch check, including the skipped
        // authorization type.
        finish();
    }
}

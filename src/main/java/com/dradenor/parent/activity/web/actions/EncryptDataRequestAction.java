/*
 * Lets the web page run a network request through HybridActionSwitch and get back the response,
 * with its content decrypted first when the server marks it as encrypted. onAction copies the
 * params object into an ordered map and passes it, together with the url, to netRequest. The
 * anonymous ResultCallback then wraps a successful reply into an errNo/errStr/data object for the
 * page. Every error path goes through sendErrorCallBack to normalErrorCallBack. The page sees -99
 * for empty content, -98 for a reply that is not valid JSON, or the NetError's own code when the
 * request fails.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.applet.HybridActionSwitch;
import app.crypto2.ResponseDecryptor;
import app.prefs.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密数据请求
 *
 */
@FeAction(name = "encryptDataRequest")
public class EncryptDataRequestAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.JsCallback returnCallback) throws JSONException {
        // A null activity or param ends the call silently, with no callback.
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26763, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null || param == null) {
            return;
        }

        String url = param.optString("url");
        JSONObject paramsJson = param.optJSONObject("params");
        // Without a url no request is made and the page is never answered.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The LinkedHashMap keeps keys in the order the JSON iterator returned them. A key whose
        // value cannot be read is logged and left out instead of failing the whole request.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        if (paramsJson != null) {
            Iterator<String> iterator = paramsJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    paramsMap.put(key, paramsJson.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        netRequest(url, paramsMap, returnCallback);
    }

    /**
     * Builds the error reply. With a NetError it uses the error code's errorNo and errorInfo; with
     * null it uses the fixed code -99. A missing page callback means no reply is built.
     */
    private void normalErrorCallBack(HybridWebView.JsCallback returnCallback, NetError error) {
        if (PatchProxy.proxy(new Object[]{returnCallback, error}, this, changeQuickRedirect, false, 26765, new Class[]{HybridWebView.JsCallback.class, NetError.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            if (error != null) {
                response.put("errNo", error.getErrorCode().errorNo);
                response.put("errStr", error.getErrorCode().errorInfo);
                response.put("data", null);
            } else {
                response.put("errNo", -99);
                response.put("errStr", "解密失败");
                response.put("data", null);
            }
            returnCallback.call(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the given action's normalErrorCallBack; the anonymous callback in netRequest
     * sends both its error replies through here.
     */
    public static void sendErrorCallBack(EncryptDataRequestAction action, HybridWebView.JsCallback returnCallback, NetError error) {
        action.normalErrorCallBack(returnCallback, error);
    }

    private void netRequest(String url, Map<String, Object> paramsMap, final HybridWebView.JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{url, paramsMap, returnCallback}, this, changeQuickRedirect, false, 26764, new Class[]{String.class, Map.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The request's outcome reaches the page only through onSuccess or onFail below.
        HybridActionSwitch.request(new HybridActionSwitch.ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object webResult) {
                // A reply that is not a String, or a missing page callback, ends here without any
                // answer.
                if (PatchProxy.proxy(new Object[]{webResult}, this, changeQuickRedirect, false, 26766, new Class[]{Object.class}, Void.TYPE).isSupported || returnCallback == null || !(webResult instanceof String)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) webResult);
                    // Only a reply with a data object is unwrapped; without one, the raw reply
                    // string goes to the page unchanged.
                    JSONObject dataResult = json.optJSONObject("data");
                    if (dataResult != null) {
                        String content = dataResult.optString("content");
                        // isEncrypted defaults to false, so content is passed on as it is unless
                        // the server sets the flag. For example, data {content "abc", isEncrypted
                        // false} yields errNo 0, errStr "" and data "abc".
                        boolean decrypt = dataResult.optBoolean("isEncrypted", false);
                        if (decrypt) {
                            content = ResponseDecryptor.INSTANCE.decryptString(content);
                        }
                        JSONObject resultObj = new JSONObject();
                        // Empty or null content, whether sent that way or returned by the
                        // decryptor, becomes the -99 error reply.
                        if (TextUtils.isEmpty(content)) {
                            sendErrorCallBack(EncryptDataRequestAction.this, returnCallback, null);
                            return;
                        }
                        resultObj.put("errNo", 0);
                        resultObj.put("errStr", "");
                        resultObj.put("data", content);
                        returnCallback.call(resultObj);
                    } else {
                        returnCallback.call((String) webResult);
                    }
                } catch (JSONException e) {
                    if (returnCallback != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("errNo", -98);
                            json.put("errStr", "未知错误");
                            json.put("data", null);
                            returnCallback.call(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26767, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure passes its NetError on, so the page sees that error code's
                // errorNo and errorInfo.
                sendErrorCallBack(EncryptDataRequestAction.this, returnCallback, error);
            }
        }, url, paramsMap, 1, new JSONObject(), new JSONObject());
    }
}

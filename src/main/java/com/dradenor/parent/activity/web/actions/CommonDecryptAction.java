/*
 * Decrypts the "str" value through ResponseDecryptor and replies with {"decryptStr": result}. A
 * null activity, null params, null callback, or a missing or empty "str" produces no reply at all.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import app.crypto2.ResponseDecryptor;

import org.json.JSONObject;

public final class CommonDecryptAction extends WebAction {
    public static final Companion Companion = new Companion();
    public static final String INPUT_STR = "str";

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (!(activity == null || jSONObject == null || actionCallback == null)) {
            String optString = jSONObject.optString(INPUT_STR);
            if (!TextUtils.isEmpty(optString)) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // If decryption throws, the exception is swallowed and the finally block still
                    // sends the object, without a decryptStr key.
                    jSONObject2.put("decryptStr", ResponseDecryptor.INSTANCE.decryptString(optString));
                    actionCallback.call(jSONObject2);
                } catch (Exception unused) {
                } finally {
                    actionCallback.call(jSONObject2);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Forwards a page's statistics event to NlogUtils.statDeprecated, always with 100 as the second
 * argument. A non-empty "name" is required, and an optional "param" object is flattened into
 * alternating key and value strings. On success the JavaScript callback gets an empty JSON object.
 * When params is null, name is empty or an exception is thrown, the callback is never called;
 * exceptions are printed and swallowed.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;
import com.syronix.hybrid.util.NlogUtils;
import com.dradenor.nlog.core.NLogCore;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CoreNLogAction extends HybridWebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CoreNLogAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the
        // redirected implementation handles it and this body does nothing.
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 6084, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            if (params != null) {
                try {
                    String name = params.optString("name");
                    if (!TextUtils.isEmpty(name)) {
                        JSONObject param = params.optJSONObject("param");
                        String act = params.optString("act");
                        String[] paramsList = null;
                        if (param == null) {
                            // Without a param object the event is logged by name only, and act is
                            // ignored.
                            NlogUtils.INSTANCE.statDeprecated(name, 100);
                        } else {
                            // Pairs are appended key first, then value, so {"a":1,"b":"x"} yields
                            // [a, 1, b, x]. optString turns non-string values into their text.
                            ArrayList<String> list = new ArrayList<>();
                            Iterator iterator = param.keys();

                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                String value = param.optString(key);
                                if (key != null && value != null) {
                                    list.add(key);
                                    list.add(value);
                                }
                            }
                            paramsList = new String[list.size()];
                            paramsList = list.toArray(paramsList);
                            // act is passed to NLogCore before the stat call, and only on this
                            // branch.
                            NLogCore.Companion.forAction(act);
                            NlogUtils.INSTANCE.statDeprecated(name, 100, paramsList);
                        }

                        // The reply is sent only after logging returned normally, so a failure
                        // inside the try skips it.
                        callback.call("{}");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

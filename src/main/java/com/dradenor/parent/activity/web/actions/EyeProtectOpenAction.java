/*
 * Turns eye protection on or off at a web page's request by passing its "isOpen" flag to
 * EyeProtectOpenUtil. The page's callback is never called.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.utils.EyeProtectOpenUtil;

import org.json.JSONObject;

public final class EyeProtectOpenAction extends WebAction {
    public static final String INPUT_IS_OPEN = "isOpen";
    public static final Companion Companion;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        Companion = new Companion();
    }

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ActionCallback callBack) {
        if (!(activity == null || paramObject == null)) {
            // optInt gives 0 for a missing or non-numeric isOpen, so only the value 1 passes true.
            // Any other value, such as 0 or 2, passes false.
            EyeProtectOpenUtil.openProtectEye(activity, paramObject.optInt(INPUT_IS_OPEN) == 1);
        }
    }
}

/*
 * Root of the plugin action classes, giving a no-op activity-result hook and a request-code
 * generator that delegates to WebAction.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AbsPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No-op default, so subclasses that never start activities need not override it.
     */
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode,
                                 int resultCode, Intent data) {
    }

    /**
     * @see com.baidu.homework.activity.web.actions.WebAction#generateRequestCode
     */
    public static int generateRequestCode() {
        // A patch that claims this static method supplies the code as its boxed Integer result;
        // otherwise WebAction.generateRequestCode produces it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect, true, 3943, new Class[]{},Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return WebAction.generateRequestCode();
    }
}

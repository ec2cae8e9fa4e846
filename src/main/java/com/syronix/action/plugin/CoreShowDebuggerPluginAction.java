/*
 * Opens the debugger panel on the calling page's activity when the exported component provides
 * one, and otherwise reports that the action is not available.
 */
package com.syronix.action.plugin;

import android.app.Activity;

import com.baidu.homework.base.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_showDebugerModel;
import com.syronix.export.DebuggerPanel;
import com.syronix.export.ExportHub;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreShowDebuggerPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPluginAction(PluginCall pluginCall, HYCore_showDebugerModel.Param param,
                               Callback<HYCore_showDebugerModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{pluginCall, param, callback}, this, changeQuickRedirect, false, 3986, new Class[]{PluginCall.class, HYCore_showDebugerModel.Param.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = pluginCall.getActivity();
        // Looked up on every call rather than cached, so the result reflects the component at the
        // time of the request.
        DebuggerPanel component = ExportHub.getInstance().getComponent().getDebuggerPanel();
        if (component == null) {
            // With no panel, the not-found report is the only response; neither branch sends a
            // result to the callback.
            pluginCall.onActionNotFound();
        } else {
            component.show(activity);
        }
    }
}

/*
 * Keeps the PluginCall itself so that a missing permission service is reported to that call rather
 * than through HybridActionManager. The result callback stays abstract for the concrete actions.
 */
package com.syronix.action.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.plugin.call.PluginCall;

public abstract class CoreApplyPermissionPluginAction extends AbsApplyPermissionPluginAction{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PluginCall mPluginCall;
    public CoreApplyPermissionPluginAction(PluginCall pluginCall) {
        super(pluginCall);
        mPluginCall = pluginCall;
    }

    @Override
    public void onActionNotFound(String actionName) {
        if(PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 3944,new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Replaces the parent's HybridActionManager path, so the cached returnCallback is not used
        // for this report.
        mPluginCall.onActionNotFound();
    }

    @Override
    public abstract void returnApplyCallback(int result);
}

/*
 * Abstract subclass of CoreApplyPermissionPluginAction whose only member forwards the PluginCall
 * upward.
 */
package com.syronix.action.plugin;

import com.syronix.hybrid.plugin.call.PluginCall;

public abstract class CoreApplyCameraPermissionPluginAction extends CoreApplyPermissionPluginAction {


    public CoreApplyCameraPermissionPluginAction(PluginCall pluginCall) {
        super(pluginCall);
    }
}

/*
 * Receives the PluginHandle of an action when it starts.
 */
package com.syronix.hybrid;

import com.syronix.hybrid.plugin.PluginHandle;

/**
 * 回调界面启动的action
 */
public interface ActionStartListener {

    void onStart(PluginHandle action);

}

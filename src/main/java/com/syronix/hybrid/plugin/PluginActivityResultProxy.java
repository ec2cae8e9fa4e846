/*
 * Queues plugins that want an activity result and hands the next result to all of them. addPlugin
 * accepts a plugin only if it is non-null and its shouldOnActivityResult returns true;
 * removeAndOnActivityResult then drains the queue in registration order; release drops everything
 * still waiting. Every method is synchronized on the instance, so registration and dispatch never
 * interleave across threads.
 */
package com.syronix.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PluginActivityResultProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * In registration order; a plugin added twice sits here twice and is called twice.
     */
    private final List<PluginHandle> activePlugins = new ArrayList<>();

    /**
     * Factory that returns a fresh, empty proxy unless a redirect supplies one.
     */
    public static PluginActivityResultProxy build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5179, new Class[0], PluginActivityResultProxy.class);
        if (result.isSupported) {
            return (PluginActivityResultProxy) result.result;
        }
        return new PluginActivityResultProxy();
    }

    /**
     * 依次移除已登记的插件，并把 onActivityResult 回调分发给它们
     */
    public synchronized void removeAndOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every queued plugin gets the same codes; requestCode is passed along, not used to pick a
        // receiver.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5180, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        while (activePlugins.size() > 0) {
            // Removing before the callback means a plugin is called once per registration, and if
            // a callback throws, the plugins after it stay queued.
            PluginHandle pluginHandle = activePlugins.remove(0);
            // Lock reentry lets a callback on this thread call addPlugin; the new plugin is
            // appended and also drained by this loop, since the size is checked again each time
            // round.
            pluginHandle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 登记需要接收 onActivityResult 回调的插件
     */
    public synchronized void addPlugin(PluginHandle pluginHandle) {
        if (PatchProxy.proxy(new Object[]{pluginHandle}, this, changeQuickRedirect, false, 5181, new Class[]{PluginHandle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pluginHandle != null && pluginHandle.shouldOnActivityResult()) {
            activePlugins.add(pluginHandle);
        }
    }

    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Discards pending plugins without calling them.
        activePlugins.clear();
    }

}

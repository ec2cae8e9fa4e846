/*
 * Creates plugins with Class.newInstance, so each plugin class needs an accessible no-argument
 * constructor.
 */
package com.syronix.hybrid.plugin.store

import com.syronix.hybrid.plugin.Plugin

class PluginFactory : IPluginFactory {
    override fun create(clazz: Class<out Plugin>): Plugin = clazz.newInstance()
}

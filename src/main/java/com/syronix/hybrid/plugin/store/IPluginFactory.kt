/*
 * Makes a plugin instance from the plugin class it is given.
 */
package com.syronix.hybrid.plugin.store

import com.syronix.hybrid.plugin.Plugin

/** Creates plugin instances. */
interface IPluginFactory {
    fun create(clazz: Class<out Plugin>): Plugin
}

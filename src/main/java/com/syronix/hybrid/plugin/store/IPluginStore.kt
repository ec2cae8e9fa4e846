package com.syronix.hybrid.plugin.store

import com.syronix.hybrid.plugin.Plugin

/** Hands out the plugin instance a call runs on. */
interface IPluginStore {
    fun get(clazz: Class<out Plugin>): Plugin
}

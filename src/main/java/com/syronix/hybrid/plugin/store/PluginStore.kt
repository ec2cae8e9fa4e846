/*
 * Caching store keyed by class name. The first get creates and loads a plugin, and later gets
 * return that same instance until clear is called.
 */
package com.syronix.hybrid.plugin.store

import com.syronix.hybrid.plugin.Plugin

class PluginStore : EmptyPluginStore() {
    private val mMap = mutableMapOf<String, Plugin>()

    override fun get(clazz: Class<out Plugin>): Plugin = clazz.name.let {
        // load runs before the plugin is cached, so if load throws, nothing is stored.
        mMap[it] ?: getMFactory().create(clazz).also { plugin -> plugin.load();mMap[it] = plugin }
    }

    /**
     * Returns the map's live key set, so it reflects later put and clear calls.
     */
    fun keys(): Set<String> = mMap.keys

    /**
     * If a plugin is stored under a class name, get returns it without creating or loading it.
     */
    fun put(key: String, plugin: Plugin) {
        mMap[key] = plugin
    }

    fun clear() {
        mMap.clear()
    }
}

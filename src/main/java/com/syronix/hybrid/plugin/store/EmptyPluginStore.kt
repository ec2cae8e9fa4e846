/*
 * Plugin store with no caching: each get builds a new plugin through the factory and calls load on
 * it before returning it.
 */
package com.syronix.hybrid.plugin.store

import com.syronix.hybrid.plugin.Plugin

open class EmptyPluginStore(
    private val mFactory: IPluginFactory
) : IPluginStore {
    /**
     * The default constructor uses the reflective PluginFactory.
     */
    constructor() : this(PluginFactory())

    override fun get(clazz: Class<out Plugin>): Plugin = mFactory.create(clazz).also { it.load() }
    fun getMFactory() = mFactory
}

package com.syronix.hybrid.plugin;

/**
 * A native plugin: a class annotated with {@code @NativePlugin(name = ...)} whose methods annotated
 * with {@code @PluginAction(name = ...)} answer the page's calls of "name_action". The plugin store
 * creates it and calls {@link #load()} once before its first call.
 */
public abstract class Plugin {

    /** Prepares the plugin; the base plugin needs nothing. */
    public void load() {
    }
}

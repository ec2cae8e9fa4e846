package com.dradenor.annotation;

/** Names the plugin class that answers a page's plugin action ("plugin_action"), or null. */
public interface IPluginFinder {
    String findPlugin(String method);
}

package com.dradenor.nlog.core;

/**
 * The type an nlog event is logged with (app.service.NlogService hands it to the tracker,
 * app.service.NlogServiceImpl to Analytics); the callers name EVENT, the type of click events.
 */
public enum NlogType {
    EVENT
}

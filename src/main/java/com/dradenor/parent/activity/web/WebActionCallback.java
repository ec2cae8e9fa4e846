package com.dradenor.parent.activity.web;

/**
 * Marker type with no members; implementers gain no methods from it.
 */
public interface WebActionCallback {
}

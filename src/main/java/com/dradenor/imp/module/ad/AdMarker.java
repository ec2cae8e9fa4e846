package com.dradenor.imp.module.ad;

/**
 * Marker interface with no members.
 */
public interface AdMarker {
}

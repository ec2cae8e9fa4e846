/*
 * Holds three toggles for the wrong-entrance sub-tab, with left on by default.
 */
package com.dradenor.camera.entity

data class SubTabWrongEntranceEntity(
    var showWrongEntrance: Boolean = false,
    var showWrongEntranceLeft: Boolean = true,
    var showWrongEntranceRight: Boolean = false
)

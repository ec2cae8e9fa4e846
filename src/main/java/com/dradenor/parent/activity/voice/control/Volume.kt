/*
 * Holds a mutable volume percentage and volume value, each defaulting to -1.
 */
package com.dradenor.parent.activity.voice.control

data class Volume(var volumePercent: Int = -1, var volume: Int = -1)

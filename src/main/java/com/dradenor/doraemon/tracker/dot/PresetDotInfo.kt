/*
 * An empty class with an empty companion object; @Keep stops shrinking from removing it.
 */
package com.dradenor.doraemon.tracker.dot

import androidx.annotation.Keep

@Keep
class PresetDotInfo {
    companion object
}

package com.dradenor.camera.entity

import java.io.Serializable

/**
 * Settings of one camera entry that its opener gives beyond the page types: the translate kind of
 * the English translate entry (0 none, 1 and 2 the two translate directions).
 */
class CustomConfigEntity : Serializable {
    @JvmField
    var translateType: Int = 0
}

/*
 * Mutable data holder for four parameters with defaults; both string fields are nullable.
 */
package com.dradenor.parent.activity.photograph.specialactive

data class WxaJumpParams(
        var innerId: Int = 0,
        var oriId: String? = "",
        var path: String? = "",
        var verType: Int = 0
)

/*
 * Pairs a city name with a Long city code, both with defaults for empty construction.
 */
package com.dradenor.parent.activity.practice.model

import com.meituan.robust.ChangeQuickRedirect

data class LocationInfo(
        var city: String = "",
        var cityCode: Long = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

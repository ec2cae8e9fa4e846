package com.dradenor.nlog.core

/** Storage settings beside [NStorage]: where app duration lines are posted on their own (none: kept in the batch). */
object StorageExt {
    @JvmStatic
    var reportUrl: String? = null
}

package com.dradenor.parent.base

/**
 * @Description A/B key list definition.
 */
object HybridABKeyConstants {

    // Stable A/B keys.
    @JvmField
    val STABLE_KEYS = listOf("hybridCacheFromTarWithUntar",
            "hybridCacheFromTarNoUntar")
}

/*
 * Reports whether the device supports an x86 ABI; the check runs once on first read, and later
 * reads reuse the result.
 */
package com.syronix.hybrid.util

import android.os.Build
import java.util.Arrays

object AbiUtil {

    private val isSupportX86AbiDelegate = lazy {

        // This matches a substring of the joined ABI list, so "x86_64" also counts.
        getDeviceSupportAbis().contains("x86", false)
    }

    private fun getDeviceSupportAbis(): String {

        return Arrays.toString(Build.SUPPORTED_ABIS)
    }

    val isSupportX86Abi: Boolean
            get() {

            return isSupportX86AbiDelegate.value
        }

}

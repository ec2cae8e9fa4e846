/*
 * Reports the device's CPU ABIs in the string forms used as parameters. The ABI list comes from
 * SUPPORTED_ABIS from Lollipop on, and from CPU_ABI and CPU_ABI2 before that.
 */
package com.dradenor.parent.utils

import android.os.Build

import arch.ArchChecker

object APPBundleUtils {

    /**
     * 获取设置支持的ABI
     */
    fun getAbiStr(): String {
        // Each ABI is followed by a comma, trailing one included: ["arm64-v8a", "armeabi-v7a"]
        // gives "arm64-v8a,armeabi-v7a,". An empty list gives "".
        val sb = StringBuilder()
        val supportABIS: Array<String>? = getSupportABIS()
        if (supportABIS != null && supportABIS.isNotEmpty()) {
            for (cpuABI in supportABIS) {
                sb.append(cpuABI).append(',')
            }
        }
        return sb.toString()
    }
    private fun getSupportABIS(): Array<String>? {
        // An empty SUPPORTED_ABIS also falls back to the older fields.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.isNotEmpty()) {
            Build.SUPPORTED_ABIS
        } else {
            // CPU_ABI2 is added only when it is non-empty.
            if (!isNullOrEmpty(Build.CPU_ABI2)) arrayOf(Build.CPU_ABI, Build.CPU_ABI2) else arrayOf(Build.CPU_ABI)
        }
    }
    fun isNullOrEmpty(charSequence: CharSequence?): Boolean {
        return charSequence.isNullOrEmpty()
    }
    /**
     * 是否支持64 支持 arm64-v8a 表示支持
     */
    fun isSupport64(): Boolean {
        var index: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only arm64-v8a counts, so a device whose only 64-bit ABI is x86_64 reports false.
            index = Build.SUPPORTED_64_BIT_ABIS.indexOf("arm64-v8a")
        } else {
            index = getSupportABIS()?.indexOf("arm64-v8a") ?: -1;
        }
        return (index != -1);
    }

    fun isSupport64Param():String{
        // "1" when arm64-v8a is supported, and "0" otherwise.
        return if (isSupport64()) "1" else "0"
    }

    fun is64BitParam(): String {
        // Maps ArchChecker.is64Bit to "64" or "32".
        return if(ArchChecker.is64Bit()) "64" else "32"
    }
}

/*
 * Recognises devices from Build.BRAND and Build.MODEL by lowercased substring checks, with the
 * model check also requiring a Xiaomi or Redmi brand.
 */
package com.dradenor.calrevan.utils

import android.os.Build
import java.util.Locale

object FuseDeviceUtil {

    fun isRedmiM2006C3LC(): Boolean {
        // Both the model substring and the brand check must match, and a null model returns false
        // before any lowercasing.
        return Build.MODEL != null && Build.MODEL.toLowerCase(Locale.getDefault()).contains("m2006c3lc") && isXiaomiRedmiPhone()
    }

    fun isXiaomiRedmiPhone(): Boolean {
        return Build.BRAND != null && (Build.BRAND.toLowerCase(Locale.getDefault()).contains("xiaomi") || Build.BRAND.toLowerCase(Locale.getDefault()).contains("redmi"))
    }

}

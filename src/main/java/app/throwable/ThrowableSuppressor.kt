/*
 * Attaches a suppressed exception to a cause, choosing the path by Android API level. Below KitKat
 * it defers to the base class; otherwise it calls Throwable.addSuppressed directly.
 * SdkVersionHolder reads SDK_INT once by reflection.
 */
package app.throwable

import android.os.Build

open class ThrowableSuppressor : exceptions.ThrowableSuppressor() {
    public final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersionHolder.sdkInt
        // Below API level 19 the base implementation is used instead
        val isPriorToKitKat = sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT
        // A null sdkInt means the level is unknown, and the direct addSuppressed path is taken.
        if (isPriorToKitKat) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersionHolder {
        @JvmField
        val sdkInt: Int?

        init {
            val version: Int? = try {
                val intValue = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
                if (intValue is Int) {
                    intValue
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
            // Non-Int, unreadable or non-positive values all end up as null.
            sdkInt = if (version != null && version > 0) version else null
        }
    }
}

/*
 * Attaches one throwable as suppressed by another through a reflectively found
 * Throwable.addSuppressed. The nested holder looks that method up once, on first access, and
 * addSuppressed does nothing when no method matched.
 */
package exceptions

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressionMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressionMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (i in methods.indices) {
                val method = methods[i]
                if (method.name != "addSuppressed") continue
                val parameterTypes = method.parameterTypes
                val parameter = parameterTypes.singleOrNull()
                // Only a public method named addSuppressed with exactly one Throwable parameter
                // qualifies, because singleOrNull rejects lists with zero or several parameters.
                if (parameter == Throwable::class.java) {
                    addSuppressed = method
                    break
                }
            }
            addSuppressedMethod = addSuppressed
            // getSuppressed is looked up but its result is never used
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}

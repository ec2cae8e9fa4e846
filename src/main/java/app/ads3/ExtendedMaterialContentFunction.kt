/*
 * Wraps a receiver as a one-argument function reference whose invoke casts that receiver to
 * ExtendedMaterialUtils and returns its getExtendedMaterialContent result for the argument.
 */
package app.ads3

import com.alrato.ylh.util.ExtendedMaterialUtils
import kotlin.jvm.internal.FunctionReferenceImpl

class ExtendedMaterialContentFunction(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, ExtendedMaterialUtils::class.java, "getExtendedMaterialContent", "getExtendedMaterialContent(Ljava/lang/Object;)Ljava/lang/String;",0), Function1<Any?, String?> {
    override fun invoke(p1: Any?): String? {
        return (receiver as ExtendedMaterialUtils).getExtendedMaterialContent(p1)
    }
}

/*
 * Wraps CsjMaterialUtils.getNativeMaterialContent as a one-argument function object, so code that
 * expects a Function1 can get a feed ad's native material string.
 */
package app.feed

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.alrato.csj.util.CsjMaterialUtils
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to CsjMaterialUtils.getNativeMaterialContent
class NativeMaterialContentFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    CsjMaterialUtils::class.java,
    "getNativeMaterialContent",
    "getNativeMaterialContent(Lcom/bytedance/sdk/openadsdk/TTFeedAd;)Ljava/lang/String;",
    0
), Function1<Any?, Any?> {
    public override operator fun invoke(adObject: Any?): Any? {
        // The non-null cast means a null or non-TTFeedAd argument throws before the utility is
        // reached.
        val content = CsjMaterialUtils.getNativeMaterialContent(adObject as TTFeedAd)
        return content
    }
}

/*
 * Wraps CsjMaterialUtils.getExtendedMaterialContent as a one-argument function object, so code
 * that expects a Function1 can get a feed ad's extended material string. The argument is cast to a
 * nullable TTFeedAd, so a null passes through to the utility.
 */
package app.feed

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.alrato.csj.util.CsjMaterialUtils
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to CsjMaterialUtils.getExtendedMaterialContent
class ExtendedMaterialContentFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    CsjMaterialUtils::class.java,
    "getExtendedMaterialContent",
    "getExtendedMaterialContent(Lcom/bytedance/sdk/openadsdk/TTFeedAd;)Ljava/lang/String;",
    0
), Function1<Any?, Any?> {
    public override operator fun invoke(adObject: Any?): Any? {
        return CsjMaterialUtils.getExtendedMaterialContent(adObject as TTFeedAd?)
    }
}

/*
 * Builds the explicit Intent that opens PhotoShowActivity. Chained setters add the image path and
 * a rotation angle as extras, and each returns the same builder. Callers read the finished Intent
 * from the public intent field. The setters can be called in any order, and calling one again
 * overwrites its extra.
 */
package com.dradenor.parent.whole.activity

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class PhotoShowIntentBuilder(context: Context) {
    @JvmField
    val intent: Intent = Intent(context, PhotoShowActivity::class.java)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public fun setImagePath(imagePath: String): PhotoShowIntentBuilder {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(imagePath), this, PhotoShowIntentBuilder.changeQuickRedirect, false, 31021, arrayOf(String::class.java), PhotoShowIntentBuilder::class.java)
        // When a Robust patch is installed for this method id, its result is returned and the
        // extra is never set.
        if (patch.isSupported) {
            return patch.result as PhotoShowIntentBuilder
        }
        this.intent.putExtra("INPUT_IMG_PATH", imagePath)
        return this
    }

    public fun setImageRateAngle(angle: Int): PhotoShowIntentBuilder {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(angle), this, PhotoShowIntentBuilder.changeQuickRedirect, false, 31025, arrayOf(Int::class.javaPrimitiveType), PhotoShowIntentBuilder::class.java)
        if (patch.isSupported) {
            return patch.result as PhotoShowIntentBuilder
        }
        this.intent.putExtra("INPUT_IMAGE_RATE_ANGLE", angle)
        return this
    }
}

/*
 * Holds an optional crop container and bubble list, and creates a MultiActionCallback bound to
 * this manager on construction.
 */
package app.crop2

import android.content.Context
import com.homework.searchai.ui.draw.CropBubble
import com.homework.searchai.ui.draw.ImageDecorCropContainer
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.passport.MultiActionCallback

class CropBubbleManager(context: Context) {
    var container: ImageDecorCropContainer? = null
    var bubbles: ArrayList<CropBubble>? = null
    val helper = MultiActionCallback(this,1)

    companion object{
        // Static Robust redirect slot, null until assigned.
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}

package app.wrong.listeners

import android.graphics.RectF
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.activity.wrong.model.WrongBookFuseResultPage
import kotlin.jvm.internal.Ref

/**
 * A tap on the result page while the crop guide shows (WrongBookCropPreDrawListener sets it): the
 * user has seen the crop box, so the guide ends as on the first crop drag.
 */
class CropTapListener(
    private val activity: WrongBookCalreVanResultActivity,
    private val cropRect: Ref.ObjectRef<RectF>
) : WrongBookFuseResultPage.PageTapListener {
    override fun onTap(page: WrongBookFuseResultPage) {
        activity.onCropMoving()
    }
}

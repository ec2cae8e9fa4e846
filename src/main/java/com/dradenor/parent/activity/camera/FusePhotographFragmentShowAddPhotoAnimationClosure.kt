/*
 * Decodes the image at path on Dispatchers.IO, lays it over the camera preview frame and animates
 * it shrinking to a small thumbnail near the frame's lower-left corner over 500 ms. If the
 * fragment has no activity or decoding gives no usable bitmap, onAnimFinish runs at once and no
 * view is added.
 */
package com.dradenor.parent.activity.camera

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.R
import com.dradenor.parent.utils.photo.PhotoConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FusePhotographFragmentShowAddPhotoAnimationClosure(
    val fragment: FusePhotographFragment,
    val path: String,
    val onAnimFinish: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uploadBitmap =
            withContext(Dispatchers.IO) { BitmapUtils2.decodeFile(File(path), PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH, PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH) }
        // Checked after the IO suspension, since the fragment can lose its activity while
        // decoding.
        if (null == fragment.activity || null == uploadBitmap || uploadBitmap.isRecycled) {
            onAnimFinish.invoke()
            return
        }
        val imageView = ImageView(fragment.activity)
        imageView.setImageBitmap(uploadBitmap)
        val rootView = fragment.rootView()
        val previewFrame = rootView.findViewById<View>(R.id.fl_camera_preview) as ViewGroup
        previewFrame.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Shrinks the full-frame view to about 34dp; at density 3 a 1080px-wide frame gives
        // 102/1080 ≈ 0.094.
        val scaleX =
            DensityUtils.dp2px(34.0f).toFloat() / previewFrame.measuredWidth
        val scaleY =
            DensityUtils.dp2px(34.0f).toFloat() / previewFrame.measuredHeight
        // With the default centre pivot, the shrunk image ends centred 58dp from the left and 56dp
        // above the bottom; at width 1080px and density 3, x = -(540 - 174) = -366, putting the
        // centre at 174px.
        val x: Float =
            -(previewFrame.measuredWidth / 2 - DensityUtils.dp2px(58.0f)
                .toFloat())
        val y: Float =
            previewFrame.measuredHeight / 2 - DensityUtils.dp2px(56.0f)
                .toFloat()
        imageView.animate().scaleX(scaleX).scaleY(scaleY).x(x).y(y)
            .setDuration(500L)
            .setListener(FusePhotographFragmentShowAddPhotoAnimationClosure1x1(this, previewFrame, imageView))
    }
}

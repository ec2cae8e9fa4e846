/*
 * Each capture is shown as a full-size ImageView page, loaded by Glide from the capture's file
 * path. A camera capture is rotated when its angle is not a whole turn. destroyItem clears the
 * Glide request on the view before removing it, so a pending load does not land on a detached
 * view.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate
import java.io.File

/** 加载页的拍摄图片 pager：逐张展示拍摄图片，需要时按拍摄角度旋转。 */
class V3LegacyMultiLoadingViewClosure5(
    @JvmField val owner: LoadingPagerController,
    @JvmField val captures: List<V3CorrectSessionRouter.Capture>,
) : PagerAdapter() {
    override fun getCount(): Int = captures.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // This clears the image request bound to this view; the returned page object is the
        // ImageView itself.
        Glide.with(owner.activity.applicationContext).clear(any as ImageView)
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val activity = owner.activity
        val imageView = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // The ImageView is both the page view and the object returned below, which is what makes
        // the identity check in isViewFromObject work.
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val capture = captures[position]
        val request = Glide.with(activity)
            .load(File(capture.path))
        // Rotation is applied only to a camera capture (source 0) whose angle is not a whole turn;
        // for example 450 rotates and 720 does not.
        if (capture.source == 0 && capture.rotation % 360 != 0) {
            // Rotate takes the capture's angle in degrees unchanged, so 450 is passed as 450.
            request.transform(Rotate(capture.rotation)).into(imageView)
        } else {
            request.into(imageView)
        }
        return imageView
    }
}

/*
 * Sets up the crop screen once the result image has been measured. It removes itself on its first
 * call, so the setup runs only once per registration. It sizes a default crop box centred in the
 * image's current rect and adds a guide text below that box if none exists yet. When the guide
 * preference flag is false, it also adds a guide image at the box's bottom-right corner and starts
 * a reversing animator that moves that corner through CropAnimationUpdateListener. It then
 * installs a tap listener that shares the same crop rect holder. Returning true lets the frame
 * draw.
 */
package app.wrong.listeners

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.AppContextHolder
import app.prefs.PreferenceHelper
import com.baidu.homework.common.ui.util.DisplayUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.base.CommonPreference
import kotlin.jvm.internal.Ref

class WrongBookCropPreDrawListener(private val activity: WrongBookCalreVanResultActivity) : ViewTreeObserver.OnPreDrawListener {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null }
    override fun onPreDraw(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27384, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // Removed before any work, so later layout passes don't rebuild the crop box or add more
        // guide views.
        activity.resultPage.mImageView.getViewTreeObserver().removeOnPreDrawListener(this)
        val mMaxWidth = activity.resultPage.mImageView.measuredWidth
        // This maximum rect is built but is not read again in this method.
        val mMaxHeight = activity.resultPage.mImageView.measuredHeight - activity.resources.getDimensionPixelSize(R.dimen.cut_page_strpac)
        val mMaxRect = RectF()
        mMaxRect.left = 0f
        mMaxRect.top = 0f
        mMaxRect.right = mMaxWidth.toFloat()
        mMaxRect.bottom = mMaxHeight.toFloat()
        activity.resultPage.mImageView.setDoubleClickDisable(true)
        val rect = activity.resultPage.mImageView.currentRect
        // Centres the default box in the image rect; with a rect width of 1080 and DisplayUtil.dp
        // returning 600 for 200, left is (1080 - 600) / 2 = 240.
        val left = ((rect.width() - DisplayUtil.dp(AppContextHolder.context, 200)) / 2).toInt()
        val top = ((rect.height() - DisplayUtil.dp(AppContextHolder.context, 80)) / 2).toInt()
        activity.cropView.initDefaultRect(rect, left, top)
        // The whole guide setup is skipped when a redirect handles this step on the activity.
        if (!PatchProxy.proxy(arrayOf<Any>(), activity, WrongBookCalreVanResultActivity.changeQuickRedirect, false, 27357, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val cropRectRef = Ref.ObjectRef<RectF>()
            // Copied from the crop view so the animator and the tap listener start from the box as
            // it was just initialised.
            cropRectRef.element = RectF(activity.cropView.cropRect)
            val isCrop = PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW)
            // Created only when absent, so any guide text already added is reused rather than
            // stacked.
            if (activity.guideText == null) {
                activity.guideText = TextView(activity.baseContext)
                activity.guideText?.textSize = 14f
                activity.guideText?.setTextColor(Color.WHITE)
                activity.guideText?.text = activity.resources.getString(R.string.wrongbook_fuse_guide)
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = cropRectRef.element!!.bottom.toInt() + DisplayUtil.dp(AppContextHolder.context, 10)
                params.gravity = Gravity.CENTER_HORIZONTAL
                activity.rootView.addView(activity.guideText, params)
            }
            // With the flag false, the text is pushed 40 px further down to leave room for the
            // growing corner and the guide image.
            if (!isCrop) {
                val layoutParams = activity.guideText?.layoutParams
                if (layoutParams is FrameLayout.LayoutParams) {
                    val lp = layoutParams as FrameLayout.LayoutParams
                    lp.topMargin = cropRectRef.element!!.bottom.toInt() + DisplayUtil.dp(AppContextHolder.context, 10) + 40
                    activity.guideText?.layoutParams = layoutParams
                }
                // Runs 0..53 over 800 ms, reversing 300 times, so the corner swings out and back;
                // the update listener ignores values above 40.
                activity.guideAnimator = ValueAnimator.ofInt(0, 53)
                activity.guideAnimator?.duration = 800
                val marginRef = Ref.IntRef()
                marginRef.element = 8
                activity.guideImage = ImageView(activity.baseContext)
                activity.guideImage?.setImageResource(R.mipmap.mz_wrongbook_fuse_corp)
                val imageParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The image sits 8 px up and left of the box's bottom-right corner, the same
                // offset the update listener keeps while the corner moves.
                imageParams.leftMargin = cropRectRef.element!!.right.toInt() - marginRef.element
                imageParams.topMargin = cropRectRef.element!!.bottom.toInt() - marginRef.element
                activity.rootView.addView(activity.guideImage, imageParams)
                activity.guideAnimator?.addUpdateListener(CropAnimationUpdateListener(cropRectRef, activity, marginRef))
                activity.guideAnimator?.repeatCount = 300
                activity.guideAnimator?.repeatMode = ValueAnimator.REVERSE
                activity.guideAnimator?.start()
                activity.resultPage.onPageTapListener = CropTapListener(activity, cropRectRef)
                return true
            }
        }
        return true
    }
}

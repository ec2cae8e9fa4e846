/*
 * Drives a search-in-progress overlay made of a scan view laid over a TouchImageView's image and a
 * count-down loading view. initView must run first to keep the image view and find the overlay,
 * scan and loading views under root. Until then the other methods do nothing, since every view
 * access is null-safe. startSearchAnim shows and starts both animations, stopSearchAnim hides and
 * stops them, and setScanBitmap feeds the scan view. Each public method, and the block posted in
 * startSearchAnim, first lets a PatchProxy redirect on the shared changeQuickRedirect take over
 * the call.
 */
package com.homework.handwriting.helper

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.homework.handwriting.R
import com.homework.handwriting.widget.HCountDownLoadingView
import com.homework.handwriting.widget.HOutLineScanView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brivolix.framework.view.touch.TouchImageView

class SearchAnimHelper {
    /**
     * Source of the scan view's matrix and height; set only by initView, which may store null.
     */
    private var mTouchImageView: TouchImageView? = null
    private var mSearchAnimationLayout: RelativeLayout? = null
    private var mScanView: HOutLineScanView? = null
    private var countDownLoadingView: HCountDownLoadingView? = null

    fun initView(context: Context, root: View?, mTouchImageView: TouchImageView?) {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes1 = arrayOf<Class<*>>(Context::class.java, View::class.java,
            TouchImageView::class.java)
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    context,
                    root,
                    mTouchImageView
                ), this, patchRedirect, false, 2675, classes1, Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    context,
                    root,
                    mTouchImageView
                ), this, patchRedirect, false, 2675, classes1, Void.TYPE
            )
            return
        }
        this.mTouchImageView = mTouchImageView
        // A null root leaves all three views null, so later show, hide and animation calls become
        // no-ops.
        mSearchAnimationLayout = root?.findViewById(R.id.layoutSearchAnimation)
        mScanView = root?.findViewById(R.id.scanview)
        countDownLoadingView = root?.findViewById(R.id.count_down_loading_view)
        val resources = context.resources
        // The color is read with a null theme, so theme attributes are not applied to it.
        countDownLoadingView?.setLoadingColor(ResourcesCompat.getColor(
            resources,
            R.color.countDownLoadingViewColor,
            null
        ))
    }

    fun startSearchAnim() {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>()
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                2676,
                classes,
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                2676,
                classes,
                Void.TYPE
            )
            return
        }
        mSearchAnimationLayout?.visibility = View.VISIBLE
        // Scan setup waits for View.post so it runs after work already queued on the view's
        // thread, when the image view's matrix and current rect can be read.
        mTouchImageView?.let { mTouchImageView ->
            mTouchImageView.post {
                val patchRedirect1 = changeQuickRedirect
                // isSupport
                val classes1 = arrayOf<Class<*>>(
                    SearchAnimHelper::class.java,
                    TouchImageView::class.java
                )
                // Guards the posted block with a null receiver and the static flag set, passing
                // the helper and the image view as its arguments.
                if (PatchProxy.isSupport(
                        arrayOf<Any?>(
                            this@SearchAnimHelper,
                            mTouchImageView
                        ), null, patchRedirect1, true, 2679, classes1, Void.TYPE
                    )
                ) {
                    PatchProxy.accessDispatch(
                        arrayOf<Any?>(
                            this@SearchAnimHelper,
                            mTouchImageView
                        ), null, patchRedirect1, true, 2679, classes1, Void.TYPE
                    )
                    return@post
                }
                mScanView?.visibility = View.VISIBLE
                mScanView?.setMatrix(mTouchImageView.getCurMatrix())
                val viewHeight = mTouchImageView.getCurrentRect().height().toInt()
                val localLayoutParams = mScanView?.layoutParams
                // Height is the image rect height plus the default vertical offset, each truncated
                // separately: 800.7 and 120.9 give 800 + 120 = 920.
                localLayoutParams?.height = viewHeight + mTouchImageView.defaultTranslateY.toInt()
                mScanView?.layoutParams = localLayoutParams
                mScanView?.startAnim()
            }
        }

        // The loading view starts at once, while the scan view starts only later, when the posted
        // block runs.
        countDownLoadingView?.visibility = View.VISIBLE
        countDownLoadingView?.startAnimation()
    }

    fun stopSearchAnim() {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>()
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                2677,
                classes,
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                2677,
                classes,
                Void.TYPE
            )
            return
        }
        // Stopping mirrors starting; calling it without a prior start, or twice, just hides the
        // views again and repeats the stop calls.
        mSearchAnimationLayout?.visibility = View.GONE
        mScanView?.stopAnim()
        mScanView?.visibility = View.GONE
        countDownLoadingView?.visibility = View.GONE
        countDownLoadingView?.stopAnimation()
    }

    fun setScanBitmap(bitmap: Bitmap?) {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>(Bitmap::class.java)
        if (PatchProxy.isSupport(
                arrayOf<Any?>(bitmap),
                this,
                patchRedirect,
                false,
                2678,
                classes,
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(bitmap),
                this,
                patchRedirect,
                false,
                2678,
                classes,
                Void.TYPE
            )
            return
        }
        // A null bitmap is ignored and the scan view keeps what it had; any throwable from
        // setBitmap is printed and swallowed so the search flow goes on.
        if (bitmap == null) return
        try {
            mScanView?.setBitmap(bitmap)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Covers the screen with a mask color and draws one bitmap centered on it, then closes itself when
 * the finger lifts. The init block stores the bitmap and listener and prepares the paint. onDraw
 * paints the mask and the image. onTouchEvent hands the view to GuideViewHelper.dismiss.
 * onDetachedFromWindow recycles the bitmap and then notifies the listener, so the view owns the
 * bitmap it is given, and callers must not draw that bitmap anywhere else once the view leaves the
 * window.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import app.prefs.GuideViewHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CommonGuideView2(context: Context, bitmap: Bitmap, listener: DismissListener?) : View(context) {
    private var mBitmap: Bitmap? = null
    private var mListener: DismissListener? = null

    companion object {
        /**
         * Every method below passes this slot to PatchProxy.proxy first. When the result reports
         * isSupported, the method returns at once, with the proxy's result for non-void methods,
         * and its own body does not run.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var paint: Paint

    /**
     * Called from onDetachedFromWindow only after the bitmap has been recycled, so the callback
     * must not use that bitmap.
     */
    interface DismissListener {
        fun onDismiss()
    }

    init {
        init(bitmap, listener)
    }

    private fun init(bitmap: Bitmap?, listener: DismissListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(bitmap, listener),
                this,
                CommonGuideView2.changeQuickRedirect,
                false,
                32220,
                arrayOf<Class<*>>(Bitmap::class.java, DismissListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mBitmap = bitmap
        mListener = listener
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                CommonGuideView2.changeQuickRedirect,
                false,
                32221,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Makes sure the framework calls onDraw for this view.
        setWillNotDraw(false)
        paint = Paint()
        // With an alpha below 1 and the default overlapping rendering, the framework composites
        // this view through an offscreen buffer.
        setAlphaForView(this, 0.99f)
    }

    private fun setAlphaForView(view: View, alpha: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, alpha),
                this,
                CommonGuideView2.changeQuickRedirect,
                false,
                32224,
                arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        view.alpha = alpha
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                CommonGuideView2.changeQuickRedirect,
                false,
                32222,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        if (mBitmap != null) {
            // Recycling frees the pixels at once. onDraw does not check isRecycled, so this view
            // must not be drawn again after it detaches.
            mBitmap!!.recycle()
        }
        if (mListener != null) {
            mListener!!.onDismiss()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                CommonGuideView2.changeQuickRedirect,
                false,
                32223,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        // No xfermode is ever set on this paint, so the same settings serve both the mask
        // rectangle and the bitmap.
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = -0x4e000000
        canvas.drawRect(
            0.0f,
            0.0f,
            getWidth().toFloat(),
            getHeight().toFloat(),
            paint
        )
        val bitmap: Bitmap? = mBitmap
        if (bitmap != null) {
            // Sizes are subtracted as Ints and then halved as floats. For example, a 1080x1920
            // view with a 600x400 bitmap gives left 240 and top 760. A bitmap larger than the view
            // gets a negative offset and overflows equally on both sides.
            val left: Float = (getWidth() - bitmap.getWidth()).toFloat() / 2
            val top: Float = (getHeight() - bitmap.getHeight()).toFloat() / 2
            canvas.drawBitmap(bitmap, left, top, paint)
        }
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(event),
            this,
            CommonGuideView2.changeQuickRedirect,
            false,
            32225,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return (patch.result as Boolean)
        }
        // Only the lift dismisses, so a press-and-drag still ends the guide when the finger goes
        // up. Returning true for every action, ACTION_DOWN included, keeps the whole gesture in
        // this view so views below receive none of it.
        if (event.action == MotionEvent.ACTION_UP) {
            GuideViewHelper.dismiss(this)
        }
        return true
    }
}

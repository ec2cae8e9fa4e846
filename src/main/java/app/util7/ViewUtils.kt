/*
 * Small static view helpers. They convert dp to pixels through DensityUtils, change a view's
 * visibility while skipping the write when the view already has that state, and give text a
 * faux-bold look. Every helper lets a hot patch in changeQuickRedirect handle the call first.
 */
package app.util7

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dimenUtils.DensityUtils

object ViewUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    @JvmStatic
    fun integerToPx(px: Int?): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(px), null, changeQuickRedirect, true, 16980, arrayOf<Class<*>>(Number::class.java), Integer.TYPE)
        // A null px throws NullPointerException at px!!. Otherwise the value goes to
        // DensityUtils.dp2px as a Float.
        return if (patch.isSupported) patch.result as Int else DensityUtils.dp2px(px!!.toFloat())
    }


    @JvmStatic
    fun Any.floatToPx(px: Float): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(this, px), null, changeQuickRedirect, true, 16979, arrayOf<Class<*>>(Any::class.java, java.lang.Float.TYPE), Integer.TYPE)
        return if (patch.isSupported) patch.result as Int else DensityUtils.dp2px(px)
    }

    @JvmStatic
    fun hide(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), null, changeQuickRedirect, true, 16977, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null view does nothing, and a view that is already GONE is left alone, so no
        // visibility write happens.
        if (v != null && v.visibility == View.GONE) {
            return
        }
        if (v != null) {
            v.visibility = View.GONE
        }
    }


    @JvmStatic
    fun makeInvisible(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), null, changeQuickRedirect, true, 16976, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // INVISIBLE keeps the view's space in the layout, whereas hide sets GONE and removes it.
        if (view != null && view.visibility == View.INVISIBLE) {
            return
        }

        if (view != null) {
            view.visibility = View.INVISIBLE
        }

    }

    @JvmStatic
    fun makeBold(view: TextView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), null, changeQuickRedirect, true, 16981, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        if (null != view) {
            // Filling and stroking the glyphs with a 1 px stroke thickens the text without
            // changing its typeface. The width is in pixels, so the effect looks lighter on dense
            // screens.
            view.paint.style = Paint.Style.FILL_AND_STROKE
            view.paint.strokeWidth = 1f
        }
    }

    @JvmStatic
    fun show(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), null, changeQuickRedirect, true, 16975, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null view or one that is already VISIBLE returns without writing, as in hide.
        if (view != null && view.visibility == View.VISIBLE) {
            return
        }

        if (view != null) {
            view.visibility = View.VISIBLE
        }

    }
}

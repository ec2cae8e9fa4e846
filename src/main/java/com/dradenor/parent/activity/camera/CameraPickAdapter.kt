/*
 * Feeds a HorizontalScrollPickView with one TextView per entry of mItems, each labelled with that
 * entry's title. It restyles those views as the picker scrolls and selects: the selected item is
 * white and bold, and the others use the white_60 color at normal weight. The picker calls
 * getCount and createItemView to build its children, then styleSelected, onScrollStart and
 * onScrollEnd as the selection moves. Every method first asks Robust's PatchProxy whether an
 * installed patch takes the call; if isSupported is true, the patch's result is returned and the
 * body here is skipped.
 */
package com.dradenor.parent.activity.camera

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.widget.HorizontalScrollPickView

/**
 * mItems is read by index on each call, so its contents must not change while the picker shows
 * them; activity is used here only as the Context for color lookups.
 */
class CameraPickAdapter constructor(
    @JvmField val activity: FuseCameraActivity,
    @JvmField val mItems: ArrayList<FuseCameraActivity.ModeItem2>,
    @JvmField val callback: FuseCameraActivity.ModeListener
) : HorizontalScrollPickView.Adapter() {
    override fun getCount(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 19677, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else mItems.size
    }

    override fun createItemView(
        i: Int, viewGroup: HorizontalScrollPickView, layoutInflater: LayoutInflater
    ): View {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(i, viewGroup, layoutInflater),
            this,
            changeQuickRedirect,
            false,
            19678,
            arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType, ViewGroup::class.java, LayoutInflater::class.java
            ),
            android.view.View::class.java
        )
        // The inflated root is cast to TextView, so entrance_item_mode must have a TextView as its
        // root; i must be a valid index into mItems, or the lookup throws.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as android.view.View
        } else layoutInflater.inflate(R.layout.entrance_item_mode, viewGroup, false)
            .also { view ->
                (view as TextView).text = mItems[i].title
            }
    }

    /**
     * Both the start and the end of a scroll reset the given view to the normal look;
     * styleSelected is the only method here that applies the selected look.
     */
    override fun onScrollStart(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 19680,
                arrayOf<Class<*>?>(android.view.View::class.java), Void.TYPE
            ).isSupported
        ) return
        styleNormal(view)
    }

    /**
     * Unless a patch answers, every item may be selected.
     */
    override fun canSelect(): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19679, arrayOf<Class<*>?>(),
                Boolean::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else true
    }

    override fun onScrollEnd(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view), this, changeQuickRedirect, false, 19682,
                arrayOf<Class<*>?>(android.view.View::class.java), Void.TYPE
            ).isSupported
        ) return
        styleNormal(view)
    }

    override fun styleSelected(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 19681,
                arrayOf<Class<*>?>(android.view.View::class.java), Void.TYPE
            ).isSupported
        ) return
        val tv = view as TextView
        tv.setTextColor(ContextCompat.getColor(activity, R.color.white))
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    /**
     * Sets both color and typeface, so it fully undoes styleSelected whatever look the view had
     * before.
     */
    fun styleNormal(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 19683,
                arrayOf<Class<*>?>(android.view.View::class.java), Void.TYPE
            ).isSupported
        ) return
        val tv = view as TextView
        tv.setTextColor(ContextCompat.getColor(activity, R.color.white_60))
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    /**
     * Robust's redirect hook, which each PatchProxy.proxy call in this class checks before the
     * local body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

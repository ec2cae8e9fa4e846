/*
 * Supplies camera mode entries to HorizontalScrollPickView. getCount and getPositionView turn each
 * FuseCameraActivity.ModeItem into a TextView showing its name, and the picker then restyles those
 * views through initView, selectView and preView. The selected view turns color_FCB739 and bold,
 * while initView and preView both route to setNormalView for white, normal text. Taps are allowed
 * only while the ItemClickChecker allows them. Every method first offers the call to PatchProxy
 * and returns the redirected result when it is supported.
 */
package com.dradenor.parent.activity.camera

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.widget.HorizontalScrollPickView

class PickViewAdapter(mContext: Context, mItems: ArrayList<FuseCameraActivity.ModeItem>, private val clickChecker: FuseCameraActivity.ItemClickChecker) :
        HorizontalScrollPickView.PickAdapter() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Used to resolve colors in selectView and setNormalView, so a newly assigned context takes
     * effect on the next restyle.
     */
    var mContext:Context = mContext
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 18566, arrayOf<Class<*>?>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * getCount and getPositionView read this list on every call, so assigning a new list changes
     * what the picker gets the next time it asks.
     */
    var mItems:ArrayList<FuseCameraActivity.ModeItem> = mItems
    set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 18567, arrayOf<Class<*>?>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        field = value
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 18568, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return mItems.size
    }

    override fun getPositionView(position: Int, parent: ViewGroup, inflater: LayoutInflater): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(position), parent, inflater), this, changeQuickRedirect, false, 18569, arrayOf<Class<*>?>(Integer.TYPE, ViewGroup::class.java, LayoutInflater::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // The inflated root is cast to TextView, so item_camera_mode_base must have a TextView as
        // its root. position must also lie within 0 until mItems.size.
        val view = inflater.inflate(R.layout.item_camera_mode_base, parent, false) as TextView
        view.text = mItems[position].name
        return view
    }

    override fun isClickAllowed(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 18570, arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Reads the checker on each call, so the answer can change between taps.
        return clickChecker.isClickAllowed
    }

    override fun initView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 18571, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        setNormalView(view)
    }

    override fun selectView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 18572, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val view2 = view as TextView
        view2.setTextColor(ContextCompat.getColor(mContext, R.color.color_FCB739))
        // Style 1 is Typeface.BOLD. setNormalView uses 0, which is Typeface.NORMAL, to undo it.
        view2.typeface = Typeface.defaultFromStyle(1)
    }

    override fun preView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 18573, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        setNormalView(view)
    }

    /**
     * Shared reset for initView and preView, so fresh items and previously selected items look the
     * same.
     */
    private fun setNormalView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 18574, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val view2 = view as TextView
        view2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        view2.typeface = Typeface.defaultFromStyle(0)
    }

}

/*
 * Backs a class-switch list in which each row shows a class name and a new-message dot. The name
 * takes one color when its class_id equals selClassId and another color otherwise. The dot shows
 * when an unread entry's bizKey equals that id as a string. HolderAdapter uses getCount, getItem,
 * onCreateViewHolder and bindView, which read the current classData, classDotData and selClassId,
 * so rows bound after a change reflect it. Every method first offers its call to PatchProxy under
 * its own id and returns the proxy result when that result is supported.
 */
package com.dradenor.parent.activity.classes.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.HolderAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.NoticeUnread
import com.dradenor.parent.common.net.model.v1.Roleinfo
import com.dradenor.parent.ext.bind

/**
 * bindView compares selClassId with each item's class_id, so changing it alters the highlight of
 * rows bound afterwards.
 */
class SwitchClassListAdapter(
    context: Context,
    var selClassId: Int,
    classData: MutableList<Roleinfo.Class_listItem>,
    classDotData: MutableList<NoticeUnread.ListItem>
) : HolderAdapter<Roleinfo.Class_listItem, HolderAdapter.ViewHolder>(context, 2131493464) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The new list is stored only when PatchProxy does not handle the call, and getCount and
     * getItem always read whichever list is current.
     */
    var classData: MutableList<Roleinfo.Class_listItem> = classData
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    18925,
                    arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * classHasNewMessage scans this list on every bind, and an empty list means no row shows the
     * dot.
     */
    var classDotData: MutableList<NoticeUnread.ListItem> = classDotData
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    18926,
                    arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    override fun onCreateViewHolder(view: View?, i: Int): HolderAdapter.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(view, i),
            this,
            changeQuickRedirect,
            false,
            18927,
            arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!),
            HolderAdapter.ViewHolder::class.java
        )
        return if (result.isSupported) {
            result.result as HolderAdapter.ViewHolder
        } else {
            // When view is null, both references in the holder stay null and bindView skips
            // updating them.
            ViewHolderTask(view)
        }
    }

    override fun getItem(position: Int): Roleinfo.Class_listItem {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(position),
            this,
            changeQuickRedirect,
            false,
            18928,
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
            Roleinfo.Class_listItem::class.java
        )
        return if (result.isSupported) {
            result.result as Roleinfo.Class_listItem
        } else {
            // The list is indexed directly, so a position outside 0 until getCount() throws
            // IndexOutOfBoundsException.
            classData[position]
        }
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            18929,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType!!
        )
        return if (result.isSupported) {
            result.result as Int
        } else {
            // The row count follows classData, so an empty list yields no rows.
            classData.size
        }
    }

    override fun bindView(i: Int, holder: HolderAdapter.ViewHolder?, item: Roleinfo.Class_listItem?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(i, holder, item),
                this,
                changeQuickRedirect,
                false,
                18930,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    HolderAdapter.ViewHolder::class.java,
                    Roleinfo.Class_listItem::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // Nothing is bound when i is outside classData or when holder or item is null. The
            // displayed values come from item, not from classData[i].
            if (i in classData.indices && holder != null) {
                item?.let {
                    // Any holder that onCreateViewHolder did not create throws ClassCastException
                    // here.
                    val holderTask = holder as ViewHolderTask
                    val classNme = holderTask.classNme
                    if (classNme != null) {
                        classNme.setText(it.class_name)
                    }
                    // A color is set in both branches, so a row reused for another item never
                    // keeps an earlier color.
                    if (it.class_id == selClassId) {
                        val classNme2 = holderTask.classNme
                        if (classNme2 != null) {
                            classNme2.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    2131100049
                                )
                            )
                        }
                    } else {
                        val classNme3 = holderTask.classNme
                        if (classNme3 != null) {
                            classNme3.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    2131100180
                                )
                            )
                        }
                    }
                    // The dot is set to VISIBLE or GONE on every bind, and GONE also removes its
                    // layout space.
                    if (classHasNewMessage(it.class_id)) {
                        val newMessage = holderTask.newMessage
                        if (newMessage != null) {
                            newMessage.setVisibility(View.VISIBLE)
                        }
                    } else {
                        val newMessage2 = holderTask.newMessage
                        if (newMessage2 != null) {
                            newMessage2.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does a linear scan that returns true on the first match and false when classDotData is empty
     * or nothing matches.
     */
    private fun classHasNewMessage(i: Int): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(i),
            this,
            changeQuickRedirect,
            false,
            18931,
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
            Boolean::class.javaPrimitiveType!!
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val size = classDotData.size
        for (i2 in 0 until size) {
            // The comparison is plain string equality, so class id 42 matches bizKey "42" but not
            // "042".
            if (classDotData[i2].bizKey == i.toString() + "") {
                return true
            }
        }
        return false
    }

    /**
     * The name text and dot image are fetched from view by id once, at construction, and both stay
     * null when view is null.
     */
    class ViewHolderTask(view: View?) : HolderAdapter.ViewHolder {
        var classNme: TextView?
        var newMessage: ImageView?

        init {
            classNme = view?.bind(R.id.clazz_name)
            newMessage = view?.bind(R.id.iv_class_dot)
        }
    }
}

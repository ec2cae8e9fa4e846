/*
 * Shows a full-width dialog anchored to the bottom of the window that lists classes to switch
 * between. onCreate lays out the window, finds the row of the current classId, builds a
 * ClassListAdapter from the classes and unread data, and hands item clicks to
 * ClassSwitchItemListener. show() then sizes the list by class count, and refresh(classId) moves
 * the highlight without rebuilding the dialog.
 */
package com.dradenor.parent.activity.classes.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import base.AppHolder

import ad.splash.DelegatingCallback

import app.classes.ui.ClassListAdapter
import app.classes.ui.ClassSwitchItemListener

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.NoticeUnread
import com.dradenor.parent.common.net.model.v1.Roleinfo
import com.dradenor.parent.widget.XListPullView

import dimenUtils.DensityUtils

/**
 * 切换班级
 */
class SwitchClassesDialog(
    mContext: Context,
    classId: Int,
    mClassData: ArrayList<Roleinfo.Class_listItem>,
    mClassDotData: ArrayList<NoticeUnread.ListItem>,
    callback: DelegatingCallback
) : Dialog(mContext, R.style.dialog_style) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val context: Context = mContext
    @JvmField
    var classId: Int = classId
    @JvmField
    val classList: List<Roleinfo.Class_listItem> = mClassData
    @JvmField
    val classDotData: List<NoticeUnread.ListItem> = mClassDotData
    @JvmField
    val callback: DelegatingCallback = callback
    /**
     * Set in onCreate, so it stays null until the dialog is first created.
     */
    @JvmField
    var pullView: XListPullView? = null
    @JvmField
    var adapter: ClassListAdapter? = null
    /**
     * Row index of classId in classList, found in onCreate and used to scroll the list to that
     * row.
     */
    @JvmField
    var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, none of the window or list setup below
        // runs.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                20056,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        window?.setWindowAnimations(R.style.dialog_anim)
        super.onCreate(savedInstanceState)
        // The decor view's padding is cleared so that, with MATCH_PARENT width and bottom gravity,
        // the dialog spans the window's width edge to edge.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp

        setContentView(R.layout.dialog_change_classes)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        pullView = findViewById<XListPullView>(R.id.pull_class)
        // If classId is not in the list, selectedPosition stays 0, so the first row is scrolled to.
        for (i in classList.indices)  //遍历list集合
        {
            if (classId == classList.get(i).class_id)  //元素相等
            {
                selectedPosition = i
                break
            }
        }
        adapter = ClassListAdapter(context, R.layout.class_item_select).apply {
            selectedClassId = classId
            classItems = classList
            unreadItems = classDotData
        }
        pullView?.apply {
            prepareLoad(20)
            setCanPullDown(false)
            listView?.isVerticalScrollBarEnabled = false
            listView?.adapter = adapter
            // An empty classList is passed as the empty state to the pull view.
            refresh(classList.isEmpty(), false, false)
            listView?.setOnItemClickListener(ClassSwitchItemListener(this@SwitchClassesDialog))
            // The selection is posted so that it runs after the list has its adapter and has been
            // laid out.
            listView?.post{
                listView?.setSelection(selectedPosition)
            }
        }
    }

    /** Shows the given class as the selected one the next time the list is drawn. */
    fun refresh(classId: Int) {
        // Both the field and the adapter are updated, and notifyDataSetChanged redraws the rows.
        // selectedPosition is not recomputed, so the list does not scroll.
        this.classId = classId
        adapter?.selectedClassId = classId
        adapter?.notifyDataSetChanged()
    }

    override fun show() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                20055,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // An exception thrown while showing is printed and swallowed, and the height adjustment
        // below still runs.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after super.show() because the first show triggers onCreate, which is where
        // pullView is assigned.
        pullView?.let { p ->
            var params: LinearLayout.LayoutParams? = p.layoutParams as? LinearLayout.LayoutParams
            params?.let {
                // More than 8 classes caps the list at 416dp so that it scrolls: 9 classes get
                // 416dp, while 8 get WRAP_CONTENT.
                if (classList.size > 8) {
                    it.height = DensityUtils.dp2px(AppHolder.appContext, 416)
                } else {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                p.layoutParams = it
            }
        }
    }
}

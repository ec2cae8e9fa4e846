/*
 * Shows a small dropdown under an anchor view with two rows, search and collection. Tapping a row
 * closes the window first, then calls the matching method of the callback passed to
 * showInterlocutionSetUp. Each call inflates a fresh layout and replaces the stored window and
 * callback.
 */
package com.dradenor.parent.activity.interlocution

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R

/**
 * 问答页弹出 搜索/收藏 窗口
 */
class InterlocutionPopupWindow {
    interface InterlocutionSetUpCallBack {
        fun search()
        fun collection()
    }

    private var mCallBack: InterlocutionSetUpCallBack? = null
    private var mPopupWindow: PopupWindow? = null
    fun showInterlocutionSetUp(activity: Activity, achView: View,callBack:InterlocutionSetUpCallBack) {

        val contentView = View.inflate(activity, R.layout.interlocution_set_up_popup_window, null)
        mCallBack = callBack
        contentView.findViewById<TextView>(R.id.tv_modify_name).setOnClickListener {
            mPopupWindow?.dismiss()
            mCallBack?.search()
        }
        contentView.findViewById<TextView>(R.id.tv_sign_out_class).setOnClickListener {
            mPopupWindow?.dismiss()
            mCallBack?.collection()
        }

        // Built as not focusable; focus and outside touches are enabled next, and the transparent
        // background lets a tap outside close it.
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(0))
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.isFocusable = true
        // The negative 20dp vertical offset pulls the window up so it overlaps the anchor's bottom
        // edge.
        mPopupWindow?.showAsDropDown(achView, 0, DensityUtils.dp2px(-20))
    }

}

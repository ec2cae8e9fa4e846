/*
 * Handles the two buttons of the delete-all confirmation dialog for CalreVanRecordFragment. The
 * left button only calls dialogUtil.a(). The right button calls dialogUtil.a(), then shows a
 * waiting text and passes a delete-all input to c.a with a success handler and an error handler.
 * On success, the handler empties the fragment's data, leaves edit mode and resets the host
 * activity's selection. It then reloads from mPn 0.
 */
package com.dradenor.parent.activity.record

import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.dialog.b_2
import com.dradenor.parent.common.net.model.v1.ParentsearchRecordDeleteallfuserecords
import com.dradenor.parent.utils.ToastUtil

class CalreVanRecordFragmentDeleteAllClosure(private val fragment: CalreVanRecordFragment) : b_2.a_2 {
    override fun OnLeftButtonClick() {
        fragment.dialogUtil.a()
    }

    override fun OnRightButtonClick() {
        fragment.dialogUtil.a()
        // If the fragment is detached, this returns before the waiting text is shown or c.a is
        // called.
        val activity = fragment.getActivity() ?: return
        fragment.dialogUtil.a(activity, "加载中,请稍后...")
        // The input is built with the fixed argument 5.
        val pInput = ParentsearchRecordDeleteallfuserecords.Input.buildInput(5)
        c.a(activity, pInput,
                object : c.c_2<ParentsearchRecordDeleteallfuserecords>() {
                    override fun onResponse(response: ParentsearchRecordDeleteallfuserecords) {
                        // Both handlers call dialogUtil.f() first, so the waiting text set above
                        // is handled on success and on failure.
                        fragment.dialogUtil.f()
                        fragment.mData.clear()
                        ToastUtil.showToast("成功删除全部记录")
                        fragment.setEditState(1000)
                        // The selection count, mode and right-button reset only run when the host
                        // is a SearchRecordListActivity. Another host only sees the fragment
                        // reset.
                        if (fragment.activity is SearchRecordListActivity) {
                            (fragment.activity as SearchRecordListActivity).setChoiceNum(0)
                            (fragment.activity as SearchRecordListActivity).modifyView(1000)
                            (fragment.activity as SearchRecordListActivity).setRightVisible(false, 0)
                        }
                        // The list is empty after the delete, so mPn goes back to 0 before
                        // loadData runs again.
                        fragment.mPn = 0
                        fragment.loadData(fragment.mPn)
                    }
                },
                object : c.b_2() {
                    override fun onErrorResponse(e: d?) {
                        fragment.dialogUtil.f()
                        ToastUtil.showToast("加载数据失败，请稍后重试！")
                    }
                }
        )
    }
}

/*
 * Handles the two buttons of the delete-all confirmation dialog of SearchRecordFragment. The left
 * button only closes the dialog. The right button closes it, shows a waiting dialog and sends a
 * delete-all request through NetRequest. On success it empties the fragment's rows, resets the
 * edit state and reloads from page 0. On failure it hides the waiting dialog and shows a toast. It
 * reads and writes the fragment's dialogUtil, mData and mPn directly.
 */
package com.dradenor.parent.activity.record

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.common.net.model.v1.ParentsearchRecordDeleteallfuserecords
import com.dradenor.parent.utils.ToastUtil

/**
 * Name:  SearchRecordFragmentDeleteAllClosure
 *
 */
class SearchRecordFragmentDeleteAllClosure(private val fragment: SearchRecordFragment) : DialogUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        fragment.dialogUtil.dismissDialog()
    }

    override fun OnRightButtonClick() {
        fragment.dialogUtil.dismissDialog()
        // With no attached activity nothing is sent, because the waiting dialog and NetRequest
        // both need it as context; the confirmation dialog is still dismissed first.
        if (fragment.activity != null) {
            fragment.dialogUtil.showWaitingDialog(fragment.activity, "加载中,请稍后...")
            val input = ParentsearchRecordDeleteallfuserecords.Input.buildInput(2)
            NetRequest.request(fragment.activity, input,
                    object : NetRequest.ResponseListener<ParentsearchRecordDeleteallfuserecords>() {

                        override fun onResponse(output: ParentsearchRecordDeleteallfuserecords?) {
                            fragment.dialogUtil.dismissWaitingDialog()
                            // The local rows are cleared before the reload so deleted records are
                            // not shown while the first page loads.
                            fragment.mData.clear()
                            ToastUtil.showToast("成功删除全部记录")
                            fragment.setEditState(1000)
                            // The host activity's counters and title bar are reset only when it is
                            // a SearchRecordListActivity; another host gets just the fragment-side
                            // reset.
                            if (fragment.activity is SearchRecordListActivity) {
                                (fragment.activity as SearchRecordListActivity).setChoiceNum(0)
                                (fragment.activity as SearchRecordListActivity).modifyView(1000)
                                (fragment.activity as SearchRecordListActivity).setRightVisible(false, 0)
                            }
                            // Setting mPn to 0 makes loadData restart at the first page. For
                            // example, after deleting while on page 3 the list loads page 0, not
                            // page 3.
                            fragment.mPn = 0
                            fragment.loadData(fragment.mPn)
                        }
                    },
                    object : NetRequest.ErrorListener() {
                        override fun onErrorResponse(errorInfo: NetError) {
                            fragment.dialogUtil.dismissWaitingDialog()
                            ToastUtil.showToast("加载数据失败，请稍后重试！")
                        }
                    })
        }
    }

}

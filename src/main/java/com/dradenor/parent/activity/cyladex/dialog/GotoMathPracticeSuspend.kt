/*
 * Starts a math practice by collecting the availability flow for the module's section. On start it
 * shows a waiting dialog and reports the click, then keeps only codes 1 to 3 while the selection
 * is valid. Code 1 hands the selected value to the action listener, code 2 dismisses the waiting
 * dialog and shows a failure toast, and code 3 dismisses it and shows an upgrade dialog. If
 * nothing passes the filter, onEmpty acts like code 2, and an upstream error only dismisses the
 * waiting dialog.
 */
package com.dradenor.parent.activity.cyladex.dialog

import com.dradenor.parent.R
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.ToastUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import app.practice.MathModule

/**
 * 开始数学练习
 */
suspend fun SynReadyPracticeDialog.gotoMathPracticeSuspend(model: MathModule, values: MutableList<Int>) {
    SynReadyPracticeDialog.getPrintHelper(this)
        .checkAvailability(context, model.sectionId)
        .onStart {
            SynReadyPracticeDialog.getPracticeSession(this@gotoMathPracticeSuspend)
                .showWaitingDialog(ActivityUtils.getActivity(activity), "正在加载")
            reportStartClick(model)
        }
        .let { FilteredIntFlow(it, values, this) }
        .onEmpty {
            SynReadyPracticeDialog.getPracticeSession(this@gotoMathPracticeSuspend).dismissWaitingDialog()
            ToastUtils.showToast(context.getString(R.string.syn_print_role_get_failed))
        }
        .catch { SynReadyPracticeDialog.getPracticeSession(this@gotoMathPracticeSuspend).dismissWaitingDialog() }
        .collectLatest {
            // status codes emitted by checkAvailability
            when (it) {
                1 -> {
                    // Checked again because collectLatest runs this block after the filter, so the
                    // selection may have changed; for example, selectedIndex 1 with two values
                    // picks values[1].
                    if (selectedIndex >= 0 && selectedIndex < values.size) {
                        actionListener?.onStartPracticeClick(model, values[selectedIndex], practiceCount, "")
                    }
                }
                2 -> {
                    SynReadyPracticeDialog.getPracticeSession(this@gotoMathPracticeSuspend).dismissWaitingDialog()
                    ToastUtils.showToast(context.getString(R.string.syn_print_role_get_failed))
                }
                3 -> {
                    SynReadyPracticeDialog.getPracticeSession(this@gotoMathPracticeSuspend).dismissWaitingDialog()
                    SynReadyPracticeDialog.getPrintHelper(this@gotoMathPracticeSuspend)
                        .showUpgradeDialog(activity)
                }
            }
        }
}

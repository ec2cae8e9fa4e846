/*
 * Handles a print result: it closes the waiting dialog and, for any result other than 0, including
 * null, shows a toast saying this system version does not support printing.
 */
package com.dradenor.parent.activity.web.actions;

import com.baidu.homework.base.Callback;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.utils.ToastUtil;

final class CustomShareAction$onAction$12<ResultType> implements Callback<Integer> {
    final DialogUtil dialogUtil;

    @Override
    public final void callback(Integer num) {
        this.dialogUtil.dismissWaitingDialog();
        if (num != null && num.intValue() == 0) {
            return;
        }
        ToastUtil.showToast("当前系统版本暂不支持打印功能");
    }

    CustomShareAction$onAction$12(DialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }
}

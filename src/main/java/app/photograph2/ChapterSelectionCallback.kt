package app.photograph2

import app.dialog.ToastUtil
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

/**
 * The chapter selection's failed save: the waiting dialog closes and the chapter dialog stays
 * open, so the user can pick again.
 */
class ChapterSelectionCallback(private val loadingDialog: ToastUtil) : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError?) {
        loadingDialog.dismissWaitingDialog()
    }
}

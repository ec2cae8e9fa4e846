/*
 * Shows a popup with the fixed id "232" only for ZybBaseActivity hosts and relays its events to a
 * ResultListener. The controller is created once, on the first show that has a non-null view.
 * release dismisses it and forgets both the controller and the listener, so a later show builds a
 * fresh controller that has no listener until setListener is called again.
 */
package app.calrevan.host

import android.app.Activity
import android.widget.FrameLayout
import com.baidu.homework.activity.base.ZybBaseActivity
import parent.adpopup.AdPopupController
import popup.ResultCallback
import popup.ResultListener

/**
 * 弹窗控制器
 * 弹窗id 232
 */
class ZybPanelController : ResultCallback {

    @JvmField
    var presenter: AdPopupController? = null

    @JvmField
    var listener: ResultListener? = null

    override fun release() {
        presenter?.dismiss()
        listener = null
        presenter = null
    }

    override fun show(activity: Activity, view: FrameLayout?) {
        // For any other Activity the call returns before creating or showing anything.
        if (activity !is ZybBaseActivity) {
            return
        }
        if (presenter == null && view != null) {
            presenter = AdPopupController(activity, view, "232")
            setListener(listener)
        }
        presenter?.show()
    }

    fun setListener(panelListener: ResultListener?) {
        this.listener = panelListener
        // Until a controller exists, only the field changes; show applies the listener later.
        presenter?.apply {
            if (panelListener != null) {
                this.listener = object : AdPopupController.AdPopupListener {
                    override fun onShow() {
                        this@ZybPanelController.listener?.onShow()
                    }

                    override fun onHide() {
                        this@ZybPanelController.listener?.onHide()
                    }

                    override fun onProgress(progress: Int) {
                        this@ZybPanelController.listener?.onProgress(progress)
                    }

                    override fun onClose() {
                        this@ZybPanelController.listener?.onClose()
                    }

                }
            }
        }
    }
}

/*
 * Wraps one lazily built popup controller with the fixed id "233" and relays its events to a
 * SearchCallback. attachViews creates the controller on the first call that has a view and
 * re-applies the stored listener. onShow tears it down by dismissing it and clearing both fields,
 * so the next attach builds a new controller with no listener.
 */
package app.calrevan.host

import android.widget.FrameLayout
import com.dradenor.parent.whole.activity.AbstractSearchActivity
import parent.adpopup.AdPopupController
import search.SearchCallback
import search.SearchHost

/**
 * 弹窗控制器
 * 弹窗id 233
 */
class SearchPanelController : SearchHost {

    @JvmField
    var presenter: AdPopupController? = null

    @JvmField
    var listener: SearchCallback? = null

    override fun onShow() {
        presenter?.dismiss()
        listener = null
        presenter = null
    }

    override fun onHide() {
        presenter?.resume()
    }

    override fun attachViews(activity: AbstractSearchActivity<*>, view: FrameLayout?) {
        if (presenter == null && view != null) {
            presenter = AdPopupController(activity, view, "233")

            // Wires up a listener that was set before the controller existed; without this call
            // that listener would never receive events.
            setListener(listener)
        }
        presenter?.show()
    }

    fun setListener(pushListener: SearchCallback?) {
        this.listener = pushListener
        presenter?.apply {
            if (pushListener != null) {
                this.listener = object : AdPopupController.AdPopupListener{
                    override fun onShow() {
                        this@SearchPanelController.listener?.onShow()
                    }

                    override fun onHide() {
                        this@SearchPanelController.listener?.onHide()
                    }

                    override fun onProgress(progress: Int) {
                        // Progress values are passed on unchanged through onStatus.
                        this@SearchPanelController.listener?.onStatus(progress)
                    }

                    override fun onClose() {
                        this@SearchPanelController.listener?.onClose()
                    }

                }
            }
        }
    }
}

/*
 * Wraps one lazily created popup controller behind the search-overlay interface and relays its
 * show, hide, progress and close events to a stored PlayerListener. The listener may be set before
 * or after bindSearch, because bindSearch re-applies it once the controller exists.
 */
package app.calrevan.host

import android.widget.FrameLayout
import app.search.ui.PlayerListener
import app.search.ui.SearchOverlay
import com.dradenor.calrevan.base.BaseLibActivity
import parent.adpopup.AdPopupController

/**
 * 弹窗控制器
 * 弹窗id由调用方传入
 */
class PanelController : SearchOverlay {

    @JvmField
    var presenter: AdPopupController? = null

    @JvmField
    var listener: PlayerListener? = null

    /**
     * Tears the popup down: it dismisses it and drops both references, so the next bindSearch
     * builds a fresh controller.
     */
    override fun destroy() {
        presenter?.dismiss()
        listener = null
        presenter = null
    }

    override fun load() {
        presenter?.resume()
    }

    override fun setListener(panelListener: PlayerListener?) {
        this.listener = panelListener
        // Before the first bind the presenter is null, so only the field is stored. The adapter
        // reads the field at each event, so a later null silences events without removing the
        // adapter.
        presenter?.apply {
            if (panelListener != null) {
                this.listener = object : AdPopupController.AdPopupListener {
                    override fun onShow() {
                        this@PanelController.listener?.onOpen()
                    }

                    override fun onHide() {
                        // A hide from the popup is reported to the listener as onRetry.
                        this@PanelController.listener?.onRetry()
                    }

                    override fun onProgress(progress: Int) {
                        this@PanelController.listener?.onProgress(progress)
                    }

                    override fun onClose() {
                        this@PanelController.listener?.onClose()
                    }

                }
            }
        }
    }

    override fun bindSearch(activity: BaseLibActivity, id: String, view: FrameLayout?) {
        // A first bind with a null view builds and shows nothing; later binds reuse the existing
        // controller and ignore the id and view.
        if (presenter == null && view != null) {
            presenter = AdPopupController(activity, view, id)
            setListener(listener)
        }
        presenter?.show()
    }
}

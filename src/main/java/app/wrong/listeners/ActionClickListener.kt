/*
 * Routes clicks from two different screens through one View.OnClickListener, choosing the
 * behaviour by type and casting the three untyped constructor slots to match. With type 0 the
 * slots must hold a Dialog, an OralWrongNotebookHelper and an Activity; with any other type they
 * must hold a WrongBookAddPreviewHolder, a WrongBookDetailLoader and an Int position. Each branch
 * first asks PatchProxy whether a runtime patch is registered for the handler it stands in for,
 * and returns early if the patch took the call. Wrong slot types surface as a ClassCastException
 * inside onClick, not at construction.
 */
package app.wrong.listeners

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.OralWrongNotebookHelper
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import com.dradenor.parent.activity.wrong.model.WrongBookDetailLoader

/**
 * Shared click handler. Type 0 handles the notebook dialog buttons,
 * any other type restores an item of the add-preview list.
 */
class ActionClickListener(
    val type: Int,
    val target: Any?,
    val model: Any?,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as Dialog
                val oralWrongNotebookHelper = model as OralWrongNotebookHelper
                val activity = extra as Activity
                // Robust dispatch: when a patch is installed under this method id, the patch runs
                // and the body below is skipped. The argument array and the class array must stay
                // in the same order.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            dialog,
                            oralWrongNotebookHelper,
                            activity,
                            v
                        ), null,
                        OralWrongNotebookHelper.changeQuickRedirect,
                        true, 27177,
                        arrayOf<Class<*>>(
                            Dialog::class.java,
                            OralWrongNotebookHelper::class.java,
                            Activity::class.java,
                            View::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A click on any other view id falls through with no effect, and the dialog stays
                // open.
                when (v.id) {
                    // the ids that OralWrongNotebookHelper wires this listener to (its dialog_add_wrong_success)
                    R.id.tv_to_view -> {
                        dialog.dismiss()
                        oralWrongNotebookHelper.openWrongNotebook(activity)
                    }
                    R.id.iv_to_view, R.id.btn_cancel -> dialog.dismiss()
                }
            }
            else -> {
                val holder = target as WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder
                val loader = model as WrongBookDetailLoader
                val position = extra as Int?
                if (PatchProxy.proxy(
                        arrayOf<Any?>(holder, loader, position, v), null,
                        WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder.changeQuickRedirect,
                        true, 27322,
                        arrayOf<Class<*>>(
                            WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder::class.java,
                            WrongBookDetailLoader::class.java,
                            Int::class.javaObjectType,
                            View::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The progress state is shown before the loader-level patch check and the lookup,
                // so it appears even when findModel below returns null.
                holder.showProgressState()
                // A missing current item yields an empty sid, and that empty sid is still passed
                // to findModel.
                val sid = holder.currentItem?.sid ?: ""
                // Precondition: the position slot must be non-null. A null throws
                // NullPointerException after the progress state is already shown.
                val index = position!!
                // This second patch check uses the loader as receiver. A patched call skips both
                // the lookup and the requeue.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(sid, index), loader,
                        WrongBookDetailLoader.changeQuickRedirect, false, 27497,
                        arrayOf<Class<*>>(String::class.java, Int::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A null result leaves the loader untouched and sends no request.
                val item = loader.findModel(index, sid)
                if (item != null) {
                    // Status 0 (waiting) puts the failed request back; as the pending model it
                    // goes out first when the queue is dispatched again.
                    item.status = 0
                    loader.pendingModel = item
                    loader.dispatchQueue()
                }
            }
        }
    }
}

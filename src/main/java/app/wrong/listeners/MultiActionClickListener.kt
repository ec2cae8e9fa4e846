/*
 * One click listener serves three kinds of list rows, chosen by an action code: a wrong-book
 * preview row, a photograph subject row and a sync-exercise chapter row. The constructor stores a
 * target and a payload whose types depend on that code, and onClick casts them back before acting,
 * so a mismatched pair fails with a ClassCastException. Each branch first asks PatchProxy whether
 * a redirect handles the call and returns if it does. The preview branch opens either an answer
 * picker or the camera, and the chapter branch keeps exactly one chapter selected and refreshes
 * the dialog that owns the list.
 */
package app.wrong.listeners

import android.view.View
import app.photograph2.PhotographChapterItem
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectRecyclerAdapter
import com.dradenor.parent.activity.photograph.syncexercises.PhotographChapterAdapter
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecChapterDialog
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewActivity
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import com.dradenor.parent.activity.wrong.WrongBookSelectAnswerActivity
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel

class MultiActionClickListener : View.OnClickListener {
    /**
     * Adapter position of the clicked row, used for row refreshes and as the index handed to the
     * activity or dialog.
     */
    private var position = 0
    /**
     * The adapter for codes 0 and other values, but the subject item itself for code 1.
     */
    private var target: Any
    private var actionType = 0
    /**
     * Counterpart of target: the row model for code 0, the adapter for code 1 and the chapter item
     * otherwise.
     */
    private var payload: Any

    /**
     * Leaves actionType at its default 0, so listeners built this way always take the wrong-book
     * preview branch.
     */
    constructor(
        adapter: WrongBookAddPreviewAdapter,
        position: Int,
        item: WrongBookFuseDetailModel
    ) {
        this.position = position
        target = adapter
        payload = item
    }

    constructor(
        position: Int,
        target: Any,
        actionType: Int,
        payload: Any
    ) {
        this.position = position
        this.target = target
        this.actionType = actionType
        this.payload = payload
    }

    // actionType 0: wrong-book preview item, 1: subject item, any other value: chapter item
    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                val item = target as PhotographSubjectItem
                val adapter = payload as PhotographSubjectRecyclerAdapter
                if (PatchProxy.proxy(
                        arrayOf(
                            item,
                            adapter,
                            position,
                            v
                        ),
                        null,
                        PhotographSubjectRecyclerAdapter.changeQuickRedirect,
                        true,
                        21921,
                        arrayOf(
                            PhotographSubjectItem::class.java,
                            PhotographSubjectRecyclerAdapter::class.java,
                            Int::class.javaPrimitiveType,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
                // Runs the item's own handler and then rebinds only this row so it can show any
                // state the handler changed. A null view here throws.
                item.onClickListener.invoke(v!!, item)
                adapter.notifyItemChanged(position)
                return
            }

            0 -> {
                val adapter2 = target as WrongBookAddPreviewAdapter
                val item2 = payload as WrongBookFuseDetailModel
                if (PatchProxy.proxy(
                        arrayOf(
                            adapter2,
                            position,
                            item2,
                            v
                        ),
                        null,
                        WrongBookAddPreviewAdapter.changeQuickRedirect,
                        true,
                        27301,
                        arrayOf(
                            WrongBookAddPreviewAdapter::class.java,
                            Int::class.javaPrimitiveType,
                            WrongBookFuseDetailModel::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
                // Two redirect checks apply in turn, one at adapter level and one at activity
                // level; either can end the click.
                val activity = adapter2.previewActivity!!
                if (PatchProxy.proxy(
                        arrayOf(
                            position,
                            item2
                        ),
                        activity,
                        WrongBookAddPreviewActivity.changeQuickRedirect,
                        false,
                        27278,
                        arrayOf(Int::class.javaPrimitiveType, WrongBookFuseDetailModel::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // Recorded before any launch, so the activity can later tell which item the result
                // or camera preview belongs to.
                activity.currentIndex = position
                val expItem: CalreVanResult.ExpAreasItem? = item2.expItem
                val tids: List<String>?
                if (expItem != null && expItem.expType == 10) {
                    val expItem2: CalreVanResult.ExpAreasItem? = item2.expItem
                    tids = expItem2?.tids
                    if (tids == null || tids.size != 1) {
                        val model = activity.previewModel
                        if (model != null) {
                            // Request code 100 marks this launch for the activity's result
                            // handling. Without a preview model the click does nothing.
                            activity.startActivityForResult(
                                WrongBookSelectAnswerActivity.createIntent(activity, model, position),
                                100
                            )
                            activity.overridePendingTransition(
                                R.anim.anim_slide_in_right,
                                R.anim.anim_slide_out_left
                            )
                            return
                        }
                        return
                    }
                }
                // Arguments 1 and 200 are passed through unchanged to the camera helper.
                CameraWrongQuestionActivity.prepareCameraPreview(activity, 1, 200)
                return
            }

            else -> {
                val adapter = target as PhotographChapterAdapter
                val item1 = payload as PhotographChapterItem
                if (PatchProxy.proxy(
                        arrayOf(
                            adapter,
                            item1,
                            position,
                            v
                        ),
                        null,
                        PhotographChapterAdapter.changeQuickRedirect,
                        true,
                        21999,
                        arrayOf(
                            PhotographChapterAdapter::class.java,
                            PhotographChapterItem::class.java,
                            Int::class.javaPrimitiveType,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
                // Clears the flag on every row before setting it on the clicked one, so at most
                // one chapter in the adapter is selected. Each element must be a
                // PhotographChapterItem or the cast throws.
                for (obj in adapter.items) {
                    (obj as PhotographChapterItem).select = false
                }
                item1.select = true
                val listener = adapter.listener
                // With no listener the flags still change, but nothing here asks the list to
                // redraw.
                if (listener != null) {
                    val exposedDialog = listener.host as PhotographSyncExecChapterDialog
                    if (PatchProxy.proxy(
                            arrayOf(
                                exposedDialog,
                                position,
                                item1
                            ),
                            null,
                            PhotographSyncExecChapterDialog.changeQuickRedirect,
                            true,
                            22028,
                            arrayOf(
                                PhotographSyncExecChapterDialog::class.java,
                                Int::class.javaPrimitiveType,
                                PhotographChapterItem::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) return
                    // Stores the chosen position and item on the dialog, then redraws every row,
                    // because the row that lost its selection also has to change.
                    exposedDialog.currentPosition = position
                    exposedDialog.selectedItem = item1
                    exposedDialog.adapter?.notifyDataSetChanged()
                    return
                }
                return
            }
        }
    }
}

/*
 * Buttons of the confirmation dialog for deleting the selected wrong questions. The left button
 * only closes the dialog. The right button closes it, builds a comma-separated sid list from the
 * adapter's selection, and collects the loaded OralMistakes items that back that selection. It
 * then cancels any refreshRequest in flight and sends the removal request, with
 * RemoveMistakesCallback receiving the matched items and OralWrongErrorListener handling failures.
 * Each step first defers to a runtime patch if one is registered.
 */
package app.wrong.listeners

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.activity.wrong.RemoveMistakesCallback
import com.dradenor.parent.activity.wrong.WrongQuestionGroup
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.dradenor.parent.common.net.model.v1.RemoveOralMistakes
import app.dialog.ToastUtil

class RemoveConfirmListener constructor(val activity: OralWrongQuestionActivity) : ToastUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false,
                27257, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.dialogUtil.dismissDialog()
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false,
                27258, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val activity = activity
        activity.dialogUtil.dismissDialog()
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity), null,
                OralWrongQuestionActivity.changeQuickRedirect, true,
                27251,
                arrayOf<Class<*>>(OralWrongQuestionActivity::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // All mistakes loaded so far; these are the candidates for removal.
        val l1 = activity.wrongItems
        if (PatchProxy.proxy(
                arrayOf<Any?>(), activity,
                OralWrongQuestionActivity.changeQuickRedirect, false,
                27222, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val builderString: String = getBuilderString(activity)
        val removeList = ArrayList<OralMistakes.ListItem>()
        val selectedList = ArrayList<Any?>()

        // Every selected entry must be a WrongQuestionGroup.WrongQuestionItem, or the cast throws.
        for (i in 0 until activity.adapter.selectedItems.size) {
            selectedList.add(
                (activity.adapter.selectedItems[i] as WrongQuestionGroup.WrongQuestionItem).item
            )
        }

        // Keep only the loaded mistakes that are currently selected
        for (i in l1.indices) {
            // contains matches by equals, so an item that appears twice in wrongItems is added
            // twice. An empty selection gives an empty removeList.
            if (selectedList.contains(l1[i])) {
                removeList.add(l1[i])
            }
        }

        val input: RemoveOralMistakes.Input = RemoveOralMistakes.Input.buildInput(builderString)
        // Cancelling first means refreshRequest only ever tracks the newest request, which
        // replaces the cancelled one just below.
        if (activity.refreshRequest != null) {
            activity.refreshRequest!!.cancel()
        }
        activity.dialogUtil.showWaitingDialog(activity, "加载中，请稍后...")
        // The callback gets the activity and the matched items, not the sid string.
        val callback = RemoveMistakesCallback(activity, removeList)
        val oralWrongErrorListener = OralWrongErrorListener(activity)
        activity.refreshRequest = NetRequest.request(
            activity, input,
            callback, oralWrongErrorListener
        )
    }

    /** Joins the sids of the selected items with commas. */
    private fun getBuilderString(activity: OralWrongQuestionActivity): String {
        val id: String
        val items = activity.adapter.selectedItems
        val result = PatchProxy.proxy(
            arrayOf<Any?>(items),
            activity,
            OralWrongQuestionActivity.changeQuickRedirect,
            false,
            27221,
            arrayOf<Class<*>>(List::class.java),
            String::class.java
        )
        if (result.isSupported) {
            id = result.result as String
            return id
        }
        val builder = StringBuilder()
        for (i in 0 until items.size) {
            builder.append((items[i] as WrongQuestionGroup.WrongQuestionItem).sid + ",")
        }
        // Drops the trailing comma: sids a and b give "a,b," and then "a,b". An empty selection
        // stays an empty string.
        if (builder.length > 0) {
            builder.deleteCharAt(builder.length - 1)
        }
        id = builder.toString()
        return id
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

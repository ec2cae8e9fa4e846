/*
 * Stores callbacks in an ordered list keyed by string uid so they can be fired later by key.
 * registerAction builds the key from a uid and a grade id, invokeAction runs every entry with that
 * exact key and reports an event when none matches, and removeAction drops them.
 * handlePageJumpAction and resolveUid match entries by their numeric id instead. ActionEvent is a
 * chained builder that only logs.
 */
package com.dradenor.imp.module.action

import android.app.Dialog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import util.Logger2
import app.util.PayFlowPondHelper

class ImpModuleActionManager {
    /**
     * Entries run in insertion order; a uid may repeat, and every copy is called.
     */
    val actions: MutableList<ModuleAction> = mutableListOf()

    fun addAction(action: ModuleAction) {
        actions.add(action)
    }

    /**
     * 注册订单与action
     * @param uid 身份信息
     * @param gradeId 档位ID
     * @param action 档位出现后回调
     */
    fun registerAction(uid: String, gradeId: Long, dialogType: Long = 0L, action: ((ExtraActionParam?) -> Unit)) {
        // Uid "u1" with grade 7 becomes "u1gradeId=7", while grade 0 leaves "u1"; invokeAction
        // must be given the same combined string.
        val realUid = if (gradeId != 0L) "${uid}gradeId=${gradeId}" else uid
        // dialogType is the second constructor argument, so it lands in the entry's gradeId field,
        // which handlePageJumpAction and resolveUid match on.
        addAction(ModuleAction(realUid, dialogType, action))
    }

    /**
     * Gives every action registered for this page id (jumpNaPage, registered with the page id in
     * the place of the dialog type) the jump into that native page.
     */
    fun handlePageJumpAction(pageId: Long, action: (ExtraActionParam?) -> Unit) {
        actions.forEach {
            // Replaces the callback of every matching entry; nothing is added, so with no match
            // nothing changes.
            if (it.gradeId == pageId) it.action = action
        }
    }

    fun removeAction(uid: String) {
        // Keeps only entries with other uids, so all duplicates go at once.
        val targetAction = actions.filter { it.uid != uid }
        actions.clear()
        actions.addAll(targetAction)
    }

    fun resolveUid(gradeId: Long): String {
        var result = ""
        actions.forEach {
            if (it.gradeId == gradeId) {
                // With several matches the last one wins; with none the result stays empty.
                result = stripGradeId(it.uid)
            }
        }
        Logger2.log("realUid = $result")
        return result
    }

    private fun stripGradeId(uid: String?): String {
        return runCatching {
            if (uid?.contains("gradeId=") == true) {
                // Cuts at the first marker, so "u1gradeId=7" gives "u1"; a null uid yields "".
                uid.substring(0, uid.indexOf("gradeId="))
            } else {
                uid
            }
        }.getOrDefault(uid) ?: ""
    }

    fun invokeAction(uid: String, autoRemove: Boolean = false, extraActionParam: ExtraActionParam? = null): Boolean {
        var haveFound = false
        actions.forEach {
            if (it.uid == uid) {
                // Every match gets the same param; the loop does not stop at the first.
                it.action.invoke(extraActionParam)
                haveFound = true
            }
        }
        Logger2.log("invokeAction uid=$uid  haveFound = $haveFound")
        // The report carries the uid without its grade suffix.
        if (!haveFound) {
            //未回调相关事件
            PayFlowPondHelper.reportEvent("HTI_018", null, "componentId", stripGradeId(uid))
        }

        // Removal runs after the callbacks, whether or not any matched.
        if (autoRemove) {
            removeAction(uid)
        }
        return haveFound
    }

    fun handleMiddleDialogAction(
        ordersId: String,
        opPositionType: Int?,
        dialog: Dialog,
        mKeyInfo: KeyInfo?,
        component: ComponentItem
    ) {
        // Any other value, including null, registers nothing.
        when (opPositionType) {
            2 -> {
                addAction(ModuleAction(ordersId) {
                    // A null param or any dialog type other than 1 dismisses the dialog.
                    if (it?.dialogType == 1L) {
                        dialog.show()
                        //托底弹窗上报
                        PayFlowPondHelper.reportEvent(
                            "HTI_017", mKeyInfo,
                            "componentName", component.componentName,
                            "componentId", component.uid ?: ""
                        )
                    } else {
                        dialog.dismiss()
                    }
                })
            }
            3 -> {
                // Fixed uid, param ignored: any invokeAction with this uid shows the dialog.
                addAction(ModuleAction("ACTIVITY_BACK_PRESS") {
                    dialog.show()
                    //托底弹窗上报
                    PayFlowPondHelper.reportEvent(
                        "HTI_017", mKeyInfo,
                        "componentName", component.componentName,
                        "componentId", component.uid ?: ""
                    )
                })
            }
        }


    }


    /**
     * One event of a page component (a grade picked in the grade list), with where it happened, what
     * the page does with it and its extra values; [send] logs it.
     */
    class ActionEvent(private val component: ComponentItem, private val name: String) {
        private var event = ""
        private var position = ""
        private var action = ""
        private var extra: Map<String, Any> = emptyMap()

        fun setEvent(event: String, position: String): ActionEvent {
            this.event = event
            this.position = position
            return this
        }

        fun setAction(action: String): ActionEvent {
            this.action = action
            return this
        }

        fun setExtra(extra: Map<String, Any>): ActionEvent {
            this.extra = extra
            return this
        }

        fun send(manager: ImpModuleActionManager) {
            // Only writes a log line; the manager is read just for its action count.
            Logger2.log("ActionEvent ${component.uid} $name $event@$position -> $action $extra (${manager.actions.size} actions)")
        }
    }
}

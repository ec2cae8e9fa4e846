/*
 * Bundles several unrelated deferred actions into one Runnable. caseIndex picks the action, and
 * captured must be an instance of the type that branch casts it to, or run() throws
 * ClassCastException. Most branches first ask PatchProxy whether it handles the call and skip
 * their own body if it does. The actions cover exposure updates, toggling or hiding the soft
 * keyboard, relaunching the search camera, a web bridge dispatch, a text switcher update, closing
 * an activity, and counting down a shared counter.
 */
package com.dradenor.parent.activity.photograph

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.meituan.robust.PatchProxy
import app.prefs.AppUtils
import com.dradenor.parent.activity.photograph.correct.PgTextSwitcherView
import com.dradenor.parent.activity.search.widget.HomeworkWriteCommentDialog
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.common.camerasdk.TransferEntityJson
import com.dradenor.parent.whole.utils.SearchLogger
import com.dradenor.parent.whole.utils.SearchCameraLauncher
import json.JsonParser2
import tasks.CountdownCounter
import web.WebSessionCallback

class PhotographActionRunnable(
    private val captured: Any,
    private val caseIndex: Int
) : Runnable {

    override fun run() {
        when(caseIndex) {
            // Case 0 calls updateBanBanGuanJiaExposure directly, with no PatchProxy check in front
            // of it.
            0 -> (captured as PhotographNewFragment).run {
                updateBanBanGuanJiaExposure()
            }
            1 -> (captured as HomeworkWriteCommentDialog).run {
                if (PatchProxy.proxy(arrayOf<Any?>(captured), null, HomeworkWriteCommentDialog.changeQuickRedirect, true, 24801, arrayOf<Class<*>>(HomeworkWriteCommentDialog::class.java), Void.TYPE).isSupported) return@run
                val context = mContext
                // The keyboard is toggled only when the dialog's context is an Activity; any other
                // context is skipped silently.
                if (context is Activity) {
                    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // toggleSoftInput flips the keyboard's visibility; with HIDE_NOT_ALWAYS as the
                    // hide flag, a keyboard that was shown forced is not hidden.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            2 -> (captured as PicSearchActivity).run {
                if (PatchProxy.proxy(arrayOf<Any?>(), captured, PicSearchActivity.changeQuickRedirect, false, 31175, arrayOf<Class<*>>(), Void.TYPE).isSupported) return@run
                bottomSheet.setCouldCollapsed(false)
                val requestBuilder = SearchCameraLauncher.createIntentBuilder(this).pageTypes(*searchModes)
                val transferEntityJson = TransferEntityJson()
                // s is the value passed as the last argument to startSearchCamera: 2 for a plain
                // launch, and 5 when isRecrop is set, which also sets correctRefer to 33 on the
                // entity.
                var s = 2
                if (isRecrop) {
                    transferEntityJson.correctRefer = 33
                    s = 5
                }
                // The referer has to be set before start so the camera's intent carries the entity.
                requestBuilder.referer(JsonParser2.toJson(transferEntityJson))
                SearchCameraLauncher.startSearchCamera(this, requestBuilder, s)
                // The logger's static fields are assigned first, then the current pager page is
                // recorded and the analysis is sent.
                SearchLogger.searchType = 1
                SearchLogger.searchMode = 8
                SearchLogger.recordPagerView(currentPage, viewPager)
                SearchLogger.sendSearchAnalyse()
                // The activity finishes only after the camera has been started from it.
                finish()
            }
            3 -> (captured as WebSessionCallback).run {
                if (PatchProxy.proxy(arrayOf<Any?>(), captured, WebSessionCallback.changeQuickRedirect, false, 9461, arrayOf<Class<*>>(), Void.TYPE).isSupported) return@run
                bridge().dispatch(url, callback)
            }
            4 -> (captured as PgTextSwitcherView).run {
                if (PatchProxy.proxy(arrayOf<Any?>(captured), null, PgTextSwitcherView.changeQuickRedirect, true, 21763, arrayOf<Class<*>>(PgTextSwitcherView::class.java), Void.TYPE).isSupported) return@run
                updateTextSwitcher()
            }
            5 -> (captured as WrongQuestionUploadActivity).run {
                if (PatchProxy.proxy(arrayOf<Any?>(captured), null, WrongQuestionUploadActivity.changeQuickRedirect, true, 25553, arrayOf<Class<*>>(WrongQuestionUploadActivity::class.java), Void.TYPE).isSupported) return@run
                // Case 5 does nothing but close the upload activity.
                finish()
            }
            6 -> (captured as ModifyPhoneNumActivity).run {
                if (PatchProxy.proxy(arrayOf<Any?>(captured), null, ModifyPhoneNumActivity.changeQuickRedirect, true, 25624, arrayOf<Class<*>>(ModifyPhoneNumActivity::class.java), Void.TYPE).isSupported) return@run
                AppUtils.requestFocusAndHideKeyboard(this, phoneInput)
            }
            else -> (captured as CountdownCounter).run {
                // Reads and writes of cancelled and count happen under lock, so each run
                // decrements exactly once and only one run can see count land on 0.
                synchronized(lock) {
                    if (cancelled) {
                        // This returns from run() itself, so a cancelled counter is never
                        // decremented.
                        return
                    }
                    count -= 1
                    // Example: starting at 2, the first run leaves 1 and does nothing, the second
                    // reaches 0 and calls complete(), and a third drops to -1 and calls fail with
                    // an IllegalStateException.
                    when (count) {
                        0L -> complete()
                        else -> if (count < 0L) {
                            fail(IllegalStateException())
                        }
                    }
                }
            }
        }
    }
}

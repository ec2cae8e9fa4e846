/*
 * Loads a class-practice result for one submission and switches the screen between loading and
 * error states while it waits. readIntentExtras copies the class, homework and submit ids from the
 * launch intent into fields. openTargetUrl builds the SwitchViewUtil state switcher once and then
 * calls fetchResult. fetchResult shows the loading view and hands the ids to ClassHelper, sending
 * success to ClassesDispatchFunction and failure to the error view. createIntent writes the same
 * extra keys that readIntentExtras reads, and onStop frees the switcher once the activity is
 * finishing.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.content.Intent
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import com.dradenor.parent.activity.check.CommonCheckActivity
import com.baidu.homework.common.ui.util.SwitchViewUtil

class ClassPracticeResultLoadingActivity : CommonCheckActivity() {
    /**
     * Filled by readIntentExtras; it stays empty when the launch intent has no INPUT_CLASS_ID
     * extra.
     */
    var classId: String = ""
    var homeworkId: Long = 0//作业id
    var submitId: String = ""

    private var loadingView: SwitchViewUtil? = null

    override fun readIntentExtras() {
        // Each method here starts with a Robust PatchProxy guard: if a patch reports the call as
        // supported, the method returns before its own body runs.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 19961, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        super.readIntentExtras()

        // A missing string extra falls back to "" and a missing long falls back to 0, so the
        // fields never hold null.
        classId = intent.getStringExtra("INPUT_CLASS_ID") ?: ""
        homeworkId = intent.getLongExtra("INPUT_HOMEWORK_ID", 0L)
        submitId = intent.getStringExtra("INPUT_SUBMIT_ID") ?: ""
    }

    override fun openTargetUrl() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 19964, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return

        // The switcher is built only on the first call, so later calls to openTargetUrl reuse the
        // same one and only fetch again.
        if (loadingView == null) {
            loadingView = SwitchViewUtil(this, contentView, V3CorrectUiClickListener(this, 3))
        }
        fetchResult()
    }

    internal fun fetchResult() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19965, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        // This second guard has its own patch index, so a patch can take over just the step that
        // shows the loading view.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19962, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val loadingView = this.loadingView
            // If openTargetUrl has not created the switcher yet, the safe call skips this and no
            // loading view appears.
            loadingView?.showView(ListStateController.ListState.LOADING_VIEW)
        }
        // The homework id is passed as text, so a missing id is sent as "0"; success and failure
        // are routed to separate callbacks.
        // A failed request shows the error view, whose click (V3CorrectUiClickListener 3) asks again.
        ClassHelper.loadOnlinePracticeResultData(this, class_id = classId, homework_id = homeworkId.toString(),
                submit_id = submitId, successListener = ClassesDispatchFunction(this, 0) as (UploadModel, ParenthomeworkHomeworkOnlinereocrdlist.ListItem) -> Unit,
                errorListener = { loadingView?.showView(ListStateController.ListState.ERROR_VIEW) })
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19966, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        super.onStop()
        // The switcher is released only when the activity is leaving for good; a stop caused by
        // going to the background keeps it for when the screen comes back.
        if (isFinishing) {
            loadingView?.release()
        }
    }

    companion object {
        /**
         * Patch hook read by every PatchProxy guard in this class, including the one in
         * createIntent.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The ids default to -1 for uid and indexTab and to 0 for homeworkId; a null classId is
         * stored as a null extra, which readIntentExtras then turns into "".
         */
        fun createIntent(context: Context, uid: Long = -1, indexTab: Int = -1,
                         homeworkId: Long = 0, classId: String?, submitId: String?): Intent {
            // Primitive arguments are boxed into the argument array, and the matching primitive
            // TYPE classes go in the signature array so a patch can tell the overload apart.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context, java.lang.Long.valueOf(uid), Integer.valueOf(indexTab), java.lang.Long.valueOf(homeworkId), classId, submitId), this, changeQuickRedirect, false, 19970, arrayOf(Context::class.java, java.lang.Long.TYPE, Integer.TYPE, java.lang.Long.TYPE, String::class.java, String::class.java), Intent::class.java)
            if (result.isSupported) return result.result as Intent
            val intent = Intent(context, ClassPracticeResultLoadingActivity::class.java)
            intent.putExtra("INPUT_UID", uid)
            intent.putExtra("INPUT_INDEX_TAB", indexTab)
            intent.putExtra("INPUT_HOMEWORK_ID", homeworkId)
            intent.putExtra("INPUT_CLASS_ID", classId)
            intent.putExtra("INPUT_SUBMIT_ID", submitId)
            return intent
        }
    }

}

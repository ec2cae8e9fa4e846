/*
 * Receives the results of the practice result screen's requests and drives its
 * PracticeResultActivity. Error callbacks switch the activity's loading helper to the error view.
 * The clear-mistake and record-exercise successes both end in activity.loadResultPage(). Every
 * override first offers the call to PatchProxy with the shared changeQuickRedirect, and when a
 * patch reports isSupported the body is skipped. The record-exercise path also copies the title
 * type and last speed into the activity and fills allRightView before loading. It ignores later
 * deliveries once activity.exerciseRecord is set.
 */
package app.dispatch

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise
import practice.callback.ApiCallback

/**
 * Holds the activity strongly, and every handler writes straight into that activity's fields.
 */
class PracticeResultCallback(
    @JvmField val activity: PracticeResultActivity
) : ApiCallback() {

    companion object {
        /**
         * Static, so one redirect serves all instances; while it is null, PatchProxy takes over no
         * call and each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onLoadError(netError: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(netError),
                this,
                changeQuickRedirect,
                false,
                23444,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // loadingHelper is nullable, so the error view appears only when a helper exists;
        // otherwise the failure changes nothing on screen.
        activity.loadingHelper?.showView(ListStateController.ListState.ERROR_VIEW)
    }

    override fun onClearMistakeSuccess(model: ParentarithPracticeClearmistake?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                changeQuickRedirect,
                false,
                23443,
                arrayOf<Class<*>>(ParentarithPracticeClearmistake::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Clearing mistakes leaves exerciseRecord untouched and just reloads the result page with
        // what the activity already holds.
        activity.loadResultPage()
    }

    override fun onSubmitError(netError: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(netError),
                this,
                changeQuickRedirect,
                false,
                23442,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Shows the same error view as onLoadError; only the request that failed differs.
        activity.loadingHelper?.showView(ListStateController.ListState.ERROR_VIEW)
    }

    override fun onRecordExerciseSuccess(model: ParentarithPracticeRecordexercise?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                PracticeResultCallback.changeQuickRedirect,
                false,
                23441,
                arrayOf<Class<*>>(ParentarithPracticeRecordexercise::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Duplicate guard: once a record is stored, later results are dropped, so the view is
        // filled and the page loaded only once.
        if (activity.exerciseRecord != null) {
            return
        }
        // A null model skips the view update but still stores null and loads the page, so
        // exerciseRecord stays null and a later success passes the guard again.
        if (model != null) {
            activity.mainTitleType = model.mainTitleType
            activity.lastSpeed = model.lastSpeed
            if (activity.allRightView != null) {
                // Total count and module type are each read through a static PatchProxy hook on
                // PracticeResultActivity; a supported patch result replaces the activity's own
                // field.
                val totalCountResult = PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    null,
                    PracticeResultActivity.changeQuickRedirect,
                    true,
                    23427,
                    arrayOf<Class<*>>(PracticeResultActivity::class.java),
                    Integer.TYPE
                )
                val totalCount = if (totalCountResult.isSupported) totalCountResult.result as Int else activity.totalCount
                val moduleTypeResult = PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    null,
                    PracticeResultActivity.changeQuickRedirect,
                    true,
                    23428,
                    arrayOf<Class<*>>(PracticeResultActivity::class.java),
                    Integer.TYPE
                )
                val moduleType = if (moduleTypeResult.isSupported) moduleTypeResult.result as Int else activity.moduleType
                // The counts, time cost and mainTitleType are passed as strings, while lastSpeed
                // and the section and module values go in unchanged.
                activity.allRightView?.setData(
                    model.mainTitleType.toString(),
                    model.lastSpeed,
                    activity.sectionId,
                    activity.sectionName,
                    totalCount.toString(),
                    activity.mUpload.timeCost.toString(),
                    activity.moduleId,
                    activity.dadianModuleFrom,
                    moduleType.toString()
                )
            }
        }
        // Stored before loadResultPage runs, which arms the duplicate guard above.
        activity.exerciseRecord = model
        activity.loadResultPage()
    }
}

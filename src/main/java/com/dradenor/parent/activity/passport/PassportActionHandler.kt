/*
 * Runs one-argument callbacks chosen by kind, casting target and msg to the types the chosen
 * branch expects. Kinds 0 to 4 first ask PatchProxy whether a Robust patch handles the call and
 * return the patch's result if so; kind 5 and the default branch have no such check. Branches
 * cover passport events, building a photograph status, uploading a correction image, highlighting
 * a question on the current page, a shake click on an ad banner and setting up a native ad
 * manager. A kind whose target or msg has a different type fails with ClassCastException at the
 * first cast.
 */
package com.dradenor.parent.activity.passport

import app.motion.AccData
import apisplash.AdBannerHolder
import android.app.Activity
import callback.ResultCallback
import com.baidu.homework.common.net.NetRequest
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.alrato.baidu.BDHalfSplashAdapter
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.photograph.viewmodel.SyncExerciseLoader
import com.dradenor.parent.activity.search.fuse.CorrectUploadCallback
import com.dradenor.parent.activity.search.fuse.HomeworkCorrectActivity
import com.dradenor.parent.activity.search.fuse.CorrectDialogListener
import com.dradenor.parent.activity.search.fuse.ImageUploadErrorListener
import com.dradenor.parent.activity.search.fuse.ImageUploadResponseListener
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ImageUpload
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeIndex
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.utils.ToastUtils
import app.welvirex.Book
import java.io.File

/**
 * Function whose handling depends on [kind]; [target] is the object the function works on.
 */
class PassportActionHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(msg: Any?): Any? {
        val kind: Int = this.kind
        // Class object for the primitive int, used in the patch signatures of kinds 3 and 4, whose
        // msg is an Int index.
        val intType: Class<Int> = Int::class.java
        val target = this.target
        when (kind) {
            0 -> {
                val activity = target as UserPassportActivity
                // Kind 0: target must be a UserPassportActivity and msg a PassportEvent2; a
                // supported patch result ends the call here.
                val result = PatchProxy.proxy(arrayOf<Any?>(activity, msg), null, UserPassportActivity.changeQuickRedirect, true, 20769, arrayOf<Class<*>>(
                        UserPassportActivity::class.java, PassportEvent2::class.java
                    ), Unit::class.java)
                if (result.isSupported) {
                    return result.result as Unit
                }
                // Events that match none of the five checks below are ignored.
                val it: PassportEvent2 = msg as PassportEvent2
                if (it is PassportEvent2.ShowToast) {
                    ToastUtils.showToast(it.msg)
                }
                else if (it is PassportEvent2.ShowWaitingDialog) {
                    activity.getDialogUtil().showWaitingDialog(activity, it.msg)
                }
                else if (it is PassportEvent2.Dismiss) {
                    activity.getDialogUtil().dismissWaitingDialog()
                }
                else if (it is PassportEvent2.StartOtherLogin) {
                    // needFinish is forwarded unchanged, so startOtherLogin decides whether this
                    // activity closes.
                    activity.startOtherLogin(it.needFinish)
                }
                else if (it is PassportEvent2.LoginFinal) {
                    val user = it.user
                    // A second patch point, on the activity instance; if it reports the
                    // login-final case handled, the activity neither sets a result nor finishes.
                    if (!PatchProxy.proxy(arrayOf<Any?>(user), activity, UserPassportActivity.changeQuickRedirect, false, 20761,
                            arrayOf<Class<*>>(UserInfo.User::class.java), Void.TYPE).isSupported
                    ) {
                        // A user that still needs setup gets UserInfoInitActivity started first;
                        // the activity then finishes on both paths.
                        if (UserUtil.needInitUserInfo(user)) {
                            val application = AppInitializer2.application
                            // createIntent is given the application object as its context, not the
                            // activity.
                            activity.startActivity(UserInfoInitActivity.createIntent(application, true, false, "1", null))
                        }
                        // Reached for every user once the patch check passes, so the caller always
                        // gets RESULT_OK after a LoginFinal.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
            1 -> {
                // Kind 1: msg is the current status and target the practice index data, which may
                // be null.
                val response = msg as PhotographViewModel.PhotographStatus
                val detailResponse = target as ParentarithSyncpracticeIndex?
                val result = PatchProxy.proxy(arrayOf<Any?>(detailResponse, response), null, SyncExerciseLoader.changeQuickRedirect, true, 22178, arrayOf<Class<*>>(
                        ParentarithSyncpracticeIndex::class.java,
                        PhotographViewModel.PhotographStatus::class.java
                    ), PhotographViewModel.PhotographStatus::class.java)
                if (result.isSupported) {
                    return result.result as PhotographViewModel.PhotographStatus
                }
                // The ready flag is true even when detailResponse is null, so a null index still
                // yields a SyncExerciseStatus.
                val ss = PhotographViewModel.SyncExerciseStatus(true, detailResponse)
                // Branch whose return value is a new status rather than Unit; the data-class copy
                // leaves the incoming status unchanged apart from syncExerciseStatus.
                return response.copy(syncExerciseStatus = ss)
            }
            2 -> {
                // Kind 2: a null file does nothing once the patch check has passed.
                val file = msg as File?
                val ac = target as HomeworkCorrectActivity
                val result = PatchProxy.proxy(arrayOf<Any?>(ac, file), null, CorrectDialogListener.changeQuickRedirect, true, 24259, arrayOf<Class<*>>(
                        HomeworkCorrectActivity::class.java, File::class.java
                    ), Unit::class.java)
                if (result.isSupported) {
                    return result.result as Unit
                }
                if (file != null) {
                    // One handler is shared by the success and error listeners, so both outcomes
                    // of the upload reach the same CorrectUploadCallback.
                    val handler = CorrectUploadCallback(ac)
                    // Two patch points in a row, static then instance; because of the
                    // short-circuit the second is asked only when the first declines, and the
                    // upload runs only when both decline.
                    if (!PatchProxy.proxy(arrayOf<Any?>(ac, file, handler), null, HomeworkCorrectActivity.changeQuickRedirect, true, 24246, arrayOf<Class<*>>(
                            HomeworkCorrectActivity::class.java,
                            File::class.java, ResultCallback::class.java
                        ), Void.TYPE).isSupported
                        && !PatchProxy.proxy(arrayOf<Any?>(file, handler), ac, HomeworkCorrectActivity.changeQuickRedirect, false, 24234, arrayOf<Class<*>>(
                            File::class.java, ResultCallback::class.java
                        ), Void.TYPE).isSupported
                    ) {
                        // The upload input is built with the "ocr" tag and 1, and the activity is
                        // passed as the request context.
                        NetRequest.upload(ac, ImageUpload.Input.buildInput("ocr", 1), file,
                            ImageUploadResponseListener(handler), ImageUploadErrorListener(handler))
                    }
                }
            }
            3 -> {
                // Stays null when there is no adapter, no page data or no markContent, which turns
                // off the highlight below.
                var questionList: List<Book.QuestionInfo>? = null
                val activity = target as ExerciseBookActivity
                val index = msg as Int
                val result = PatchProxy.proxy(arrayOf<Any?>(activity, index), null, ExerciseBookActivity.changeQuickRedirect, true, 13647, arrayOf<Class<*>>(
                        ExerciseBookActivity::class.java, intType
                    ), Unit::class.java)
                if (result.isSupported) {
                    return result.result as Unit
                }
                // One-based position for setHighLight: index 0 gives 1, index 4 gives 5.
                val pageIndex: Int = index + 1
                // The page is looked up by the side pager's current item, and a null adapter gives
                // a null page.
                val page = activity.pageAdapter?.getPage(activity.sideViewPager.currentItem)
                if (page != null) {
                    val mPageImage = page.mPageImage
                    if (mPageImage != null) {
                        // The image's dialogBottom is set to the available height before any
                        // highlight is drawn.
                        mPageImage.dialogBottom = FuseAreaUtil.getAvailableHeight(activity)
                    }
                }
                val currentData = activity.pageAdapter?.getPageData(activity.sideViewPager.currentItem)
                val mc = currentData?.markContent
                if (mc != null) {
                    questionList = mc.questionList
                }
                // Bounds guard, for example with three questions index 2 is highlighted while 3 or
                // -1 is skipped; an empty list is also skipped.
                if (page != null && questionList != null && questionList.isNotEmpty() && index >= 0 && index < questionList.size
                ) {
                    page.mPageDecor.setHighLight(questionList[index].coordinate, pageIndex)
                }
                // Runs after the patch check declines, whether or not the highlight above was
                // drawn.
                activity.pushHighlight(index, true)
            }
            4 -> {
                var coordinate: CalreVanResult.Coordinate? = null
                val activity = target as CalreVanMultiActivity
                // Kind 4: target is the multi-result activity and msg the selected position.
                val position = msg as Int
                val result = PatchProxy.proxy(arrayOf<Any?>(activity, position), null, CalreVanMultiActivity.changeQuickRedirect, true, 15530, arrayOf<Class<*>>(
                        CalreVanMultiActivity::class.java, intType
                    ), Unit::class.java)
                if (result.isSupported) {
                    return result.result as Unit
                }
                val adapter = activity.adapter
                if (adapter != null) {
                    // The selection is stored on the adapter before the page is looked up, so it
                    // is set even if no highlight follows.
                    adapter.selectedIndex = position
                }
                // One-based label for the highlight: position 0 gives 1.
                val longPressPosition = position + 1
                if (adapter != null) {
                    val page = adapter.getPage(activity.getViewPager().currentItem)
                    page?.mImageView?.dialogBottom = FuseAreaUtil.getAvailableHeight(activity)
                }
                val list = activity.adapter?.getDetailData(activity.getViewPager().currentItem)
                // position in list.indices skips out-of-range values, for example position 2 with
                // a two-item list.
                if (list != null && position in list.indices) {
                    val container = activity.adapter?.getPage(activity.getViewPager().currentItem)?.mDecorContainer
                    if (container != null) {
                        // The same current item is read again, so this is the entry that the
                        // bounds check above matched.
                        val item = activity.adapter?.getDetailData(activity.getViewPager().currentItem)?.get(position)
                        val expArea = item?.expArea
                        if (expArea != null) {
                            coordinate = expArea.coordinate
                        }
                        // coordinate stays null when the item has no expArea, and it is passed
                        // through as null.
                        container.setHightLight(coordinate, longPressPosition)
                    }
                }
                // Both calls run for every position once the patch declines, including positions
                // that drew no highlight.
                activity.applyPushTransition(position, true)
                activity.updateSelectState()
            }
            5 -> {
                // Kind 5 has no patch check.
                val holder = target as AdBannerHolder
                val accData = msg as AccData
                // The shake click (area 2, source 3) goes through the holder with its motion data on the
                // holder's own activity.
                holder.handleClick(holder.activity, 2, 3, null, accData = accData)
            }
            else -> {
                // Every kind other than 0 to 5 lands here.
                val adapter = target as BDHalfSplashAdapter
                val nativeManagerTemp = msg as BaiduNativeManager
                // The manager is stored on the adapter first, and its video-cache setting is then
                // copied from the adapter's wifi-only flag.
                adapter.nativeManager = nativeManagerTemp
                nativeManagerTemp.setCacheVideoOnlyWifi(adapter.isCacheVideoOnlyWifi())
            }
        }
        // Unit for every branch except kind 1 and the early patch returns.
        return Unit
    }
}

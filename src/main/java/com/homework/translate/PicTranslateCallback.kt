/*
 * Handles the network response of a picture-translate request for TranslateLoadActivity. A failure
 * or a null body is passed on to handleState. Otherwise the body is mapped to a
 * TranslateResultBean, checked for content by query type, and opened in a paragraph or word result
 * screen before the loading activity finishes. Every step sits behind Robust PatchProxy hooks
 * keyed by this class's or TranslateLoadActivity's changeQuickRedirect, and when a hook reports
 * isSupported its result replaces the inline logic. The result is saved through RecordHelper after
 * the navigation block, whether or not a hook took over that block.
 */
package com.homework.translate

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.model.TranslateBean
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.paragraph.TranslateParagraphActivity
import com.homework.translate.router.TranslateService
import com.homework.translate.word.TranslateWordActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import analytics.Analytics
import com.homework.translate.utils.TranslatePerformanceMonitors
import app.feedback3.TranslateMapper
import com.homework.translate.model.RecordHelper
import com.homework.translate.model.EnglishTranslateType as TranslateType

/**
 * Holds the loading activity it reports to; each callback ends in handleState, a new screen or a
 * saved record for that activity.
 */
class PicTranslateCallback(@JvmField val activity: TranslateLoadActivity) : ResponseCallback<Search_submit_pictranslate> {

    /**
     * Any network error sends state 1, unlike the null-body and no-result paths below, which both
     * send state 2.
     */
    override fun onError(error: NetError) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 5406, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        TranslateLoadActivity.handleState(activity, 1)
    }

    override fun onSuccess(data: Search_submit_pictranslate?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 5407, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val activity = activity
        // A second hook, keyed on the concrete response type, runs after the generic one above;
        // either can end the call before any field of data is read.
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 5405, arrayOf(Search_submit_pictranslate::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null body is handled like an empty result: state 2, with no mapping and no record.
        if (data == null) {
            TranslateLoadActivity.handleState(activity, 2)
            return
        }
        // Mapping happens once here; the same translateResultBean feeds the content check, the
        // result screen and the saved record.
        val translateResultBean = TranslateMapper.toTranslateResult(data)
        val queryType = data.queryType
        val translateBean = translateResultBean.translateBean
        // sid and logExt are only used as values in the empty-result analytics events below.
        val mSid: String = data.sid
        val logExt: String = data.logExt
        // Type 7 needs sentences and type 8 needs words; other types have no result
        val staticResult = PatchProxy.proxy(arrayOf(activity, queryType, translateBean, mSid, logExt), null, TranslateLoadActivity.changeQuickRedirect, true, 5399, arrayOf(TranslateLoadActivity::class.java, Long::class.javaPrimitiveType, TranslateBean::class.java, String::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        // The static hook 5399 is asked first, then the instance hook 5391; the inline check runs
        // only when neither is supported. Example: queryType 7 with a null or empty
        // sention.ret_array logs F52_013 and gives false; queryType 8 with a non-empty
        // words.ret_array gives true; queryType 3 gives false without logging.
        val hasResult = if (staticResult.isSupported) {
            staticResult.result as Boolean
        } else {
            val isSupported = PatchProxy.proxy(arrayOf(queryType, translateBean, mSid, logExt), activity, TranslateLoadActivity.changeQuickRedirect, false, 5391, arrayOf(Long::class.javaPrimitiveType, TranslateBean::class.java, String::class.java, String::class.java), Boolean::class.javaPrimitiveType)
            if (isSupported.isSupported) {
                isSupported.result as Boolean
            } else if (queryType == 7L) {
                val ret_array = translateBean.sention.ret_array
                if (ret_array.isNullOrEmpty()) {
                    Analytics.logEvent("F52_013", 100, "mSid", mSid, "serveset", logExt)
                    false
                } else {
                    true
                }
            } else if (queryType != 8L) {
                false
            } else {
                val ret_array2 = translateBean.words.ret_array
                if (ret_array2.isNullOrEmpty()) {
                    Analytics.logEvent("F54_015", 100, "mSid", mSid, "serveset", logExt)
                    false
                } else {
                    true
                }
            }
        }
        // With no content the activity gets state 2, and nothing is opened or recorded.
        if (!hasResult) {
            TranslateLoadActivity.handleState(activity, 2)
            return
        }
        // If either hook here is supported, stopping the animation, opening a result screen and
        // finishing are all skipped, yet the record below is still saved.
        if (!PatchProxy.proxy(arrayOf(activity, translateResultBean), null, TranslateLoadActivity.changeQuickRedirect, true, 5401, arrayOf(TranslateLoadActivity::class.java, TranslateResultBean::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOf(translateResultBean), activity, TranslateLoadActivity.changeQuickRedirect, false, 5392, arrayOf(TranslateResultBean::class.java), Void.TYPE).isSupported) {
                val loadingView = activity.loadingView
                if (loadingView != null) {
                    loadingView.stopAnimation()
                }
                // Any other translateType opens no result screen, but the activity still finishes
                // below.
                when (activity.translateType) {
                    TranslateType.TAKE_PICTURE_TRANSLATE -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        // The T3 start time is stored and reported against the service's
                        // lastTranslateTime before release() is called on that service, so the
                        // time is read before the release.
                        if (!PatchProxy.proxy(arrayOf(currentTimeMillis), TranslatePerformanceMonitors, TranslatePerformanceMonitors.changeQuickRedirect, false, 5738, arrayOf(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
                            TranslatePerformanceMonitors.translateResultT3Start = currentTimeMillis
                            TranslatePerformanceMonitors.doMonitorEvent("translate_result", (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).lastTranslateTime, currentTimeMillis, 2)
                            (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).release()
                        }
                        // The paragraph screen's createIntent takes imageBytes before the result,
                        // while the word screen's takes the result first; keep each order when
                        // editing.
                        activity.startActivity(TranslateParagraphActivity.createIntent(activity, activity.imageBytes, translateResultBean, activity.searchModes, activity.searchTag, activity.referValue))
                    }
                    TranslateType.TAKE_PICTURE_WORD -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (!PatchProxy.proxy(arrayOf(currentTimeMillis), TranslatePerformanceMonitors, TranslatePerformanceMonitors.changeQuickRedirect, false, 5740, arrayOf(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
                            TranslatePerformanceMonitors.translateWordsT3Start = currentTimeMillis
                            TranslatePerformanceMonitors.doMonitorEvent("translate_words", (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).lastTranslateTime, currentTimeMillis, 2)
                            (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).release()
                        }
                        activity.startActivity(TranslateWordActivity.createIntent(activity, translateResultBean, activity.imageBytes, activity.searchModes, activity.searchTag, activity.referValue))
                    }
                    else -> {}
                }
                // Finishing comes after startActivity, so the loading screen closes only once the
                // result screen has been requested.
                activity.finish()
            }
        }
        // Runs only for a non-null body with content, because the earlier returns skip it.
        RecordHelper.convertSaveRecord(translateResultBean, activity.searchTag, activity.imageBytes)
    }

    /**
     * Stays null unless set elsewhere; the hooks in onError and the first hook in onSuccess look
     * it up for this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

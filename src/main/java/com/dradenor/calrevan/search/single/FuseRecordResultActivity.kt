/*
 * Shows a stored recognition record, a WelvirexSubmitCorrectsearch passed in the intent extra
 * "INPUT_RECORD_DATA", on the result page from AbstractCalreVanActivity. createIntent, through
 * IntentFactory, writes that extra, and onCreate reads it back and hands it to initContent. If the
 * record has no welvirexList entries, initContent shows an error state and counts the failure in
 * preferences. Otherwise it turns the entries into ExpArea items, builds a CalreVanResult and
 * loads explain labels for the record's sid. Each method first calls PatchProxy.proxy with its own
 * changeQuickRedirect and, when the result reports isSupported, returns that result or stops
 * instead of running its body.
 */
package com.dradenor.calrevan.search.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.f
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.ExplainLabelLoader
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.utils.DialogHelper
import com.dradenor.calrevan.utils.FuseAreaUtil
import app.search.ui.CalreVanHelper
import search.history.HistoryRecordUtil
import app.prefs.PreferenceHelper
import app.net.errors.StatsLogger
import java.util.ArrayList

/**
 * 搜索结果页，用于历史记录
 */
class FuseRecordResultActivity : AbstractCalreVanActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val intentFactory = IntentFactory()

        @JvmStatic
        fun createIntent(context: Context, correctsearch: WelvirexSubmitCorrectsearch): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(
                    context,
                    correctsearch
                ), null, changeQuickRedirect, true, 15789,
                arrayOf(Context::class.java, WelvirexSubmitCorrectsearch::class.java),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            // Reached only when no patch answered; the factory then runs its own PatchProxy check
            // before building the intent.
            return intentFactory.createIntent(context, correctsearch)
        }
    }

    override val pageMode: Int
        get() = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false, 15786,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        )
            return

        super.onCreate(savedInstanceState)
        val serial = intent.getSerializableExtra("INPUT_RECORD_DATA")
        val correctsearch =
            if (serial is WelvirexSubmitCorrectsearch) serial else null
        // Anything other than a WelvirexSubmitCorrectsearch, including a missing extra, closes the
        // page before any view is filled in.
        if (correctsearch == null) {
            //没有携带内容，返回
            finish()
            return
        }
        // Runs only for a readable record, so the button is relabelled only when content will be
        // shown.
        actionButton.text = getString(R.string.search_home)

        initContent(correctsearch)
    }

    private fun initContent(correctsearch: WelvirexSubmitCorrectsearch) {
        if (PatchProxy.proxy(
                arrayOf(correctsearch),
                this,
                changeQuickRedirect,
                false,
                15787,
                arrayOf(WelvirexSubmitCorrectsearch::class.java),
                Void.TYPE
            ).isSupported
        )
            return

        // Stays empty on the error path; on the success path it holds only the entries whose style
        // FuseAreaUtil.isValidType accepts.
        val areaItems = ArrayList<CalreVanResult.ExpArea>()
        if (correctsearch.welvirexList.isNullOrEmpty()) {
            // The failure count persists in preferences across launches and is read before this
            // failure is added, so the first three failures see 0, 1 and 2.
            val historyFailedCount =
                PreferenceHelper.getInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT)
            translateButton.visibility = View.GONE
            val searchData = CalreVanResult.createErrorResult(
                -2,
                null
            )

            // The error result still carries the record's image URL.
            searchData.imgUrl = correctsearch.imageInfo.url
            // Example: a stored count of 2 gives the retry texts and the dialog and stores 3; the
            // next empty record reads 3, gets the apology title with an empty subtitle and no
            // dialog, and stores 4. Nothing in this class lowers the count.
            if (historyFailedCount < 3) {
                searchData.titlebarContent = "没有识别到题目，再试一次吧"
                searchData.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"

            } else {
                searchData.titlebarContent = "对不起，没有找到您拍的题"
                searchData.subtitlebarContent = ""
            }
            // Written for every empty record, whichever text branch ran above.
            PreferenceHelper.putInt(
                CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT,
                historyFailedCount + 1
            )
            showUnsupportedState()
            setSearchData(searchData)

            // The no-answer dialog reports back through searchListener, whose confirm logs and
            // opens the question-types page and whose cancel calls handleExit.
            if (historyFailedCount < 3) {
                StatsLogger.monitor(
                    "KS_N20_8_1", "search_sid", searchData.sid ?: ""
                )
                translateButton.visibility = View.GONE
                DialogHelper.showNoAnswerDialog(this@FuseRecordResultActivity, searchListener)
            }
            // The error path ends here, so the statistics, URL lookup and label loading below run
            // only for a non-empty list.
            return

        } else {
            CalreVanHelper.getSearchConfig()
            translateButton.visibility = View.VISIBLE
            // A Throwable from any entry ends the loop silently; items added before it are kept
            // and the remaining entries are dropped.
            try {
                for (bean in correctsearch.welvirexList) {
                    if (FuseAreaUtil.isValidType(bean.style)) {
                        areaItems.add(FuseAreaUtil.toSearchItem(bean))
                    }
                }
            } catch (e: Throwable) {
                //ignore
            }
        }
        // The four statistics fields are copied one to one from the record.
        val statistics = CalreVanResult.Companion.FuseResultStatistics()
        statistics.correctNum = correctsearch.statisticsInfo.correctNum
        statistics.correctRate = correctsearch.statisticsInfo.correctRate
        statistics.errorNum = correctsearch.statisticsInfo.errorNum
        statistics.isShow = correctsearch.statisticsInfo.isShow

        val sourceUrl = correctsearch.imageInfo.url
        // Stays empty unless a patch returns a path or HistoryRecordUtil gives a non-empty local
        // path that passes f.j; the remote URL is passed to createResult separately either way.
        var justUrl = ""
        // Asks for a patch of HistoryRecordUtil's path lookup, using HistoryRecordUtil's own
        // redirect, before calling that lookup directly.
        val urlResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(sourceUrl), null, HistoryRecordUtil.changeQuickRedirect, true, 14698,
            arrayOf(String::class.java), String::class.java
        )
        if (urlResult.isSupported) {
            justUrl = urlResult.result as String
        } else {
            val localFile = HistoryRecordUtil.INSTANCE.getFilePath(sourceUrl)
            if (localFile.isNotEmpty() && f.j(localFile)) {
                justUrl = localFile
            }
        }

        val searchData = CalreVanResult.createResult(
            correctsearch.sid, justUrl,
            correctsearch.imageInfo.url,
            correctsearch.imageInfo.width,
            correctsearch.imageInfo.height,
            correctsearch.rotateAngle,
            statistics,
            areaItems,
            correctsearch.titlebarContent,
            correctsearch.arithBookInfo?.isShow,
            correctsearch.npsInfo.isShow,
            correctsearch.npsInfo.location,
            correctsearch.isHandWring,
            correctsearch.courseId,
            correctsearch.pageId
        )
        // These fixed texts replace whatever createResult set from the record's titlebarContent.
        searchData.titlebarContent = "检查完成"
        searchData.subtitlebarContent = "点击方框内题目查看解答详情"
        setSearchData(searchData)

        // Labels are fetched for the record's sid and drawn in the result page's decor container,
        // whose label visibility onBottomSheetStateChanged then switches.
        ExplainLabelLoader.loadExplainLabels(
            ExplainLabelLoader(resultPage.mDecorContainer),
            this,
            correctsearch.sid
        )
    }

    override fun onBottomSheetStateChanged(newState: Int, bottomSheet: View) {
        if (PatchProxy.proxy(
                arrayOf(bottomSheet, newState),
                this,
                changeQuickRedirect,
                false,
                15788,
                arrayOf(View::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        )
            return
        //仅在状态为4时显示标签，其余状态隐藏
        if (newState == 4) {
            resultPage.mDecorContainer.showOrHideLabel(true)
            return
        }
        resultPage.mDecorContainer.showOrHideLabel(false)
    }

    /**
     * Built when the activity is constructed, so it already exists when initContent passes it to
     * the no-answer dialog.
     */
    val searchListener: DialogHelper.DialogCallback = object : DialogHelper.DialogCallback {
        override fun onConfirm() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    15791,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            )
                return
            // searchData here is not the local from initContent; a null searchData logs an empty
            // sid.
            StatsLogger.monitor(
                "KS_N20_9_2",
                "search_sid",
                searchData?.sid ?: "",
                "pageStatus",
                "2",
                "modeType",
                "1"
            )

            openQuestionTypesPage()
        }

        override fun onCancel() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    15792,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            )
                return
            handleExit()
        }
    }

    class IntentFactory {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun createIntent(
            context: Context,
            correctsearch: WelvirexSubmitCorrectsearch
        ): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(
                    context,
                    correctsearch
                ), this, changeQuickRedirect, false, 15790,
                arrayOf(Context::class.java, WelvirexSubmitCorrectsearch::class.java), Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            // The record travels under the key that onCreate reads with getSerializableExtra;
            // onCreate closes the page if the value read back is not a
            // WelvirexSubmitCorrectsearch.
            val intent = Intent(context, FuseRecordResultActivity::class.java)
            intent.putExtra("INPUT_RECORD_DATA", correctsearch)
            return intent
        }
    }
}

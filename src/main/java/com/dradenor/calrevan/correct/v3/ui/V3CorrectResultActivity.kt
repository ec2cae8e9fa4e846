package com.dradenor.calrevan.correct.v3.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.android.volley.Request
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.calrevan.utils.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import correction.CorrectionManager
import kotlinx.coroutines.launch

/**
 * The v3 correction result: one marked page per photo in a pager, with the answer sheet below.
 * Failed pages are fetched again (by sid) or sent again (from the local photo); each reload is a
 * new generation, and the callbacks of an older one are dropped.
 */
class V3CorrectResultActivity : BaseLibActivity() {

    @JvmField
    var resultData: V3CorrectResultData? = null

    val data: V3CorrectResultData get() = resultData!!

    @JvmField
    var answerSheet: V3LegacyAnswerSheet? = null

    var viewPager: ViewPager? = null
    private lateinit var root: FrameLayout

    val pageViews = HashMap<Int, FuseResultPage>()
    var currentIndex = 0
    var highlightIndex = -1
    var restTrans: FloatArray? = null
    var pendingSubmit: Request<*>? = null
    var shareShown = false
    var autoDialogPending = true
    var isCloseReportSkipped = false
    private var generation = 0

    val isPageAlive: Boolean get() = !isFinishing && !isDestroyed
    fun isAlive(): Boolean = isPageAlive
    val isCurrentResult: Boolean get() = isPageAlive

    fun isPageActive(): Boolean = isPageAlive

    fun isHistoryMode(): Boolean = data.fromHistory

    /** Where the shown page's photo came from (its capture source). */
    fun getSourceFrom(): Int = data.pages.getOrNull(currentIndex)?.captureFrom ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultData = intent.getSerializableExtra(EXTRA_DATA) as? V3CorrectResultData
        if (resultData == null || data.pages.isEmpty()) {
            finish()
            return
        }
        root = FrameLayout(this)
        val pager = ViewPager(this)
        pager.id = View.generateViewId()
        root.addView(pager)
        setContentView(root)
        viewPager = pager
        answerSheet = V3LegacyAnswerSheet(this, root, AnswerHighlighter(this))
        currentIndex = intent.getIntExtra(EXTRA_INITIAL_PAGE, 0).coerceIn(0, data.pages.size - 1)
        pager.adapter = ImagePagerAdapter(this)
        pager.addOnPageChangeListener(ImagePageChangeListener(this))
        pager.setCurrentItem(currentIndex, false)
        answerSheet?.setPage(data.pages[currentIndex])
    }

    fun resultContainer(): View = root

    fun selectPage(position: Int) {
        currentIndex = position
        highlightIndex = -1
        restTrans = null
        answerSheet?.setPage(data.pages[position])
        if (pageViews[position] != null) {
            resultContainer().post(ResultTask(position, 0, this))
        }
    }

    /** Shows the current page's highlighted answer again once its data is in. */
    fun refreshCurrentPage() {
        if (highlightIndex >= 0) AnswerHighlighter(this).invoke(highlightIndex)
    }

    fun refreshResult() {
        viewPager?.adapter?.notifyDataSetChanged()
        refreshCurrentPage()
    }

    fun refreshMistakes() = updatePage(currentIndex, data.pages[currentIndex])

    fun isCurrentGeneration(generation: Int): Boolean = generation == this.generation && isPageAlive

    fun updatePage(index: Int, page: V3CorrectPage) {
        if (index !in data.pages.indices) return
        data.pages[index] = page
        pageViews[index]?.loadPage(AnswerDataBuilder.toSearchResult(page), true, index)
        if (index == currentIndex) {
            answerSheet?.setPage(page)
            refreshCurrentPage()
        }
    }

    /** Asks again for every failed page: by its sid where it has one, else from its photo. */
    fun reloadResult() {
        generation++
        data.pages.forEachIndexed { index, page ->
            if (page.isSuccess) return@forEachIndexed
            if (page.sid.isNotBlank()) {
                pendingSubmit = CorrectionManager.fetchRecord(
                    this,
                    CorrectionManager.RecordParams(sid = page.sid, gradeId = data.gradeId, abtest = data.abtest),
                    ReloadCallback(this, generation, page, index)
                )
            } else {
                lifecycleScope.launch(block = ResubmitCoroutine(this, generation, index, page, page.localImagePath))
            }
        }
    }

    /** A screenshot of the result offers the share again. */
    fun notifyScreenShotChange() {
        shareShown = false
        resultContainer().post(ResultTask(currentIndex, 0, this))
    }

    /** All right but no auto share today: the answers are opened instead. */
    fun showResultFallback() {
        answerSheet?.show(0)
    }

    fun onAnswerSheetOpen() {
        autoDialogPending = false
    }

    fun onAnswerSheetClick() {
        answerSheet?.close()
    }

    fun onResultClick() = reloadResult()

    fun onActionClick() = finish()

    fun updateState(skipCloseReport: Boolean) {
        isCloseReportSkipped = skipCloseReport
    }

    fun updateProgress(itemIndex: Int, show: Boolean) = AnswerHighlighter(this).invoke(if (show) itemIndex else -1)

    /** Leaves the result: back to the camera for another photo. */
    fun requestLogin() = finish()

    /** A notebook request is done: the answer sheet's buttons leave their pending state. */
    fun hideLoading() {
        answerSheet?.refreshButtons()
    }

    fun showToast(text: String) = ToastUtils.showToast(text)

    fun showErrorToast(text: String) = showToast(text)

    fun showErrorMessage(reason: String) = showToast(reason)

    override fun onDestroy() {
        generation++
        pendingSubmit?.cancel()
        answerSheet?.destroyWebViews()
        pageViews.values.forEach { it.release() }
        pageViews.clear()
        super.onDestroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val EXTRA_DATA = "v3_result_data"
        private const val EXTRA_INITIAL_PAGE = "v3_initial_page"

        @JvmStatic
        fun createIntent(context: Context, data: V3CorrectResultData, initialPage: Int): Intent =
            Intent(context, V3CorrectResultActivity::class.java)
                .putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_INITIAL_PAGE, initialPage)

        @JvmStatic
        fun isCurrentGeneration(activity: V3CorrectResultActivity, generation: Int): Boolean =
            activity.isCurrentGeneration(generation)

        @JvmStatic
        fun applyPage(activity: V3CorrectResultActivity, index: Int, page: V3CorrectPage) =
            activity.updatePage(index, page)
    }
}

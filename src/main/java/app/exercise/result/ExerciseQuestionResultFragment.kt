/*
 * Copies the cached question details for a tab into the pager adapter and keeps a favourite
 * toolbar matched to the page on screen. loadQuestions fills the adapter and the tab strip, and
 * each page change goes through updateFavoriteState, which reads the question's wid to pick the
 * toolbar look. toggleFavorite shows a waiting dialog and sends an add or remove request through
 * the presenter. The answer comes back in the onAdd and onFused callbacks, which close the dialog,
 * write the wid into the cached question at the current page and repaint the toolbar. Every method
 * that checks the redirect first returns at once when the redirect reports the call as handled.
 */
package app.exercise.result

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.calrevan.book.ExerciseQuestionResultAdapter
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.calrevan.search.SearchResultFunction
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.widget.FixedViewPager
import com.dradenor.calrevan.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import com.dradenor.parent.activity.passport.PassportActionHandler

import book.download.QuestionDetailPresenter
import com.baidu.homework.common.ui.dialog.DialogUtil
import app.search.NoOpSearchResultListener
import app.search.ui.CalreVanHelper

/**
 * Hosts the paged question results for one exercise tab and keeps the favorite toolbar in step
 * with the question on screen. currentTabId picks the ResultCache entry that every lookup
 * here reads.
 */
class ExerciseQuestionResultFragment : NoOpSearchResultListener() {

    /**
     * Host activity. setFavoriteState takes its colours from it and toggleFavorite uses it for the
     * dialog and requests, so toggleFavorite does nothing while it is null.
     */
    @JvmField var activity: ExerciseBookActivity? = null
    @JvmField var container: ViewGroup? = null
    @JvmField var sheetContainer: FrameLayout? = null
    @JvmField var sheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    @JvmField var sheetBackground: View? = null
    /**
     * Its currentItem is the position that toggleFavorite and both success callbacks use, so a
     * reply updates whichever question is shown when it arrives.
     */
    @JvmField var viewPager: FixedViewPager? = null
    @JvmField var tabContainer: View? = null
    @JvmField var tabStrip: ManyQuestionsPagerSlidingTabStrip? = null
    @JvmField var navigationView: View? = null
    @JvmField var previousButton: View? = null
    @JvmField var nextButton: View? = null
    @JvmField var shadowView: View? = null
    @JvmField var divider: View? = null
    @JvmField var favoriteLabel: SecureTextView? = null
    @JvmField var favoriteIcon: ImageView? = null
    @JvmField var favoriteButton: View? = null
    @JvmField var questionCountText: TextView? = null
    @JvmField var toolsLayout: ConstraintLayout? = null
    @JvmField var toolsDivider: View? = null
    /**
     * loadQuestions fills its items and refreshPage walks its holderRefs; both steps are skipped
     * while it is null.
     */
    @JvmField var resultAdapter: ExerciseQuestionResultAdapter? = null
    @JvmField var resultRepository: androidx.room.f? = null
    /** Loads the questions' details; it answers this view (its data). */
    @JvmField var presenter: QuestionDetailPresenter? = null
    @JvmField var passportHelper: PassportActionHandler? = null
    @JvmField var searchHelper: SearchResultFunction? = null
    /** Told the sheet's slide: the sheet view and its height as a fraction of the screen. */
    @JvmField var listener: PageZoomListener? = null
    /** Loads the shown page's question details again (the book page's reload). */
    @JvmField var resultHandler: (() -> Any?)? = null
    /** Asks the user to sign in (the book page's login). */
    @JvmField var requester: (() -> Any?)? = null
    /**
     * The ResultCache key for toolbar lookups and replies; reloadIfCurrent reloads only when its
     * argument equals this.
     */
    @JvmField var currentTabId: Int = 0
    /**
     * Shown before each add or remove request. Every reply callback dismisses it with !!, so it
     * must be set before any request goes out.
     */
    @JvmField var loadingDialog: DialogUtil? = null

    /**
     * A non-empty wid marks the question as already in the book. A missing cache entry, an empty
     * list or an out-of-range position leaves the toolbar as it is; with 3 details, position 3
     * returns without a change.
     */
    fun updateFavoriteState(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 13782, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        var questionEntity = ResultCache.INSTANCE.getResult(currentTabId)
        if (questionEntity == null || !questionEntity.questionDetails.isNotEmpty() || position < 0 || position >= questionEntity.questionDetails.size) {
            return
        }
        setFavoriteState(!TextUtils.isEmpty(questionEntity.questionDetails[position].wid))
    }

    /**
     * true shows the cancel text in the primary colour with the cancel icon, and false shows the
     * add text in golden yellow. The colour is read through activity, so activity must be set
     * before the first call.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        val stateActivity = activity
        if (PatchProxy.proxy(arrayOf(isFavorite), this, changeQuickRedirect, false, 13783, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (isFavorite) {
            favoriteLabel?.setText(R.string.exercise_tools_favorite_cancel)
            favoriteLabel?.setTextColor(ContextCompat.getColor(stateActivity!!, R.color.fuse_color_primary))
            favoriteIcon?.setImageResource(R.drawable.src_exercise_result_question_tools_favorite_cancel_ic)
        } else {
            favoriteLabel?.setText(R.string.exercise_tools_favorite)
            favoriteLabel?.setTextColor(ContextCompat.getColor(stateActivity!!, R.color.fuse_color_golden_yellow))
            favoriteIcon?.setImageResource(R.drawable.src_exercise_result_question_tools_favorite_ic)
        }
    }

    /**
     * Reloads only the tab on screen; with currentTabId 2, a call with tabId 5 changes nothing.
     */
    fun reloadIfCurrent(tabId: Int) {
        if (PatchProxy.proxy(arrayOf(tabId), this, changeQuickRedirect, false, 13780, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (currentTabId == tabId) {
            loadQuestions(tabId)
        }
    }

    /** Turns the question pager to the question tapped on the page image. */
    fun setCurrentItem(position: Int) {
        viewPager?.currentItem = position
    }

    /**
     * The favourite button: the question shown goes into the wrong-question book (by its first
     * answer id), or out of it (by its wid) when it is there; a guest is asked to sign in first.
     */
    fun toggleFavorite() {
        // There is no context for the dialog or request without the host, so nothing happens.
        val host = activity ?: return
        // When there is no account or no cookie provider, the sign-in check is skipped. Only a
        // provider that reports no login sends the user to requester.
        val login = CalreVanHelper.account?.createCookieProvider()
        if (login != null && !login.isLogin()) {
            requester?.invoke()
            return
        }
        // getOrNull turns a position outside the cached list into a silent return, with no dialog
        // shown.
        val position = viewPager?.currentItem ?: return
        val question = ResultCache.INSTANCE.getResult(currentTabId)?.questionDetails?.getOrNull(position) ?: return
        val detailPresenter = presenter ?: return
        // A wid means the question is already in the book, so it is removed by that wid; the reply
        // arrives in onFusedMistakes or onDeleteMistakesFailed.
        if (!TextUtils.isEmpty(question.wid)) {
            loadingDialog?.showWaitingDialog(host)
            detailPresenter.sendRequestRemoveWrongBook(host, question.wid)
        } else {
            // The add request uses the first answer's id. Without one, nothing is sent and no
            // dialog appears; the reply comes in onAddFrequent or onAddFrequentFailed.
            val tid = question.answerList?.firstOrNull()?.id
            if (TextUtils.isEmpty(tid)) return
            loadingDialog?.showWaitingDialog(host)
            // 0 is the request's own default type.
            detailPresenter.sendRequestAddWrongBook(host, 0, tid)
        }
    }

    /** The toolbar follows the question now shown. */
    fun onQuestionSelected(position: Int) = updateFavoriteState(position)

    /**
     * Showing the toolbar also repaints the favourite state from the current page, so it matches
     * the question now shown. Hiding it uses GONE, so it takes no space.
     */
    fun setToolsVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf(visible), this, changeQuickRedirect, false, 13787, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (visible) {
            toolsLayout?.visibility = View.VISIBLE
            toolsDivider?.visibility = View.VISIBLE
            val position = viewPager?.currentItem
            if (position != null) {
                updateFavoriteState(position)
            }
        } else {
            toolsLayout?.visibility = View.GONE
            toolsDivider?.visibility = View.GONE
        }
    }

    /**
     * Sets the adapter's loadState from dataStatus and its items from the cached details for
     * tabId. A missing entry leaves both the adapter and the strip untouched.
     */
    fun loadQuestions(tabId: Int) {
        if (PatchProxy.proxy(arrayOf(tabId), this, changeQuickRedirect, false, 13784, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        var questionEntity = ResultCache.INSTANCE.getResult(tabId)
        if (questionEntity == null) {
            return
        }
        resultAdapter?.let {
            val groupType = questionEntity.dataStatus
            val questionInfos = questionEntity.questionDetails
            // This runs the adapter's own redirect check. When that check reports the call as
            // handled, the item copy is skipped but the tab strip still refreshes.
            if (!PatchProxy.proxy(arrayOf<Any?>(groupType, questionInfos), it, ExerciseQuestionResultAdapter.changeQuickRedirect, false, 13746, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, List::class.java), Void.TYPE).isSupported) {
                it.loadState = groupType
                val items = it.items
                // Clearing before addAll replaces the items, so loading the same tab twice does
                // not double its pages.
                items.clear()
                items.addAll(questionInfos)
                it.notifyDataSetChanged()
            }
        }
        // The strip is refreshed after the adapter so that its tabs count the new items.
        tabStrip?.notifyDataSetChanged()
    }

    /**
     * The removal failed: the dialog closes and a failure toast shows, while the cached wid and
     * the toolbar stay as they were.
     */
    override fun onDeleteMistakesFailed(error: NetError?) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 13794, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        loadingDialog!!.dismissWaitingDialog()
        ToastUtils.showToast("删除失败")
    }

    /**
     * The add failed: the dialog closes and a failure toast shows, and the question stays out of
     * the book in the cache and the toolbar.
     */
    override fun onAddFrequentFailed(error: NetError?) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 13790, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        loadingDialog!!.dismissWaitingDialog()
        ToastUtils.showToast("添加失败")
    }

    /**
     * Any non-null reply counts as a removal. The question on the current page gets an empty wid,
     * so later lookups show it as not in the book, and the toolbar switches at once. A null reply
     * is reported as a failure.
     */
    override fun onFusedMistakes(response: ParentNotebookFusedelmistakes?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 13791, arrayOf(ParentNotebookFusedelmistakes::class.java), Void.TYPE).isSupported) {
            return
        }
        loadingDialog!!.dismissWaitingDialog()
        if (response != null) {
            var questionEntity = ResultCache.INSTANCE.getResult(currentTabId)
            // -1 when there is no pager fails the range check, so only the toolbar and the toast
            // change.
            val position = viewPager?.currentItem ?: -1
            if (questionEntity != null && questionEntity.questionDetails.isNotEmpty() && position >= 0 && position < questionEntity.questionDetails.size) {
                questionEntity.questionDetails[position].wid = ""
            }
            setFavoriteState(false)
            ToastUtils.showToast("删除成功")
        } else {
            ToastUtils.showToast("删除失败")
        }
    }

    /**
     * Success needs a non-empty wid. Storing it on the current question lets a later
     * toggleFavorite remove the question by that wid.
     */
    override fun onAddFrequent(response: ParentNotebookAddFrequent?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 13789, arrayOf(ParentNotebookAddFrequent::class.java), Void.TYPE).isSupported) {
            return
        }
        loadingDialog!!.dismissWaitingDialog()
        if (response != null && !TextUtils.isEmpty(response.wid)) {
            var questionEntity = ResultCache.INSTANCE.getResult(currentTabId)
            val position = viewPager?.currentItem ?: -1
            if (questionEntity != null && questionEntity.questionDetails.isNotEmpty() && position >= 0 && position < questionEntity.questionDetails.size) {
                questionEntity.questionDetails[position].wid = response.wid
            }
            setFavoriteState(true)
            ToastUtils.showToast("添加成功")
        } else {
            ToastUtils.showToast("添加失败")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * For each holder that is still referenced, shows the given page and is visible, this calls
     * callGetAdx with the holder's web view and an offset computed from its current scrollY.
     */
    fun refreshPage(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 13792, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val adapter = resultAdapter
        if (adapter != null) {
            val holderRefs = adapter.holderRefs
            // A second redirect check guards the loop; when it reports the call as handled, no
            // holder is visited.
            if (!PatchProxy.proxy(arrayOf<Any?>(holderRefs, position), this, changeQuickRedirect, false, 13793, arrayOf<Class<*>?>(SparseArray::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                for (i in 0 until holderRefs.size()) {
                    // A cleared reference gives null, and that holder is skipped.
                    val holder = holderRefs.valueAt(i)?.get()
                    // Holders bound to other pages, or still at position3 -1, fail this match, and
                    // so do holders whose visible flag is false.
                    if (holder != null && holder.position3 == position && holder.visible) {
                        val adapter1 = resultAdapter
                        if (adapter1 != null) {
                            adapter1.callGetAdx(holder.webView, adapter1.computeOffset(holder, holder.scrollView.scrollY))
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows the checked results of several photographed pages, one page per ViewPager item, and keeps
 * the header, bottom bar and result sheet in step with the page in view. Page data and its read
 * and status flags live in the FuseMultiDataManager singleton, which onDestroy clears, so that
 * data lasts only as long as this screen. onCreate builds one FuseNewResultView and hands it to a
 * FuseNewSearchMultiAdapter for the pager. updatePageIndicator then picks which header views to
 * show from the selected page's search status. Sharing waits for a login, and when the login
 * finishes onActivityResult picks the action back up by request code.
 */
package com.dradenor.calrevan.search.multi

import ad.splash.AdShowCallback
import ads.AdActionRunner
import ads.Callback0
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.l_2
import androidx.room.n
import androidx.viewpager.widget.ViewPager
import app.dialog.ToastUtil
import app.photograph.click.CalreVanPageFunction
import app.photograph.click.CalreVanScaleFunction
import app.photograph.click.SubjectSelectFunction
import app.net.errors.StatsLogger
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import app.search.ui.CalreVanHelper
import app.search.ui.SearchOverlay
import logging.Logger2
import com.enrique.stackblur.NativeBlurProcess
import com.homework.alrato.strategy.BranchSupplier
import com.homework.fastad.util.AnimCompleteAction
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.search.ActivityLocationHelper
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.calrevan.search.FuseNewSearchMultiAdapter
import com.dradenor.calrevan.search.CalreVanAntiCheatingHelper
import com.dradenor.calrevan.search.CalreVanHost
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel
import com.dradenor.calrevan.utils.BitmapUtils
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.widget.CatchEventView
import com.dradenor.calrevan.widget.CommonGuideView2
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.calrevan.widget.TranslateHelper
import com.dradenor.parent.activity.passport.PassportActionHandler
import com.dradenor.parent.ext.lazyFindActivityView
import calrevan.ui.BottomClickListener
import calrevan.ui.GuideDismissListener
import calrevan.ui.SearchEventListener
import ui.UiHandler
import url.WebViewUrlResolver
import com.homework.fastad.util.ActivityUtils

open class CalreVanMultiActivity : BaseLibActivity(), View.OnClickListener, CalreVanHost {

    @JvmField var adapter: FuseNewSearchMultiAdapter? = null
    /**
     * One result sheet serves every page. It is built in onCreate and set to null in onDestroy.
     */
    var resultView: FuseNewResultView? = null
    /**
     * updatePageIndicator recomputes this for each page it shows, and shareCurrentPage passes it
     * to the page's shareImage.
     */
    var canShare: Boolean = false
    /**
     * Built on the first tap on the page counter and reused on later taps.
     */
    var indicatorDialog: CalreVanMultiIndicatorDialog? = null
    /**
     * Holds the blurred snapshot of the root layout from the last tap on the page counter.
     * onDestroy drops it.
     */
    var blurBitmap: Bitmap? = null
    /**
     * Runs on the main looper. updateSelectState and onDestroy remove all of its pending messages.
     */
    var uiHandler: UiHandler? = null
    /**
     * Taken from CalreVanHelper.decryptor, so it can be null. Every ad call checks it first.
     */
    var adController: SearchOverlay? = null
    /**
     * The loading_container frame that the ad controller binds into.
     */
    var resultFrame: FrameLayout? = null

    private val mViewPager by lazyFindActivityView<ViewPager>(R.id.viewpager)
    private val pageCountText by lazyFindActivityView<TextView>(R.id.page_count_text)
    private val messageText by lazyFindActivityView<TextView>(R.id.message_text)
    private val subtitleText by lazyFindActivityView<TextView>(R.id.sub_message_text)
    private val locationNameText by lazyFindActivityView<TextView>(R.id.location_text)
    private val locationText by lazyFindActivityView<TextView>(R.id.activity_location_text)
    private val mCatchEventView by lazyFindActivityView<CatchEventView>(R.id.quicklyCatch)
    private val indicatorText by lazyFindActivityView<TextView>(R.id.indicator_text)
    private val errorText by lazyFindActivityView<TextView>(R.id.error_text)
    private val mNoResultView by lazyFindActivityView<View>(R.id.no_result_container)
    private val mCorrectCountText by lazyFindActivityView<TextView>(R.id.correct_count)
    private val mWrongCountText by lazyFindActivityView<TextView>(R.id.wrong_count)
    private val mActionButton by lazyFindActivityView<TextView>(R.id.action_btn)
    private val retryText by lazyFindActivityView<TextView>(R.id.retry_text)
    private val mClLayout by lazyFindActivityView<ConstraintLayout>(R.id.root_layout)
    private val bottomBar by lazyFindActivityView<View>(R.id.bottom_bar)
    private val mImageView by lazyFindActivityView<SecureImageView>(R.id.image_view)
    private val mTranslateButton by lazyFindActivityView<View>(R.id.translate_container)
    private val mResultContainer by lazyFindActivityView<ViewGroup>(R.id.result_container)

    /**
     * onClick rebuilds this when onDestroy has set it to null.
     */
    var blurProcess: NativeBlurProcess? = NativeBlurProcess(false)

    /**
     * The helper is created on first use and cast on each access. findAntiCheatingHelper throws if
     * the supplier returns something other than CalreVanAntiCheatingHelper.
     */
    val antiCheatingHelperLazy: Lazy<Any?> = lazy(BranchSupplier(this, 6))
    override fun getAntiCheatingHelper(): CalreVanAntiCheatingHelper {
        return findAntiCheatingHelper()
    }

    /**
     * Starts true, and notifyPageSelected clears it. While it is true, updateSelectState loads the
     * current page at once.
     */
    var pageChangePending = true
    /**
     * These are three-value transforms that applyPushTransition takes from the current page. It
     * passes the pushTrans values to showBitmapSmooth in index order 0, 1, 2.
     */
    var restTrans: FloatArray = FloatArray(3)
    var pushTrans: FloatArray = FloatArray(3)

    fun findAntiCheatingHelper(): CalreVanAntiCheatingHelper {
        return antiCheatingHelperLazy.value as CalreVanAntiCheatingHelper
    }

    /**
     * Each of these getters returns the view bound to its matching property, so callers work on
     * the same instances the activity updates.
     */
    fun getImageView(): SecureImageView {
        return mImageView
    }

    fun getCatchEventView(): CatchEventView {
        return mCatchEventView
    }

    fun getRootLayout(): ConstraintLayout {
        return mClLayout
    }

    fun getPageCountView(): TextView {
        return pageCountText
    }

    fun getBottomBarView(): View {
        return bottomBar
    }

    fun getIndicatorView(): TextView {
        return indicatorText
    }

    fun getErrorView(): TextView {
        return errorText
    }

    fun getNoResultView(): View {
        return mNoResultView
    }

    fun getCorrectCountText(): TextView {
        return mCorrectCountText
    }

    fun getWrongCountText(): TextView {
        return mWrongCountText
    }

    fun getLocationView(): TextView {
        return locationText
    }

    fun getLocationNameView(): TextView {
        return locationNameText
    }

    fun getSubtitleView(): TextView {
        return subtitleText
    }

    fun getRetryTextView(): TextView {
        return retryText
    }

    fun getActionButton(): TextView {
        return mActionButton
    }

    fun getMessageView(): TextView {
        return messageText
    }

    fun getTranslateButton(): View {
        return mTranslateButton
    }

    fun getViewPager(): ViewPager {
        return mViewPager
    }

    fun getResultContainer(): ViewGroup {
        return mResultContainer
    }

    /**
     * The page currently in the pager decides whether the translate button shows. Nothing happens
     * when the adapter or that page is missing.
     */
    fun updateTranslateButton() {
        TranslateHelper.logger.log("multi handleTranslateBtnShow getResultDetailPage:" + adapter?.getPage(getViewPager().currentItem))
        adapter?.getPage(getViewPager().currentItem)?.handleTranslateBtnShow(getTranslateButton())
    }

    /**
     * Only the bottom margin is ever set. For example, setBottomMargin(120, true) gives margins 0,
     * 0, 0, 120, and show = false resets all four margins to 0. The params change only when the
     * container's params are FrameLayout.LayoutParams.
     */
    fun setBottomMargin(bottom: Int, show: Boolean) {
        val backgroundMask = resultView?.container
        var layoutParams: ViewGroup.MarginLayoutParams? = null
        val params = backgroundMask?.layoutParams
        if (params is FrameLayout.LayoutParams) {
            layoutParams = params
        }
        if (show) {
            layoutParams?.setMargins(0, 0, 0, bottom)
        } else {
            layoutParams?.setMargins(0, 0, 0, 0)
        }
        // Setting the params again makes the view take the new margins in the next layout pass.
        resultView?.container?.setLayoutParams(layoutParams)
    }

    fun isCustomTitleEnabled(): Boolean {
        return true
    }

    /**
     * The anti-cheating helper and the result sheet see every result first. After that, only the
     * two login request codes resume an action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAntiCheatingHelper().handleActivityResult(requestCode, resultCode, data)
        resultView?.onActivityResult(requestCode, resultCode, data)
        CalreVanHelper.account?.createStatProvider()
        // A missing account or cookie provider counts as not logged in.
        val isLogin = CalreVanHelper.account?.createCookieProvider()?.isLogin() ?: false
        when (requestCode) {
            // checkLoginAndShare passes 3322 to requireLogin, so a login that succeeds there goes
            // straight on to sharing.
            3322 -> if (isLogin) {
                shareCurrentPage()
            }

            // 3323 resumes a report on the page in view, once the login succeeded.
            3323 -> if (isLogin) {
                adapter?.getPage(getViewPager().currentItem)?.goReport()
            }
        }
    }

    /**
     * While the data manager says some pages are still unread, back shows a confirm dialog instead
     * of leaving. The left button finishes the activity and the right one only closes the dialog.
     */
    override fun onBackPressed() {
        val multiData = FuseMultiDataManager.getInstance()
        if (!multiData.isReaded) {
            try {
                getDialogUtil().messageDialog(this)
                    .title("返回确认")
                    .message("还没有查看全部检查结果，确认要返回相机页？")
                    .leftButton("返回相机")
                    .rightButton("继续查看")
                    .clickListener(object : ToastUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        finish()
                        StatsLogger.send("AGAINT_RETURN_FUSE_CLICK", "from", "2")
                    }

                    override fun OnRightButtonClick() {
                        getDialogUtil().dismissDialog()
                        StatsLogger.send("AGAINT_CONTINUE_FUSE_CLICK", "from", "2")
                    }
                }).modifier(TitleTextCustomizer())
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The press is used up here even when the dialog could not be built, so the activity
            // stays open.
            return
        }
        // Once every page has been read, back behaves normally and logs its stat.
        super.onBackPressed()
        StatsLogger.send("FUSE_SEARCH_RESULT_RETURN", "from", "2")
    }

    /**
     * Taps are told apart by view id. A null view has a null id, so it matches no branch.
     */
    override fun onClick(v: View?) {
        var streamId: String? = null
        val id = v?.id
        val multiData = FuseMultiDataManager.getInstance()
        val model: FuseMultiModel?
        when {
            id == R.id.action_btn -> {
                onSearchAgainClick()
            }

            id == R.id.page_count_text -> {
                StatsLogger.send("KS_N20_3_2")
                // A finishing activity would only show the dialog on a window that is going away,
                // so the tap ends here.
                if (this.isFinishing) {
                    return
                }
                try {
                    val rootLayout = getRootLayout()
                    // Takes a snapshot of the whole root layout to serve as the dialog's blurred
                    // backdrop.
                    val bitmap = BitmapUtils.captureLayoutBitmap(rootLayout)
                    blurBitmap = bitmap
                    if (bitmap != null) {
                        if (blurProcess == null) {
                            blurProcess = NativeBlurProcess(false)
                        }
                        blurProcess?.let { process ->
                            var processedBitmap = bitmap
                            // When process.a is false, the blur runs on a mutable copy of the
                            // snapshot.
                            if (!process.a) {
                                processedBitmap = bitmap.copy(bitmap.getConfig(), true)
                            }
                            val radius = 20
                            // Two blur passes run with radius 20 and differ only in their last
                            // argument. Any failure in a pass is swallowed, so blurBitmap still
                            // ends up as the processed bitmap.
                            try {
                                NativeBlurProcess.functionToBlur(processedBitmap, radius, 1, 0, 1)
                            } catch (e2: Throwable) {
                            }
                            try {
                                NativeBlurProcess.functionToBlur(processedBitmap, radius, 1, 0, 2)
                            } catch (e3: Throwable) {
                            }
                            blurBitmap = processedBitmap
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
                // A new dialog gets its navigator and its starting index. A reused one only moves
                // its indicator to the current item.
                if (indicatorDialog == null) {
                    indicatorDialog = CalreVanMultiIndicatorDialog(this, R.style.kd_fuse_search_translu_dialog)
                    indicatorDialog?.navigator = PageNavigator(this)
                    indicatorDialog?.currentIndex = getViewPager().currentItem
                } else {
                    indicatorDialog?.updateIndicator(getViewPager().currentItem)
                }
                indicatorDialog?.show()
            }

            id == R.id.error_text -> {
                // The header switches to loading before the retry, and it stays that way until the
                // page's new status reaches updatePageIndicator.
                val pos = getViewPager().currentItem
                showLoadingState()
                FuseMultiDataManager.getInstance().retry(pos)
                return
            }

            id == R.id.bottom_bar -> {
                checkLoginAndShare()
            }

            id == R.id.image_view -> {
                // onCreate gives this view the back icon, so a tap logs the page's sid (or an
                // empty string) and then acts like back, including the unread check.
                model = multiData.getModel(getViewPager().currentItem)
                if (model != null) {
                    streamId = model.searchResult?.sid
                }
                StatsLogger.send("KS_N20_1_2", "search_sid", streamId ?: "", "modeType", "2")
                onBackPressed()
            }

            id == R.id.retry_text -> {
                // showSearchError is what makes this text visible, so it only opens the
                // supported-types page after a failed search.
                model = multiData.getModel(getViewPager().currentItem)
                if (model != null) {
                    streamId = model.searchResult?.sid
                }
                StatsLogger.send("KS_N20_9_2", "search_sid", streamId ?: "", "pageStatus", "1", "modeType", "2")
                goNetType()
            }

            id == R.id.location_text || id == R.id.activity_location_text -> {
                // Both location views open the same location page.
                ActivityLocationHelper.openActivityLocation(this)
            }
        }
    }

    // Opens the page listing the question types that can be recognized.
    fun goNetType() {
        // Nothing opens when no account is set. WebViewUrlResolver turns the relative path into an
        // HTTPS address for the web view.
        val webNavigator = CalreVanHelper.account?.createStatProvider()
        if (webNavigator != null) {
            val url = WebViewUrlResolver.getWebViewHttpsUrl("/static/ks/home/identifiableQuestions.html?ZybHideTitle=1&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1")
            webNavigator.openUrl(this, url)
        }
    }

    /**
     * If inflating the layout or reading the status bar height fails, the shared data is cleared
     * and the activity ends before any listener is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val multiData = FuseMultiDataManager.getInstance()
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.fuse_search_multi_result)
            val rootLayout = getRootLayout()
            // The top padding equals the status bar height, so the content starts below the status
            // bar.
            val topPadding = StatusBarUtils.getStatusBarHeight(this)
            rootLayout.setPadding(
                rootLayout.getPaddingLeft(),
                topPadding,
                rootLayout.getPaddingRight(),
                rootLayout.getPaddingBottom()
            )
        } catch (e: Exception) {
            FuseMultiDataManager.getInstance().clear()
            finish()
            return
        }
        applyStatusBarStyle(false)
        getImageView().setOnClickListener(this)
        getImageView().setImageResource(R.drawable.top_bar_ic_back)
        getActionButton().setOnClickListener(this)
        getPageCountView().setOnClickListener(this)
        getErrorView().setOnClickListener(this)
        getRetryTextView().setOnClickListener(this)
        // With no activity location, both location views show an empty string.
        val location = ActivityLocationHelper.activityLocation
        val locationName = location?.locationName ?: ""
        getLocationNameView().setText(locationName)
        getLocationView().setText(locationName)
        getLocationNameView().setOnClickListener(this)
        getLocationView().setOnClickListener(this)
        resultFrame = findViewById<FrameLayout>(R.id.loading_container)
        adController = CalreVanHelper.decryptor
        val adContainer = resultFrame
        // Ads bind only when both the controller and its frame exist. A listener is set before
        // binding.
        if (adController != null && adContainer != null) {
            adController?.setListener(SearchEventListener(this))
            adController?.bindSearch(this, "232", adContainer)
        }
        getBottomBarView().setOnClickListener(this)
        // The same sheet instance goes to the adapter below, so every page drives one shared
        // sheet.
        val resultView = FuseNewResultView(
            this, true, 2,
            1, false, getResultContainer(), null
        )
        resultView.onSheetStateChanged = CalreVanPageFunction(this, 1)
        resultView.onSheetSlide = CalreVanScaleFunction(this, 1)
        resultView.onCollectChanged = SubjectSelectFunction(this, 1)
        resultView.onHidden = AdShowCallback(this, 9)
        this.resultView = resultView
        val fuseNewSearchMultiAdapter = FuseNewSearchMultiAdapter(this, resultView)
        fuseNewSearchMultiAdapter.selectionCallback = l_2(this, 10) as (Int) -> Unit
        this.adapter = fuseNewSearchMultiAdapter
        // Callbacks are set on the adapter before it reaches the pager, and right after it.
        getViewPager().setAdapter(fuseNewSearchMultiAdapter)
        getViewPager().addOnPageChangeListener(PageChangeListener(this))
        adapter?.refreshCallback = AnimCompleteAction(this, 8)
        adapter?.pageUpdateCallback = n(this, 12) as (Int) -> Unit
        getCatchEventView().setCatchState(false)
        getCatchEventView().setCallBack(BottomClickListener(this))
        this.resultView?.onDataReady = AdActionRunner(this, 10)
        this.resultView?.identityFlagCallback = Callback0(this, 11)
        this.resultView?.onPositionSelected = PassportActionHandler(this, 4)
        // The pager reports no selection for the page it starts on, so page 0 has its header
        // drawn, its data loaded and its read flag set here.
        updatePageIndicator(0)
        notifyPageSelected(0)
        multiData.getModel(0)?.isReaded = true
        // The guide overlay covers the whole root layout, but only while the preference flag is
        // true. It is skipped when the arrow image fails to decode.
        if (PreferenceHelper.getBoolean(CommonPreference.HAS_SHOW_MULTI_GUIDE)) {
            val arrowBitmap = BitmapFactory.decodeResource(
                this.resources,
                R.drawable.fuse_search_multi_guide_seekbar_arrow
            )
            if (arrowBitmap != null) {
                val guideView = CommonGuideView2(
                    this@CalreVanMultiActivity, arrowBitmap, GuideDismissListener()
                )
                val rootLayout = getRootLayout()
                if (rootLayout != null) {
                    rootLayout.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
        // The handler is created last, so updateSelectState and onDestroy find it null if onCreate
        // returned early.
        uiHandler = UiHandler(this, Looper.getMainLooper())
        // Records that a search has happened, for later readers of this preference.
        PreferenceHelper.putBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY, true)
        StatsLogger.send("FUSE_SEARCH_RESULT_DISPLAY", "from", "2")
    }

    override fun onDestroy() {
        // Clearing the shared data means the next launch does not see this screen's pages.
        FuseMultiDataManager.getInstance().clear()
        adController?.destroy()
        resultView?.clearAll()
        resultView = null
        blurProcess = null
        blurBitmap = null
        indicatorDialog = null
        // Pending handler messages are dropped so none of them runs against a destroyed activity.
        uiHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The result sheet pauses and resumes along with the activity lifecycle.
        resultView?.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        resultView?.resumeAll()
    }

    /**
     * A new search resets every page's status and then starts again from page 0, with the header
     * showing loading.
     */
    override fun onSearchStart() {
        showLoadingState()
        FuseMultiDataManager.getInstance().resetStatus()
        FuseMultiDataManager.getInstance().retry(0)
    }

    override fun onSearchEnd() {
        showLoadingState()
    }

    /**
     * Loads the sheet for the given page and marks that no page change is waiting any more.
     */
    fun notifyPageSelected(position: Int) {
        pageChangePending = false
        resultView?.loadData(position)
    }

    /**
     * A question was chosen in the result sheet: a page change still waiting its 0.8 s (the
     * handler's message 1) is settled now, as a tap on a question of the photo settles it.
     */
    fun updateSelectState() {
        if (pageChangePending) {
            uiHandler?.removeCallbacksAndMessages(null)
            notifyPageSelected(getViewPager().currentItem)
        }
    }

    fun loadAd() {
        // Loading is skipped when there is no controller, or when ActivityUtils reports the
        // activity as invalid.
        if (adController != null && !ActivityUtils.isInvalid(this)) {
            adController?.load()
        }
    }

    fun checkLoginAndShare() {
        // Logged-in users share right away. Otherwise login is requested with code 3322, and
        // onActivityResult finishes the share. With no provider, nothing happens.
        val loginProvider = CalreVanHelper.account?.createCookieProvider()
        if (loginProvider?.isLogin() == true) {
            shareCurrentPage()
            return
        }
        loginProvider?.requireLogin(this, 3322)
    }

    /**
     * Finds the area coordinate of detail item position on the current page and asks the page for
     * a push transform that fits the available height.
     */
    fun applyPushTransition(position: Int, animate: Boolean) {
        try {
            val adapter = adapter
            val viewPager = getViewPager()
            val page = adapter?.getPage(viewPager.currentItem)
            val availableHeight = FuseAreaUtil.getAvailableHeight(this)
            val pushTrans = page?.getPushTrans(page.mDetailData?.get(position)?.expArea?.coordinate, availableHeight)
            // The page is marked as pushed, and the two transforms are stored, only when a
            // transform came back. The image's dialogBottom takes the same height.
            if (pushTrans != null && page != null) {
                page.hasPushed = true
                val imageView = page.mImageView
                if (imageView != null) {
                    imageView.dialogBottom = availableHeight
                }
                this.restTrans = page.getRestTrans()
                this.pushTrans = pushTrans
                if (animate) {
                    // Animates over 300 when asked. When animate is false, the values are only
                    // stored.
                    page.mImageView?.showBitmapSmooth(pushTrans[0], pushTrans[1], pushTrans[2], 300)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Resets canShare and writes the counter. For example, position 2 of 5 reads "3/5", and
     * position 9 of 12 reads "10/12".
     */
    fun updatePageIndicator(position: Int) {
        canShare = false
        val totalCount = FuseMultiDataManager.getInstance().size
        val displayText = "${position + 1}/$totalCount"
        val spannableString = SpannableString(displayText)
        // The span covers just the current-page digits: one character for "3/5" and two for
        // "10/12". The color -1 is the int for opaque white.
        spannableString.setSpan(
            ForegroundColorSpan(-1),
            0,
            (position + 1).toString().length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        getPageCountView().setText(spannableString)
        val currentModel = FuseMultiDataManager.getInstance().getModel(position)
        val searchResult = currentModel?.searchResult
        // A status of -3 on the search result shows loading and skips everything below, including
        // the translate step.
        if (searchResult?.status == -3) {
            showLoadingState()
            return
        }
        // A result with areas decides the header from its statistics. Missing counts read as 0.
        if (searchResult?.expAreas != null) {
            val statInfo = searchResult.fuseResultStatisticsInfo
            val errorCount = statInfo?.errorNum ?: 0
            val correctCount = statInfo?.correctNum ?: 0
            // For example, 0 errors and 3 correct allow sharing. 0 errors and 0 correct, or any
            // error at all, do not.
            canShare = errorCount == 0 && correctCount > 0
            val hasQuestion = statInfo?.isShow == 1
            // Only a result with status 0 switches on the bottom bar and the catch view.
            if (searchResult.status == 0) {
                getIndicatorView().setVisibility(View.GONE)
                getErrorView().setVisibility(View.GONE)
                getMessageView().setVisibility(View.VISIBLE)
                getLocationNameView().setVisibility(ActivityLocationHelper.getLocationVisibility())
                getLocationView().setVisibility(View.GONE)
                getSubtitleView().setVisibility(View.GONE)
                getNoResultView().setVisibility(View.GONE)
                getActionButton().setEnabled(true)
                getRetryTextView().setVisibility(View.GONE)
                CalreVanHelper.getSearchConfig()
                getBottomBarView().setVisibility(View.VISIBLE)
                getCatchEventView().setCatchState(true)
            }
            if (hasQuestion) {
                // When a page has errors, the header shows correct and wrong counts plus a hint,
                // and the location text moves to the second location view.
                if (errorCount > 0) {
                    getMessageView().setVisibility(View.GONE)
                    getNoResultView().setVisibility(View.VISIBLE)
                    getLocationNameView().setVisibility(View.GONE)
                    getLocationView().setVisibility(ActivityLocationHelper.getLocationVisibility())
                    getCorrectCountText().setText(correctCount.toString())
                    getWrongCountText().setText(errorCount.toString())
                    getSubtitleView().setVisibility(View.VISIBLE)
                    getSubtitleView().setText(FuseAreaUtil.buildRedCircleHint(this))
                } else {
                    getNoResultView().setVisibility(View.GONE)
                    getMessageView().setVisibility(View.VISIBLE)
                    // With no errors the message gives the correct count, for example 恭喜你！3道题全部正确
                    // when 3 are correct.
                    getMessageView().setText("恭喜你！" + correctCount + "道题全部正确")
                }
            } else {
                // When no questions are shown, the title comes from the result. The subtitle shows
                // only when its text is not empty.
                getMessageView().setText(searchResult.titlebarContent)
                getNoResultView().setVisibility(View.GONE)
                getMessageView().setVisibility(View.VISIBLE)
                if (searchResult.subtitlebarContent.isNullOrEmpty()) {
                    getSubtitleView().setVisibility(View.GONE)
                } else {
                    getSubtitleView().setVisibility(View.VISIBLE)
                    getSubtitleView().setText(searchResult.subtitlebarContent)
                }
            }
            TranslateHelper.logger.log("multi setPagerIndicator position" + position + ", tran 2.1 处理翻译此页btn")
            updateTranslateButton()
            // Returning here skips prepareTranslate at the end.
            return
        }
        if (currentModel != null) {
            // With no areas, the model's own status picks the header. -101, -100 and -10 show the
            // error layout, 0 and 1 show loading, and 2 only sets the title, or shows the error
            // when there is no result.
            when (currentModel.status) {
                -101, -100, -10 -> {
                    showSearchError()
                }

                0, 1 -> showLoadingState()

                2 -> if (currentModel.searchResult != null) {
                    getMessageView().setText(currentModel.searchResult?.titlebarContent)
                } else {
                    showSearchError()
                }

                -3, -2 -> {
                    getMessageView().setText("网络好像出问题了")
                    getIndicatorView().setVisibility(View.GONE)
                    getErrorView().setVisibility(View.VISIBLE)
                    getMessageView().setVisibility(View.VISIBLE)
                    getLocationNameView().setVisibility(View.GONE)
                    getLocationView().setVisibility(View.GONE)
                    getSubtitleView().setVisibility(View.GONE)
                    getNoResultView().setVisibility(View.GONE)
                    getActionButton().setEnabled(true)
                    getRetryTextView().setVisibility(View.GONE)
                    getBottomBarView().setVisibility(View.GONE)
                    getCatchEventView().setCatchState(false)
                }

                else -> showSearchError()
            }
        }
        TranslateHelper.prepareTranslate()
    }

    /**
     * Only a page whose status is 2 is shared. The share stat is logged for every call, with an
     * empty sid when there is none.
     */
    fun shareCurrentPage() {
        var currentModel: FuseMultiModel?
        val activity = this
        val position = activity.getViewPager().currentItem
        currentModel = FuseMultiDataManager.getInstance().getModel(position)
        if (currentModel?.status == 2) {
            activity.adapter?.getPage(position)?.shareImage(activity.canShare)
        }
        currentModel = FuseMultiDataManager.getInstance().getModel(position)
        val streamId: String = currentModel?.searchResult?.sid ?: ""
        StatsLogger.send("KS_N20_2_2", "modeType", "2", "search_sid", streamId)
    }

    /**
     * Sets every header view, so the result does not depend on what an earlier page showed. The
     * retry text here leads to goNetType.
     */
    fun showSearchError() {
        val activity = this
        activity.getMessageView().setText("对不起，没有找到您拍的题")
        activity.getSubtitleView().setText("")
        activity.getIndicatorView().setVisibility(View.GONE)
        activity.getErrorView().setVisibility(View.GONE)
        activity.getMessageView().setVisibility(View.VISIBLE)
        activity.getLocationNameView().setVisibility(View.GONE)
        activity.getLocationView().setVisibility(View.GONE)
        activity.getSubtitleView().setVisibility(View.GONE)
        activity.getNoResultView().setVisibility(View.GONE)
        activity.getActionButton().setEnabled(true)
        activity.getRetryTextView().setVisibility(View.VISIBLE)
        activity.getRetryTextView().setText("查看支持题型")
        activity.getBottomBarView().setVisibility(View.GONE)
        activity.getCatchEventView().setCatchState(false)
    }

    /**
     * Also sets every header view. It disables the action button and turns the catch view off
     * until a result arrives.
     */
    fun showLoadingState() {
        getIndicatorView().setVisibility(View.VISIBLE)
        getErrorView().setVisibility(View.GONE)
        getMessageView().setVisibility(View.GONE)
        getMessageView().setText("")
        getLocationNameView().setVisibility(View.GONE)
        getLocationView().setVisibility(View.GONE)
        getSubtitleView().setVisibility(View.GONE)
        getNoResultView().setVisibility(View.GONE)
        getActionButton().setEnabled(false)
        getRetryTextView().setVisibility(View.GONE)
        getBottomBarView().setVisibility(View.GONE)
        getCatchEventView().setCatchState(false)
    }

    fun onSearchAgainClick() {
        StatsLogger.send("AGAINT_TO_FUSE_CLICK", "from", "2")
        // Going through onBackPressed keeps the unread-pages confirmation in place for this button
        // too.
        onBackPressed()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Tags log output from this screen.
         */
        val log: Logger2 = Logger2.getLogger("CalreVanMulti")

        @JvmField
        val factory: IntentFactory = IntentFactory()

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return factory.createIntent(context)
        }
    }

    class IntentFactory {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, CalreVanMultiActivity::class.java)
            // Starting this activity while it is already on top reuses that instance instead of
            // stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }
    }
}

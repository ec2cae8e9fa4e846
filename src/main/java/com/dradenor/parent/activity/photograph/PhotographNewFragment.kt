/*
 * Builds the photograph home tab: the root view is kept across view recreation, and initViews
 * wires each card (title bar, correct entry, subjects, banners, ad slots, interest, sync
 * exercises, VIP, special activity) to the activity and to callbacks. Those callbacks either show
 * the card or turn its data into PhotographViewModel events. The scroll view fans every scroll
 * change out to the cards registered in scrollChangeListeners. ViewModel state is collected while
 * the page is STARTED and handed to PhotographFlowCollector. onResume refreshes each card and
 * reports render timing, and onPause pauses the banner, ad and correct views and clears the
 * exposure flag.
 */
package com.dradenor.parent.activity.photograph

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.base.ui.ext.collectWithLifecycleScope
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultClickListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.banner.PhotographBannerView
import com.dradenor.parent.activity.photograph.banner.PhotographIMPActiveView
import com.dradenor.parent.activity.photograph.correct.PhotographCorrectView
import com.dradenor.parent.activity.photograph.interest.PhotographInterestView
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.specialactive.PhotographSpecialActView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographBottomImpView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographImpView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.photograph.vip.PhotographVipView
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.ViewPreloader
import com.dradenor.parent.camerasdk.CameraSdkLauncher
import com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.abtest.ABTestUtil
import app.AppContextHolder as AppContext
import app.prefs.GuideViewHelper
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import density.DensityUtils
import app.eventbus.EventBusProvider
import app.adx.report.EventLogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * onResult is the camera guide's answer, and the JGWDataRefresh role is handed to the subjects
 * view in initSubjectsView.
 */
class PhotographNewFragment : BaseFragment(), IndexActivity.TabRefreshable, ABSubjectsView.JGWDataRefresh, CameraGuideHelper.CameraGuideListener {
    companion object Statics {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * App screen height minus 60dp, read once when the companion is first used; at density 3 a
         * 2340px screen gives 2340 - 180 = 2160px. onGuideShown uses it as the bottom of the
         * visible content.
         */
        val contentHeight = ScreenUtil.getAppScreenHeight() - DensityUtils.dp2px(AppContext.application, 60)
        /**
         * 72dp (216px at density 3) is added to the status bar height for the title bar's minimum
         * height and for the guide scroll offset.
         */
        val titleBarHeight = DensityUtils.dp2px(AppContext.application, 72)
    }
    /** The fragment's one view (BaseLibFragment's rootView), kept across onCreateView calls. */
    private var fragmentView: View?
        get() = rootView
        set(value) {
            // Writing through to rootView lets onCreateView see a view built on an earlier call
            // and reuse it instead of inflating again.
            rootView = value
        }
    /**
     * Makes the teacher entry exposure log fire once per visible stretch; it is cleared on pause,
     * when the entry hides or when it leaves the screen.
     */
    private var isBanBanGuanJiaExposed = false
    internal var interestView: PhotographInterestView? = null
    internal var syncExecView: PhotographSyncExecView? = null
    internal val titleBarView by lazyFindHostView<PhotographTitleBarView>(R.id.title_bar_view)
    /**
     * Filled by the init methods in the order they run; every scroll event reaches each registered
     * card in that order.
     */
    private val scrollChangeListeners = ArrayList<OnScrollChangeListener>()
    private val correctView by lazyFindHostView<PhotographCorrectView>(R.id.correct_view)
    /**
     * Read once per fragment instance; it decides the search view, the title bar background, and
     * whether correctView is created and resumed.
     */
    internal val isCorrectSearchHide = ABTestUtil.isCorrectSearchHide()
    private val correctSearchView by lazyFindHostView<View>(R.id.correct_search)
    internal val subjectsView by lazyFindHostView<ABSubjectsView>(R.id.subjects_view)
    private val banBanGuanJiaEntry by lazyFindHostView<View>(R.id.fl_teacher_mine_entry)
    private val imageView by lazyFindHostView<RecyclingImageView>(R.id.iv_point)
    /**
     * Read once per fragment instance, so a later preference change only shows on a new fragment.
     */
    internal val showBannerSpecialActive: Boolean = PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE)
    private val bannerView by lazyFindHostView<PhotographBannerView>(R.id.banner_view)
    private val impActiveView by lazyFindHostView<PhotographIMPActiveView>(R.id.imp_active_view)
    private val container by lazyFindHostView<LinearLayout>(R.id.container)
    @get:JvmName("vipViewProperty")
    private val vipView by lazyFindHostView<PhotographVipView>(R.id.vip_view)
    internal val specialActView by lazyFindHostView<PhotographSpecialActView>(R.id.special_act_view)
    private val scrollView by lazyFindHostView<CustomNestedScrollView>(R.id.custom_scroll_view)
    private val impView by lazyFindHostView<PhotographImpView>(R.id.imp_view)
    private val bottomImpView by lazyFindHostView<PhotographBottomImpView>(R.id.imp_bottom_view)
    val viewModel: PhotographViewModel by viewModels()

    // Card views start hidden and are shown once their data arrives
    private fun applyCardLayout(view: View?) {
        // Cards span the full width minus 16dp on each side with 20dp above; at density 3 that is
        // 48px sides and 60px top.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = ScreenUtil.dpToPxOfApp(16f)
        params.rightMargin = ScreenUtil.dpToPxOfApp(16f)
        params.topMargin = ScreenUtil.dpToPxOfApp(20f)
        view?.layoutParams = params
        view?.visibility = View.GONE
    }

    /**
     * Gives the correct entry's rect, which onGuideShown uses to work out how far to scroll.
     */
    fun getCorrectRect(): Rect = correctView.getCorrectRect()

    fun getVipView(): PhotographVipView? = vipView

    internal fun getBannerView(): PhotographBannerView = bannerView

    /**
     * The app banner of the last reply: the first item to show puts its picture on the page, a
     * click opens its link (V3CorrectResultClickListener's case 1); with none the picture hides.
     */
    internal fun setBannerInfo(bannerInfo: ParentAppBannerinfo?) {
        // A null reply or list gives null; otherwise the first item that is flagged to show and
        // has a non-empty image is taken.
        val item = bannerInfo?.list?.firstOrNull { it.isShow && !it.image.isNullOrEmpty() }
        imageView.visibility = if (item == null) View.GONE else View.VISIBLE
        if (item == null) return
        imageView.bind(item.image)
        imageView.setOnClickListener(V3CorrectResultClickListener(1, item, this))
    }

    internal fun getImpActiveView(): PhotographIMPActiveView = impActiveView

    internal fun getImpView(): PhotographImpView = impView

    internal fun getBottomImpView(): PhotographBottomImpView = bottomImpView

    /**
     * The camera opens only when the guide asks for it, but the camera animation starts in both
     * cases.
     */
    override fun onResult(shouldOpenCamera: Boolean) {
        if (shouldOpenCamera) {
            openCamera()
        }
        correctView.startCameraAnim()
    }

    fun updateTeacherEntry() {
        // The entry shows only when the AB flag is on and the user's identity equals 3.
        val shouldShow = ABTestUtil.isBanBanGuanJiaTeacherMineEntryEnabled() && UserUtil.getIdentity() == 3
        banBanGuanJiaEntry.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            // Posting runs the on-screen check after the visibility change has been queued for
            // layout, rather than against the old state.
            banBanGuanJiaEntry.post {
                updateBanBanGuanJiaExposure()
            }
        } else {
            isBanBanGuanJiaExposed = false
        }
    }

    // Logs the entry exposure once while it stays visible on screen
    fun updateBanBanGuanJiaExposure() {
        // Both conditions are needed; failing either clears the flag so the next visible
        // appearance logs again.
        if (isResumed && ViewVisibilityHelper.isVisibleOnScreen(banBanGuanJiaEntry)) {
            if (!isBanBanGuanJiaExposed) {
                isBanBanGuanJiaExposed = true
                EventLogUtils.logParams("KQJ_001")
            }
            return
        }
        isBanBanGuanJiaExposed = false
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_photograph_new_fragment
    }

    /**
     * With no activity attached nothing is set up.
     */
    override fun initViews() {
        activity?.let {
            val statusHeight = StatusBarUtils.getStatusBarHeight(it)
            // 48dp plus the status bar; at density 3 with a 72px status bar that is 144 + 72 =
            // 216px of top padding.
            val topPadding = DensityUtils.dp2px(AppContext.application, 48) + statusHeight
            val topContainer = requireView().bind<ConstraintLayout>(R.id.top_container_layout)
            topContainer.setPadding(topContainer.paddingLeft, topPadding, topContainer.paddingRight, topContainer.paddingBottom)
            setupInterestAndSyncExec()
            logPhotographViewStart()
            // Asked once here; in guide mode the scroll view stays locked until the first post.
            val guideMode = CameraGuideHelper.INSTANCE.needShowGuide()
            initScrollView(guideMode = guideMode)
            initCorrectSearchView()
            initTitleBarView()
            initCorrectView()
            initSubjectsView()
            initBanBanGuanJiaEntry()
            initBannerView()
            initImpActiveView()
            initInterestView()
            initRealTimeExecView()
            initVipAndSpecialActView()
            initSubscribeUI()
            setUpCameraGuide()
            // Logs the eye-protection setting as "1" or "0".
            EventLogUtils.logParams("F0D_004", "eye_status", if (PreferenceHelper.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)) "1" else "0")
        }
    }

    private fun setupInterestAndSyncExec() {
        val isSyncPracticeDown = PreferenceHelper.getBoolean(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN)

        // Clearing first leaves only the two new cards when this runs again.
        container.removeAllViews()
        interestView = PhotographInterestView(requireActivity())
        syncExecView = PhotographSyncExecView(requireActivity())
        applyCardLayout(interestView)
        applyCardLayout(syncExecView)
        // When the flag is true, interest sits above sync exercises; when it is false, sync
        // exercises come first.
        if (isSyncPracticeDown) {
            container.addView(interestView)
            container.addView(syncExecView)
        } else {
            container.addView(syncExecView)
            container.addView(interestView)
        }
    }

    // Resets the render timing of the photograph page
    private fun logPhotographViewStart() {
        // Start time and flags are reset here; onResume later sets photoFragmentStarted and calls
        // reportPhotoRender.
        PerfMonitor.photoRenderStart = System.currentTimeMillis()
        PerfMonitor.photoFragmentStarted = false
        PerfMonitor.photoReported = false
        PerfMonitor.photoDataReady = false
        PerfMonitor.photoViewReady = false
    }

    private fun initScrollView(guideMode: Boolean) {
        if (guideMode) {
            // In guide mode the page can't scroll until the posted block resets it to the top and
            // unlocks it.
            scrollView.setScrollable(false)
            fragmentView?.post {
                scrollView.scrollTo(0, 0)
                scrollView.setScrollable(true)
            }
        }

        scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            scrollChangeListeners.forEach {
                // The scroll view field is passed on rather than the callback's v.
                it.onScrollChange(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
    }

    private fun initCorrectSearchView() {
        if (isCorrectSearchHide) {
            correctSearchView.visibility = View.VISIBLE
            titleBarView.background = ContextCompat.getDrawable(requireActivity(), R.color.photograph_title_bar_bg_search_hidden)
        } else {
            correctSearchView.visibility = View.GONE
            titleBarView.background = ContextCompat.getDrawable(requireActivity(), R.color.photograph_title_bar_bg)
        }
    }

    private fun initTitleBarView() {
        // The title bar is the first registered scroll listener.
        scrollChangeListeners.add(titleBarView as OnScrollChangeListener)
        titleBarView.setActivity(requireActivity())
        titleBarView.setHandlePhotograph(PhotographTitleBarHandler(this))
        // When grade info arrives, the title bar redraws with the current search-hide setting.
        titleBarView.getUserGradeInfoCallback = {
            titleBarView.refresh(null, isCorrectSearchHide)
        }
        titleBarView.onCreate()

        val statusHeight = StatusBarUtils.getStatusBarHeight(requireActivity())
        fragmentView?.post {
            // The minimum height is posted so it is applied after the view is attached; it equals
            // status bar plus 72dp.
            titleBarView.minimumHeight = statusHeight + titleBarHeight
        }
        // The top padding equals the status bar height, so the title bar's content sits below it.
        titleBarView.setPadding(titleBarView.paddingLeft, statusHeight,
            titleBarView.paddingRight, titleBarView.paddingBottom)
    }

    internal fun initCorrectView() {
        // The view is set up only when the search is not hidden and the view was not created
        // before, so repeated calls don't register listeners twice.
        if (!isCorrectSearchHide && !correctView.isCreated()) {
            correctView.setActivity(requireActivity())
            correctView.setHandlePhotograph(object : PhotographCorrectView.PhotographListener {
                override fun onGuideShown() {
                    val statusHeight = StatusBarUtils.getStatusBarHeight(requireActivity())
                    fragmentView?.post {
                        // Scroll until the correct entry is above the visible content bottom
                        val offset = getCorrectRect().bottom + statusHeight + titleBarHeight - contentHeight
                        // Example: rect bottom 1900, status 72, title bar 216, content 2160 gives
                        // an offset of 28, so the page scrolls 28px; a bottom of 1800 gives -72
                        // and no scroll.
                        if (offset > 0) {
                            scrollView.smoothScrollBy(0, offset)
                        }
                    }
                }

                override fun onCameraClick() {
                    openCamera()
                }
            })
            correctView.onCreate()
        }
    }

    private fun initSubjectsView() {
        // Safe calls: each step is skipped when the view is null.
        subjectsView?.setActivity(requireActivity())
        // the subjects view hands on the user's grade, semester and books (Chinese, math, English): ask for its data
        subjectsView?.getSubjectCallBack = { grade, semester, ywBook, mathBook, englishBook, supportHMS ->
            viewModel.handleEvent(PhotographViewModel.PhotographEvent.IndexSubjectEvent(grade, semester, mathBook, ywBook, englishBook, supportHMS))
        }
        subjectsView?.onCreate()
        // This fragment receives the subjects view's JGW refresh calls.
        subjectsView?.setJgwDataRefresh(this)
    }

    private fun initBanBanGuanJiaEntry() {
        updateTeacherEntry()
        // The entry's click is UserTeacherEntryTask's type 0: it refreshes the entry and, for a
        // logged-in teacher account, opens the teacher mini program.
        banBanGuanJiaEntry.setOnClickListener {
            UserTeacherEntryTask(this, 0).call()
        }
    }

    private fun initBannerView() {
        scrollChangeListeners.add(bannerView as OnScrollChangeListener)
        bannerView.setActivity(requireActivity())
        // When the banner's activity info arrives, the IMP active view refreshes with the same
        // special-active flag.
        bannerView.setGetActivityBannerInfoCallBack {
            impActiveView.refresh(showBannerSpecialActive)
        }
        bannerView.onCreate()
    }

    private fun initImpActiveView() {
        scrollChangeListeners.add(impActiveView as OnScrollChangeListener)
        impActiveView.setActivity(requireActivity())
        // The IMP active card appears once its banner data loads.
        impActiveView.mLoadImpBannerDataCallback = {
            impActiveView.visibility = View.VISIBLE
        }
        impActiveView.onCreate()

        // each view's ad request (its ad position) is a BannerImpEvent
        impView.getLoadRightBottomImpCallBack = PhotographEffectHandler(this, 1) as (String) -> Unit
        impView.setActivity(requireActivity())

        bottomImpView.getLoadRightBottomImpCallBack = androidx.room.LambdaDispatcher(this, 8) as (String) -> Unit
        bottomImpView.setActivity(requireActivity())
        // Of the two ad views, only the bottom one gets scroll events.
        scrollChangeListeners.add(bottomImpView as OnScrollChangeListener)
    }

    private fun initInterestView() {
        scrollChangeListeners.add(interestView as OnScrollChangeListener)
        // The interest card appears once its data arrives.
        interestView?.getInterestCallBack = {
            interestView?.visibility = View.VISIBLE
        }
        interestView?.onCreate(requireActivity())
    }

    private fun initRealTimeExecView() {
        scrollChangeListeners.add(syncExecView as OnScrollChangeListener)
        // The sync card appears when its info callback fires; the arguments are ignored.
        syncExecView?.getSyncExerciseInfoCallBack = { _, _, _, _, _ ->
            syncExecView?.visibility = View.VISIBLE
        }
        // A grade change reloads every grade-dependent card, not only the sync exercise card; the sync exercise card's
        // grade panel is asked for with the view's grade, semester, books and source.
        syncExecView?.getGradeInfoCallBack = { grade, semester, ywBook, mathBook, source, englishBook ->
            viewModel.handleEvent(PhotographViewModel.PhotographEvent.SyncAllExerciserEvent(grade, semester, ywBook, mathBook, source, englishBook))
            interestView?.refresh(null)
            impView.loadImpData()
            bottomImpView.loadImpData()
        }
        syncExecView?.setActivity(requireActivity())
        syncExecView?.setHandlePhotograph(PhotographSyncExecAdapter(this))
        syncExecView?.onCreate()
    }

    private fun initVipAndSpecialActView() {
        scrollChangeListeners.add(vipView as OnScrollChangeListener)
        scrollChangeListeners.add(specialActView as OnScrollChangeListener)
        // The special activity view follows this fragment's lifecycle events.
        lifecycle.addObserver(specialActView)
    }

    private fun initSubscribeUI() {
        // Any state emission makes the special activity card visible, including after onResume has
        // hidden it.
        viewModel.state.collectWithLifecycleScope(lifecycleScope, lifecycle) {
            specialActView.visibility = View.VISIBLE
        }
        // each part of the state goes to its view while the page is started
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (viewModel.state as Flow<Any>).flowOnLifecycle(lifecycle, Lifecycle.State.STARTED, PhotographFlowCollector(this@PhotographNewFragment))
        }
    }

    private fun setUpCameraGuide() {
        // The camera guide shows once, when the camera first reports ready (CameraGuideObserver).
        EventBusProvider.getEvent(Boolean::class.java, "PHOTOGRAPH_USER_GUIDE")
            ?.bindFragment(this, CameraGuideObserver(this))
    }

    /** The screen changed (size, fold): the top block is padded again below the status bar and title bar. */
    fun onScreenConfigChanged() {
        // Returns when the view is already gone.
        val root = view ?: return
        val topContainer = root.bind<ConstraintLayout>(R.id.top_container_layout)
        // Same formula as initViews: 48dp plus the current status bar height.
        val topPadding = DensityUtils.dp2px(AppContext.application, 48) + StatusBarUtils.getStatusBarHeight(requireActivity())
        topContainer.setPadding(topContainer.paddingLeft, topPadding, topContainer.paddingRight, topContainer.paddingBottom)
    }

    internal fun openCamera() {
        // Logs the camera page show and launches the camera only while attached to an activity.
        activity?.let {
            EventLogUtils.logParams("CAMERA_PAGE_SHOW", "isNew", "1")
            CameraSdkLauncher.launchCorrectCamera(it, null, true)
        }
    }

    /**
     * Cards registered in scrollChangeListeners get every scroll position of the page.
     */
    interface OnScrollChangeListener {
        fun onScrollChange(scrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call takes a preloaded view or inflates one; later calls return the same view.
        if (fragmentView == null) {
            fragmentView = activity?.let { ViewPreloader.takePreloadedView(it, layoutId) }
                    ?: inflater.inflate(layoutId, container, false)
        }
        // A reused view may still have its old parent, and Android's ViewGroup.addView throws when
        // a child already has a parent.
        GuideViewHelper.detachFromParent(fragmentView)
        return fragmentView
    }

    override fun onDestroy() {
        // The sync card is torn down with the fragment, not with its view.
        super.onDestroy()
        (syncExecView)?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag makes the next resume log the exposure again.
        isBanBanGuanJiaExposed = false
        bannerView.onPause()
        impActiveView.onPause()
        correctView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Logs the page show with the user's grade and the fixed AB group values.
        EventLogUtils.logParams("PHOTOGRAPH_NEW_PAGE_SHOW", "gradeId", UserUtil.getGrade().toString(), "abTestId", "front_page_android", "abGroup", "front_page_android_0")

        titleBarView.refresh(null, isCorrectSearchHide)
        (subjectsView)?.refresh(null, false)
        updateTeacherEntry()

        // With the special-active flag off, the banner, IMP active and special activity cards hide
        // and the ViewModel is asked for banner data; a state emission shows the special activity
        // card again.
        if ((activity != null) && !showBannerSpecialActive) {
            bannerView.visibility = View.GONE
            impActiveView.visibility = View.GONE
            specialActView.visibility = View.GONE
            viewModel.handleEvent(PhotographViewModel.PhotographEvent.BannerAndSpecialEvent)
        }
        // Both views refresh on every resume, whatever the branch above did.
        bannerView.refresh(showBannerSpecialActive)
        impActiveView.refresh(showBannerSpecialActive)
        (syncExecView)?.refresh(null, true)
        (interestView)?.refresh(null)
        impView.loadImpData()
        bottomImpView.loadImpData()
        // The fragment is marked started and the render timing from logPhotographViewStart is
        // reported.
        PerfMonitor.photoFragmentStarted = true
        PerfMonitor.reportPhotoRender()
        bannerView.onResume()
        impActiveView.onResume()
        // correctView is resumed only when initCorrectView could have created it.
        if (!isCorrectSearchHide) {
            correctView.onResume()
        }
    }
}

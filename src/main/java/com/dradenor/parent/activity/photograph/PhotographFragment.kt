/*
 * Builds the home tab for photo solving. The root view is taken from a pre-inflated cache or
 * inflated once, then kept and reused, and initViews wires the click and banner listeners, sizes
 * the views from the screen, and posts the animation start and the banner load. Banner data comes
 * back through a processor callback into mBannerData, which the adapter and the page listeners
 * share. onResume restarts auto-scroll and animations, refreshes the avatar, requests the
 * newer-task entrance and reports layout readiness; onPause stops them and onDestroy releases the
 * drawables. Camera taps pass through startCameraActivity, which may show a one-time location
 * dialog before entryCameraActivity.
 */
package com.dradenor.parent.activity.photograph

import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.c
import com.baidu.homework.common.skin.base.BaseSkinActivity
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.n
import com.baidu.homework.common.utils.StatusBarUtil
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.adx.PhtographBannerAdProcessor
import com.dradenor.parent.activity.adx.PhtographBannerAdProcessor.PhotographBannerData
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.composition.ChineseEnglishCompositionActivity
import com.dradenor.parent.activity.index.HMSLaunch
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.record.SearchRecordListActivity
import com.dradenor.parent.activity.share.RecommendFriendsActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.wrong.FuseWrongActivity
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.base.AsyncViewLoader
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.stat.statLog
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.NetImgUtil
import com.dradenor.parent.utils.PerformanceUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.widget.BannerPagerView
import com.dradenor.parent.widget.CommonGuideView
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.PhotoLottieAnimationView
import com.dradenor.parent.widget.RoundImageView
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.parent.widget.autoscrollviewpager.AutoScrollViewPager
import com.dradenor.permission.PermissionCheck

/**
 * 首页-拍照解题频道
 */
class PhotographFragment : BaseFragment(), View.OnClickListener,
    IndexActivity.TabReselectListener {
    /**
     * Non-null only while the single guide is attached. dispatchTouchEvent uses it to decide
     * whether an outside touch should dismiss the guide, and showSingleGuide(false) detaches it
     * and sets it to null.
     */
    internal var mSingleGuideView: CommonGuideView? = null

    private val mAvatarView by id<NoDecorAvatarView>(R.id.home_user_avatar)
    private val mCorrectRecord by id<TextView>(R.id.home_correct_record)
    internal val mRecommend by id<ImageView>(R.id.home_recommend)
    internal val mNewerTaskEntrance by id<RecyclingImageView>(R.id.home_newer_task_entrance)

    /**
     * 拍照按钮及动画
     **/
    private val mWaveView by id<SecureLottieAnimationView>(R.id.photo_correct_wave_view)
    /**
     * The camera button is given a static camera image when the guide is showing, or when its own
     * animation fails to load or throws during setup.
     */
    private val mCameraEntrance by id<PhotoLottieAnimationView>(R.id.photo_correct)
    private val mPhotoGuide by id<SecureLottieAnimationView>(R.id.photo_correct_guide)

    /**
     * 横幅
     **/
    internal val mBannerBg by id<RoundImageView>(R.id.photograph_banner_bg)
    internal val mBannerPager by id<BannerPagerView>(R.id.photograph_banner_pager)
    /**
     * Created in initListener over mBannerData, so the adapter reads the same list that the banner
     * callback fills.
     */
    internal var mBannerAdapter: PhotographBannerAdapter? = null

    /**
     * 搜索框
     **/
    internal val mSearchTv by id<SecureTextView>(R.id.photograph_search)
    private val mWrongBookTv by id<SecureTextView>(R.id.photograph_wrong_book)

    private val mCompositionTv by id<SecureTextView>(R.id.photograph_composition)
    private val mDictationTv by id<SecureTextView>(R.id.photograph_dictation)
    private val mReciteTv by id<SecureTextView>(R.id.photograph_recite)

    /**
     * 拍照解题时，是否申请过定位，只申请一次.
     */
    private var mGetLocationPermission = true
    /**
     * 用户装完第一次点击拍照解题，不需要申请定位
     */
    private var mNewEnterFlag = false

    /**
     * Holds the current banner loader. getBannerInfo cancels the old one and replaces it, so at
     * most one processor is held at a time.
     */
    private var bannerMisAndAdx: PhtographBannerAdProcessor? = null

    /**
     * Items shown by the banner pager. Every page callback checks its position against this list's
     * size before indexing.
     */
    internal val mBannerData: MutableList<PhotographBannerData> = ArrayList()
    /**
     * Positions already logged with PHOTOGRAPH_BANNER_SHOW. A position is added only when its item
     * has params.
     */
    val mBannerStatList: MutableList<Int> = ArrayList()
    /**
     * Positions whose ADX show ping was already sent. This list is filled even when params is
     * null; for example, position 2 with no params enters this list but not mBannerStatList.
     */
    val mBannerShowList: MutableList<Int> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.photograph_fragment_layout
    }

    /**
     * Returns the same root view on every call. On the first call it tries a cached view when the
     * host is a BaseSkinActivity, otherwise inflates one, and runs initViews only then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            val baseActivity = activity
            if (baseActivity is BaseSkinActivity) {
                mRootView = AsyncViewLoader.takeCacheView(baseActivity, layoutResId)
            }
            if (mRootView == null) {
                mRootView = inflater.inflate(layoutResId, container, false)
            }
            initViews()
        }
        // Detaches the kept root from its previous parent, because a view can have only one parent
        // when the container asks for it again.
        ViewUtils.removeFromParent(mRootView)
        return mRootView
    }

    /**
     * Returns early with no host activity, which leaves the listeners and the adapter unset.
     */
    override fun initViews() {
        activity ?: return

        // 启动首页拍照Tab tab→activity→onCreateView→initViews→onResume
        initPhotoPerf()

        // Adds the status bar height as top padding and keeps the other three paddings, so the
        // content starts below the status bar.
        rootView().findViewById<View>(R.id.home_container).apply {
            val statusbarH = StatusBarUtil.getStatusBarHeight(activity)
            val paddingLeft = this.paddingLeft
            val paddingRight = this.paddingRight
            val paddingBottom = this.paddingBottom
            this.setPadding(paddingLeft, statusbarH, paddingRight, paddingBottom)
        }

        mCameraEntrance.setBackgroundResource(R.drawable.camera_entrance_bg_selector)
        (rootView().findViewById<View>(R.id.home_top_bg_iv) as ImageView)
            .setBackgroundResource(R.drawable.home_top_bg_icon)
        mRecommend.setImageResource(R.drawable.home_recommend_icon)

        // With HMS support this slot is relabelled as a class entry. onClick checks the same flag
        // to pick the target page.
        if (HMSLaunch.supportHMS) {
            log("HOME_EXCELLENT_CLASS_SHOW")
            mWrongBookTv.text = "精品班课"
            mWrongBookTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_quality_class_icon, 0, 0)
        } else {
            mWrongBookTv.text = "错题本"
            mWrongBookTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_wrong_book_icon, 0, 0)
        }
        mSearchTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_search_icon, 0, 0)
        mCompositionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_composition_icon, 0, 0)
        mDictationTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_dictation_icon, 0, 0)
        mReciteTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photograph_recite_icon, 0, 0)
        // Listeners and sizes are set at once, while the animations and the banner request are
        // posted to the root view's queue and so run after this initialization pass.
        initListener()
        onScreenSize()
        rootView().post {
            // When n.e(SHOW_PHOTO_CORRECT_GUIDE) returns false, the guide animation plays and the
            // camera shows a static image. Otherwise the guide is hidden and the camera animation
            // plays. The wave animation and the banner load run in both cases.
            if (!n.e(CommonPreference.SHOW_PHOTO_CORRECT_GUIDE)) {
                mPhotoGuide.visibility = View.VISIBLE
                showPhotoGuide()
                mCameraEntrance.setImageResource(R.drawable.camera_entrance_bg_camera)
            } else {
                mPhotoGuide.visibility = View.GONE
                startCameraAnim()
            }
            startWaveAnim()
            getBannerInfo()
        }
        // 首次进入时跳过定位申请，并清除标记
        if (n.e(CommonPreference.IS_NO_REQUEST_LOCATION)) {
            // The flag makes the next camera tap skip the location dialog, and entryCameraActivity
            // clears it after use. The n.a call is passed false for the same key.
            mNewEnterFlag = true
            n.a(CommonPreference.IS_NO_REQUEST_LOCATION, false)
        }
    }

    // 拉取新人任务入口信息
    private fun requestNewerTask() {
        // Requires a host activity. The input is built with "1", and results go to two closures,
        // the first of which is given this fragment.
        if (activity == null) return
        val baseActivity = activity

        val userInput = ParentActivityActentrance.Input.buildInput("1")
        c.a(baseActivity, userInput, PhotographFragmentRequestNewerTaskClosure(this), PhotographFragmentRequestNewerTaskClosure2())
    }

    // 初始化拍照解题性能埋点相关数据
    private fun initPhotoPerf() {
        // Resets the start time and every readiness flag, so each pass through initViews begins a
        // fresh measurement. onResume later sets photoLayoutFlag and asks PerformanceUtil whether
        // to post.
        PerformanceUtil.photoStartTimestamp = System.currentTimeMillis()
        PerformanceUtil.photoLayoutFlag = false
        PerformanceUtil.photoExerciseDataFlag = false
        PerformanceUtil.photoBannerDataFlag = false
        PerformanceUtil.photoPerfPostFlag = false
    }

    /**
     * Every tappable entry is routed to this fragment's onClick, which dispatches on view id.
     */
    private fun initListener() {
        mAvatarView.setOnClickListener(this)
        mCorrectRecord.setOnClickListener(this)
        mCameraEntrance.setOnClickListener(this)
        mRecommend.setOnClickListener(this)
        mSearchTv.setOnClickListener(this)
        mWrongBookTv.setOnClickListener(this)
        mCompositionTv.setOnClickListener(this)
        mDictationTv.setOnClickListener(this)
        mReciteTv.setOnClickListener(this)

        mBannerPager.setIndicatorMarginRight(ScreenMetrics.a(24))
        mBannerPager.setIndicatorStyle(2)
        // Pages advance every AUTO_SCROLL_MILLIS, which is 3000 ms. onResume starts the
        // auto-scroll and onPause stops it.
        mBannerPager.pager.interval = AUTO_SCROLL_MILLIS
        // initViews returns earlier when there is no activity, so on this path the non-null
        // assertion holds.
        mBannerAdapter = PhotographBannerAdapter(activity!!, mBannerData)
        mBannerAdapter?.setMBannerBg(mBannerBg)
        mBannerPager.setPagerAdapter(mBannerAdapter!!)
        // Taps at an out-of-range position, or with no activity, are ignored. ADX items ping their
        // third-party click URL and open according to opentype. Any item with params is also
        // logged.
        mBannerPager.pager?.setOnPageClickListener(object : AutoScrollViewPager.OnPageClickListener {
            override fun onPageClick(pager: AutoScrollViewPager, position: Int) {
                val size = mBannerData.size
                // 无效广告位不处理
                if (position < 0 || size <= position || activity == null) return
                val bannerData = mBannerData[position]
                // 下发广告
                val itemInfo = bannerData.itemInfo
                if (itemInfo is AdxAdExchange.ListItem) {
                    // ADX
                    AdxUtils.sendPing(itemInfo.thirdclickurl)
                    log("ADX_PHOTOGRAPH_BANNER_CLICK", "position", (position + 1).toString())

                    // opentype 8 tries an in-app intent for adurl and falls back to the web page.
                    // opentype 2 opens the external browser. Any other value opens the web page.
                    // The web page gets params.mergedUrl when present.
                    when (itemInfo.opentype) {
                        8 -> {
                            val intent = IntentHelper.getZYBIntent(activity, itemInfo.adurl)
                            if (intent != null) {
                                activity!!.startActivity(intent)
                            } else {
                                activity!!.startActivity(ZybWebActivity.createIntent(activity, getBannerParamUrl(itemInfo.adurl, bannerData)))
                            }
                        }
                        2 -> {
                            IntentUtils.openUrlInBrowser(activity, itemInfo.adurl)
                        }
                        else -> {
                            activity!!.startActivity(ZybWebActivity.createIntent(activity, getBannerParamUrl(itemInfo.adurl, bannerData)))
                        }
                    }
                }
                // 日志
                val params = bannerData.params
                // This click log runs for ADX and non-ADX items alike and uses the 0-based pos.
                // The ADX log above uses position + 1.
                if (params != null) {
                    statLog(
                        "PHOTOGRAPH_BANNER_CLICK",
                        params.lastFrom,
                        "pos", position.toString(),
                        "flowPond", params.flowPond,
                        "isAd", if (bannerData.isAd) "1" else "0"
                    )
                }
            }
        })
        // Each page selection reports a show event, and statBannerShow drops repeats by position.
        mBannerPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                statBannerShow(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        log("HOME_FUSE_SEARCH_SHOW")
    }

    /**
     * With true, it waits for the next pre-draw of the search entry (when that entry is not GONE),
     * so the guide is built once the entry has measured bounds. With false, it detaches and drops
     * any existing guide.
     */
    private fun showSingleGuide(show: Boolean) {
        if (show) {
            if (mSearchTv != null && mSearchTv.visibility != View.GONE) {
                val mView: View = mSearchTv
                val observer = mView.viewTreeObserver
                observer.addOnPreDrawListener(PhotographFragmentShowSingleGuideInlinedLetLambda1(mView, observer, this))
            }
        } else {
            if (mSingleGuideView != null) {
                ViewUtils.removeFromParent(mSingleGuideView)
            }
            mSingleGuideView = null
        }
    }

    /**
     * Loads the camera animation asynchronously; repeatCount 0 plays it once. A null composition,
     * or any exception during setup, leaves the static camera image instead.
     */
    private fun startCameraAnim() {
        mCameraEntrance.loadCompositionFromAsset("anim/home/camera/data.json") { composition ->
            try {
                if (composition != null) {
                    mCameraEntrance.useHardwareAcceleration(true)
                    mCameraEntrance.repeatCount = 0
                    mCameraEntrance.composition = composition
                    mCameraEntrance.imageAssetsFolder = "anim/home/camera/images"
                    if (!mCameraEntrance.isAnimating) {
                        mCameraEntrance.playAnimation()
                    }
                } else {
                    mCameraEntrance.setImageResource(R.drawable.camera_entrance_bg_camera)
                }
            } catch (t: Throwable) {
                mCameraEntrance.setImageResource(R.drawable.camera_entrance_bg_camera)
            }
        }
    }

    /**
     * Uses the same loading pattern as the camera, but repeatCount -1 loops without end, and a
     * failure leaves the view without an image.
     */
    private fun startWaveAnim() {
        mWaveView.loadCompositionFromAsset("anim/home/wave/data.json") { composition ->
            try {
                if (composition != null) {
                    mWaveView.useHardwareAcceleration(true)
                    mWaveView.repeatCount = -1
                    mWaveView.composition = composition
                    mWaveView.imageAssetsFolder = "anim/home/wave/images"
                    if (!mWaveView.isAnimating) {
                        mWaveView.playAnimation()
                    }
                }
            } catch (t: Throwable) { }
        }
    }

    /**
     * Loops the guide animation. It falls back to the static guide icon on a null composition or
     * an exception.
     */
    private fun showPhotoGuide() {
        mPhotoGuide.loadCompositionFromAsset("anim/home/guide/data.json") { composition ->
            try {
                if (composition != null) {
                    mPhotoGuide.useHardwareAcceleration(true)
                    mPhotoGuide.repeatCount = -1
                    mPhotoGuide.composition = composition
                    mPhotoGuide.imageAssetsFolder = "anim/home/guide/images"
                    if (!mPhotoGuide.isAnimating) {
                        mPhotoGuide.playAnimation()
                    }
                } else {
                    mPhotoGuide.setImageResource(R.drawable.photo_correct_guide_icon)
                }
            } catch (t: Throwable) {
                mPhotoGuide.setImageResource(R.drawable.photo_correct_guide_icon)
            }
        }
    }

    /**
     * Returns params.mergedUrl when both params and mergedUrl are non-null, otherwise adUrl.
     * Example: adUrl A with mergedUrl M gives M; A with null params gives A.
     */
    private fun getBannerParamUrl(adUrl: String, bannerData: PhotographBannerData): String {
        var url: String = adUrl
        val params = bannerData.params
        if (params != null) {
            val mergedUrl = params.mergedUrl
            if (mergedUrl != null) {
                url = mergedUrl
            }
        }
        return url
    }

    /**
     * Skips out-of-range positions and a missing activity. The stat log is sent once per position
     * and only for items with params, while the ADX show ping is sent once per position
     * regardless, and itemInfo?.rdposturl may be null. Example: selecting page 1 twice logs once,
     * with pos "1" and position "2".
     */
    internal fun statBannerShow(position: Int) {
        activity ?: return
        val size = mBannerData.size
        if (position < 0 || size <= position) {
            return
        }
        val bannerData: PhotographBannerData = mBannerData[position]
        val params = bannerData.params
        // 日志
        if (!mBannerStatList.contains(position) && params != null) {
            mBannerStatList.add(position)
            statLog(
                "PHOTOGRAPH_BANNER_SHOW",
                params.lastFrom,
                "pos", position.toString(),
                "flowPond", params.flowPond,
                "isAd", if (bannerData.isAd) "1" else "0"
            )
        }

        if (!mBannerShowList.contains(position)) {
            mBannerShowList.add(position)

            // ADX 展示上报
            val itemInfo = bannerData.itemInfo
            AdxUtils.sendPing(itemInfo?.rdposturl)
            log("ADX_PHOTOGRAPH_BANNER_SHOW", "position", (position + 1).toString())
        }
    }

    /**
     * Stops only animations that are loaded and running, and rewinds each to frame 0, so onResume
     * replays the wave and the visible guide from the start.
     */
    private fun stopFuseAnim() {
        if (mCameraEntrance.composition != null && mCameraEntrance.isAnimating) {
            mCameraEntrance.cancelAnimation()
            mCameraEntrance.setFrame(0)
        }
        if (mWaveView.composition != null && mWaveView.isAnimating) {
            mWaveView.cancelAnimation()
            mWaveView.setFrame(0)
        }
        if (mPhotoGuide.composition != null && mPhotoGuide.isAnimating) {
            mPhotoGuide.cancelAnimation()
            mPhotoGuide.setFrame(0)
        }
    }

    /**
     * Called from onDestroy. It cancels all three animations and clears their drawables.
     */
    private fun releaseFuseAnim() {
        mCameraEntrance.cancelAnimation()
        mCameraEntrance.setImageDrawable(null)
        mWaveView.cancelAnimation()
        mWaveView.setImageDrawable(null)
        releaseGuideAnim()
    }

    private fun releaseGuideAnim() {
        mPhotoGuide?.cancelAnimation()
        mPhotoGuide?.setImageDrawable(null)
    }

    /**
     * Each size is the smaller of a height-based and a width-based scale, so the views fit in both
     * directions, and integer division truncates. Example at 1080×1920: 1920*250/640 = 750 and
     * 1080*250/360 = 750, so the camera and wave are 750 px; the guide is min(1080*87/360,
     * 1920*87/640) = 261 px.
     */
    private fun onScreenSize() {
        val wh = SafeScreenUtil.getScreenHeight() * 250 / 640
        val ww = SafeScreenUtil.getScreenWidth() * 250 / 360
        val size = if (wh < ww) wh else ww

        // These casts require each view's layout params to be ConstraintLayout.LayoutParams.
        var params = mCameraEntrance.layoutParams as ConstraintLayout.LayoutParams
        params.width = size
        params.height = size
        mCameraEntrance.layoutParams = params

        params = mWaveView.layoutParams as ConstraintLayout.LayoutParams
        params.width = size
        params.height = size
        mWaveView.layoutParams = params

        params = mRecommend.layoutParams as ConstraintLayout.LayoutParams
        // The top margins scale with screen height: 13/640 for the recommend icon and 4/640 for
        // the newer-task entrance, which gives 39 px and 12 px at a height of 1920.
        params.setMargins(0, SafeScreenUtil.getScreenHeight() * 13 / 640, 0, 0)
        mRecommend.layoutParams = params

        // 首页新人任务入口位置
        params = mNewerTaskEntrance.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, SafeScreenUtil.getScreenHeight() * 4 / 640, 0, 0)
        mNewerTaskEntrance.layoutParams = params

        params = mPhotoGuide.layoutParams as ConstraintLayout.LayoutParams
        val bh = SafeScreenUtil.getScreenWidth() * 87 / 360
        val bw = SafeScreenUtil.getScreenHeight() * 87 / 640
        val guideSize: Int = if (bh < bw) bh else bw
        params.width = guideSize
        params.height = guideSize
        mPhotoGuide.layoutParams = params
    }

    /**
     * Recomputes the sizes because screen width and height can change with the configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        onScreenSize()
    }

    /**
     * A null view maps to -1, which matches no branch.
     */
    override fun onClick(view: View?) {
        val viewId: Int = view?.id ?: -1
        when (viewId) {
            // 首页'个人信息'点击
            R.id.home_user_avatar -> {
                activity?:return
                val loginUtil = LoginUtils.getInstance()
                // Logged before the branch, so isLogin records the state at the moment of the tap.
                log("HOME_USER_INFO_CLICK", "isLogin", if (loginUtil.isLogin) "1" else "0")
                if (!loginUtil.isLogin) {
                    LoginUtils.getInstance().login(activity, "HOME_USER_INFO")
                } else {
                    startActivity(ZybWebActivity.createIntent(activity, LoginUtils.getUserProfile()))
                }
            }
            R.id.home_correct_record -> {
                activity?.let {
                    startActivity(SearchRecordListActivity.createCalreVanIntent(activity, 0))
                }
                log("HOME_FUSE_RECORD_CLICK")
            }
            // Goes through the location check in startCameraActivity with force set to false.
            R.id.photo_correct -> {
                startCameraActivity(false)
                log("HOME_FUSE_SEARCH_CLICK")
            }
            R.id.photograph_search -> {
                activity?.let {
                    try {
                        // The search entry inflates a camera preview and hands it to
                        // FuseCameraActivity without the location check. Inflation or cast
                        // failures are swallowed.
                        val view = activity!!.layoutInflater.inflate(R.layout.common_camera_preview, null) as CameraPreview
                        FuseCameraActivity.loadCameraPreview(PhotographFragmentOnClickClosure(this, view))
                    } catch (ignored: java.lang.Exception) { }
                }
                log("INDEX_PHOTO_SEARCH_CLICK")
            }
            R.id.photograph_wrong_book -> {
                activity?.let {
                    if (HMSLaunch.supportHMS) {
                        // With HMS support, the page is chosen by UserUtil.userGradeRange 1, 2 or
                        // 3. Any other value gives an empty string, so nothing opens, but the
                        // click is still logged.
                        val url = when (UserUtil.userGradeRange) {
                            1 -> "https://www.parent-app.example/fengniao/act/display?actId=6661509404610789376&groupId=0&enforceWK=1"
                            2 -> "https://www.parent-app.example/fengniao/act/display?actId=6664143302192791552&groupId=0&enforceWK=1"
                            3 -> "https://www.parent-app.example/fengniao/act/display?actId=6664780384124796928&groupId=0&enforceWK=1"
                            else -> ""
                        }
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(ZybWebActivity.createIntent(activity, url))
                        }
                        log("HOME_EXCELLENT_CLASS_CLICK")
                    } else {
                        log("FUSE_WRONG_ENTER_CLICK", "from", "1")
                        startActivity(FuseWrongActivity.createIntent(activity))
                    }
                }
            }
            R.id.photograph_composition -> {
                activity?.let {
                    val context = activity
                    val intent = ChineseEnglishCompositionActivity.createIntent(context, 0)
                    startActivity(intent)
                }
                log("INDEX_COMPOSITION_CLICK")
            }
            // Switches the host to practice only when the host is an IndexActivity; otherwise only
            // the log is sent.
            R.id.photograph_dictation -> {
                activity?.let {
                    val homeActivity = it as? IndexActivity
                    homeActivity?.switchToPractice(1, 1)
                }
                log("INDEX_DICTATION_CLICK")
            }
            R.id.photograph_recite -> {
                activity?.let {
                    val homeActivity = it as? IndexActivity
                    homeActivity?.switchToPractice(1, 1)
                }
                log("INDEX_RECITE_CLICK")
            }
            R.id.home_recommend -> {
                activity?.let {
                    // The recommend page opens with a custom enter animation and no exit
                    // animation.
                    startActivity(RecommendFriendsActivity.createIntent(activity, 6));
                    activity!!.overridePendingTransition(R.anim.progressive_activity_in, 0);
                }
                log("KS_N5_3_2")
            }
        }
    }

    /**
     * Opens the camera directly for a first entry or when forced. It also opens it directly when
     * location permission is already granted or the dialog was already used. Otherwise it marks
     * the dialog as used and builds one through getDialogUtil(), whose closure is given this
     * fragment. If building the dialog throws, the camera opens anyway.
     */
    private fun startCameraActivity(force: Boolean) {
        activity ?: return

        // 新用户第一次使用定位，不展示提示框，直接进拍照;老用户使用定位，弹出提示框
        if (mNewEnterFlag || force) {
            entryCameraActivity()
        } else if (PermissionCheck.hasPermissions(activity, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION") || !mGetLocationPermission) {
            entryCameraActivity()
        } else {
            mGetLocationPermission = false
            try {
                getDialogUtil().b(activity).d("请开启地理位置权限，为您优先匹配本地区题库")
                    .b("取消")
                    .c("确认")
                    .a("温馨提示")
                    .a(PhotographFragmentStartCameraActivityClosure(this)).a();
            } catch (e: Exception) {
                entryCameraActivity()
            }
        }
    }

    /**
     * Logs the camera page show and clears mNewEnterFlag, so only the first entry skips the
     * dialog. It then passes a newly inflated preview to FuseCameraActivity; inflation errors are
     * swallowed.
     */
    fun entryCameraActivity() {
        activity?.let {
            log("CAMERA_PAGE_SHOW", "isNew", "1")
            mNewEnterFlag = false
            try {
                val cameraPreview = activity!!.layoutInflater.inflate(R.layout.common_camera_preview, null) as CameraPreview
                FuseCameraActivity.loadCameraPreview(PhotographFragmentEntryCameraActivityClosure(this, cameraPreview))
            } catch (ignored: java.lang.Exception) { }
        }
    }

    override fun onResume() {
        super.onResume()

        log("KS_N5_0_1")

        refreshUserInfo()
        if (mBannerPager != null && mBannerPager.pager != null) {
            mBannerPager.pager.startAutoScroll()
        }

        if (mWaveView.composition != null && !mWaveView.isAnimating) {
            mWaveView.playAnimation()
        }
        // When n.e(SHOW_PHOTO_CORRECT_GUIDE) returns true the guide is hidden, so below its
        // animation resumes only while it stays visible.
        if (n.e(CommonPreference.SHOW_PHOTO_CORRECT_GUIDE)) {
            mPhotoGuide.visibility = View.GONE
        }
        if (mPhotoGuide.visibility == View.VISIBLE) {
            if (mPhotoGuide.composition != null && !mPhotoGuide.isAnimating) {
                mPhotoGuide.playAnimation()
            }
        }
        // NEED_SHOW_SINGLE_GUIDE is a one-shot flag. The first resume that sees it shows the guide
        // and resets it, and every other resume removes any guide that is showing.
        if (NEED_SHOW_SINGLE_GUIDE) {
            showSingleGuide(true)
            NEED_SHOW_SINGLE_GUIDE = false
        } else {
            showSingleGuide(false)
        }

        requestNewerTask()

        // 首页拍照布局展示完成
        PerformanceUtil.photoLayoutFlag = true
        // Layout is marked complete on every resume, and PerformanceUtil decides whether all the
        // flags allow posting.
        PerformanceUtil.judgeAndPostPhotoPerfData()

        mBannerAdapter?.onResume()
    }

    /**
     * Undoes onResume's playback: it pauses the animations, the auto-scroll and the adapter.
     */
    override fun onPause() {
        super.onPause()
        stopFuseAnim()
        if (mBannerPager != null && mBannerPager.pager != null) {
            mBannerPager.pager.stopAutoScroll()
        }
        mBannerAdapter?.onPause()
    }

    /**
     * Needs both the activity and the root view. A logged-out user gets the default head image.
     */
    fun refreshUserInfo() {
        activity ?: return
        rootView()?:return

        val loginUtil = LoginUtils.getInstance()
        if (loginUtil.isLogin) {
            refreshUserInfo(loginUtil.user)
        } else {
            refreshUserInfo(null)
        }
    }

    private fun refreshUserInfo(user: UserInfo.User?) {
        if (user == null) {
            mAvatarView.setImageResource(R.drawable.ic_def_head_ash)
        } else {
            // When anticheat is present with avatarStatus 1, the anticheat avatar is shown instead
            // of user.avatar. Both go through NetImgUtil.getSmallPic together with the user's sex.
            if (user.anticheat != null && user.anticheat.avatarStatus == 1) {
                val anticheat = user.anticheat
                mAvatarView.bind(NetImgUtil.getSmallPic(anticheat?.avatar), user.sex)
            } else {
                mAvatarView.bind(NetImgUtil.getSmallPic(user.avatar), user.sex)
            }
        }
    }

    /**
     * A public reload that only fetches the banners again, guarded on the activity and the root
     * view.
     */
    fun loadAllData() {
        activity ?: return
        rootView() ?: return

        getBannerInfo()
    }

    /**
     * Cancels any earlier processor before creating a new one, so at most one is kept, and results
     * reach PhotographFragmentGetBannerInfoClosure with this fragment.
     */
    private fun getBannerInfo() {
        activity ?: return

        bannerMisAndAdx?.cancel()
        bannerMisAndAdx = null
        bannerMisAndAdx = PhtographBannerAdProcessor(activity!!, PhotographFragmentGetBannerInfoClosure(this))
        bannerMisAndAdx?.loadBannerData()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseFuseAnim()
    }

    /**
     * Returns true, consuming the touch and dismissing the guide, when a guide is shown and the
     * point lies outside the stored search-entry bounds. Touches inside those bounds, or with no
     * guide shown, return false.
     */
    fun dispatchTouchEvent(x: Float, y: Float): Boolean {
        if (mSingleGuideView != null && (x < mSearchTvLeft || x > mSearchTvRight || y < mSearchTvTop || y > mSearchTvBottom)) {
            showSingleGuide(false)
            return true
        }
        return false
    }

    /**
     * Bounds of the search entry that dispatchTouchEvent compares against. All four start at 0.
     */
    internal var mSearchTvLeft = 0f
    internal var mSearchTvRight = 0f
    internal var mSearchTvTop = 0f
    internal var mSearchTvBottom = 0f

    override fun onTabUnselected() {

    }

    override fun onTabReselected() {

    }

    /**
     * Static values shared by every instance. NEED_SHOW_SINGLE_GUIDE is read and reset in
     * onResume.
     */
    companion object {
        @JvmStatic
        var NEED_REFRESH = false
        const val RN = 3
        /**
         * The banner pages advance every 3 seconds.
         */
        private const val AUTO_SCROLL_MILLIS = 3 * 1000
        @JvmStatic
        var NEED_SHOW_SINGLE_GUIDE = false
    }
}

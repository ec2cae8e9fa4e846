/*
 * Hosts a full-screen camera screen that has a horizontal mode picker above a photo fragment,
 * which does the capture. The companion's createIntent packs the launch extras, and initData reads
 * them back into modeId, inputFrom, hideModeSwitch, searchType, homeWorkId and autoCorrect.
 * onCreate then restores saved state, sets up the views, binds clicks and adds or reattaches the
 * fragment, in that order, because each later step reads fields the earlier ones set. Horizontal
 * swipes caught in dispatchTouchEvent become picker moves, and picker selections reach
 * onItemSelected, which pushes the new mode into the fragment's camera preview.
 */
package com.dradenor.parent.activity.camera

import com.meituan.robust.ChangeQuickRedirect

import access.logs.AccessLogs
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContextHolder
import ui.back.BackPressHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraViewCache
import com.dradenor.parent.activity.camera.widget.RotateAnimImageView
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.widget.HorizontalScrollPickView
import app.prefs.PreferenceHelper
import app.net.errors.StatsLogger.logEvent
import utils.DensityUtils

class FuseCameraActivity : BaseActivity(), View.OnClickListener,
        HorizontalScrollPickView.OnItemSelectedListener<FuseCameraActivity.ModeItem2> {

    companion object LAUNCHER {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Opens the camera ahead of time through the pre-opener. It reuses a cached CameraPreview
         * when the cache holds one and otherwise inflates a fresh one from the application
         * context. Any exception from inflating or opening is caught here, so nothing is thrown
         * back to the caller.
         */
        fun startCamera(
                activity: Activity,
                modeId: Int = 1,
                inputFrom: Int = 0,
                hideModeSwitch: Boolean = false,
                searchType: Int,
                homeWorkId: String,
                autoCorrect: Boolean = true,
                reserved: Boolean = false,
                onReady: (() -> Unit)? = null
        ) {
            try {
                val cameraCache = CameraViewCache.getInstance().view
                // The safe cast yields null when the cache is empty or holds some other view type,
                // which sends control into the inflate branch.
                var cameraPreview: CameraPreview? = cameraCache as? CameraPreview
                if (cameraPreview == null) {
                    val view = LayoutInflater.from(activity.applicationContext).inflate(R.layout.native_camera_layout, null)
                    // This is a hard cast, so the root of native_camera_layout must be a
                    // CameraPreview; otherwise the ClassCastException ends up in the catch below.
                    cameraPreview = view as CameraPreview
                }
                CameraPreOpener.getInstance().openCamera(CameraOpenCallback(cameraPreview, activity, homeWorkId, autoCorrect, onReady))
            } catch (e: Exception) {
            }
        }

        /**
         * The camera-opening step of startCamera on its own: the pre-opener opens the camera and
         * hands its result to the caller, which fills in its own preview.
         */
        @JvmStatic
        fun loadCameraPreview(callback: com.baidu.homework.base.ResultCallback<CameraPreOpener.CameraOpenResult>) {
            // Wraps the caller's callback and forwards the open result to it unchanged, null
            // included.
            CameraPreOpener.getInstance().openCamera(object : common.ResultCallback<CameraPreOpener.CameraOpenResult> {
                override fun callback(result: CameraPreOpener.CameraOpenResult?) {
                    callback.callback(result)
                }
            })
        }

        fun createIntent(
                context: Context,
                modeId: Int = 1,
                inputFrom: Int = 0,
                hideModeSwitch: Boolean = false
        ): Intent {
            // The short form passes searchType 0 and an empty homeWorkId, and leaves autoCorrect
            // at its default of true.
            return createIntent(context, modeId, inputFrom, hideModeSwitch, 0, "")
        }

        fun createIntent(
                context: Context,
                modeId: Int = 1,
                inputFrom: Int = 0,
                hideModeSwitch: Boolean = false,
                searchType: Int,
                homeWorkId: String,
                autoCorrect: Boolean = true
        ): Intent {
            // These extra keys must match the ones initData reads; when an extra is missing,
            // initData falls back to mode 1, from 0, no hiding, type 0, "" and true.
            val intent = Intent(context, FuseCameraActivity::class.java)
                    .putExtra("INPUT_MODE_ID", modeId)
                    .putExtra("INPUT_FROM", inputFrom)
                    .putExtra("INPUT_HIDE_MODE_SWITCH", hideModeSwitch)
                    .apply {
                       // CLEAR_TOP together with SINGLE_TOP means that if this activity is already
                       // in the task, the activities above it are cleared and the existing
                       // instance gets the intent through onNewIntent instead of being created
                       // again.
                       addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                       putExtra("INPUT_SEARCH_TYPE", searchType)
                       putExtra("INPUT_HOME_WORK_ID", homeWorkId)
                       putExtra("INPUT_AUTOCORRECT", autoCorrect)
                    }

            return intent
        }
    }

    /**
     * One picker entry: title is what the picker shows, and modeId is what onItemSelected compares
     * against the current mode and passes to the preview.
     */
    class ModeItem2 {
        var title: String = ""
        var modeId: Int = 0
    }

    inner class ModeListener

    /**
     * initScrollPickView fills this list with two entries, and a list position equals a picker
     * index, so mLight in onItemSelected indexes it directly.
     */
    private val modeItems = ArrayList<ModeItem2>(3)
    /** modeId 到 index的映射 */
    val modeIdToIndex = mapOf(Pair(1, 1), Pair(0, 0), Pair(2, 2))
    /**
     * Set from the intent, replaced by saved state when there is any, and changed by
     * onItemSelected; a value of 2 makes getDiyView show the search entry.
     */
    var modeId: Int = 1

    /**
     * These view fields come from the lazyFindActivityView delegate, and they are first read in
     * initView, which runs after setContentView.
     */
    private val rotateImageView by lazyFindActivityView<RotateAnimImageView>(R.id.iv_close)
    /**
     * Renaming the JVM getters keeps them from clashing with the explicit getScrollPickView(),
     * getGuideImageView(), getRootLayout() and getSearchView() functions below, which would
     * otherwise have the same JVM signature.
     */
    @get:JvmName("scrollPickViewProperty")
    private val scrollPickView by lazyFindActivityView<HorizontalScrollPickView>(R.id.shvscrollPickView)
    @get:JvmName("guideImageViewProperty")
    private val guideImageView by lazyFindActivityView<ImageView>(R.id.iv_tip)
    @get:JvmName("rootLayoutProperty")
    private val rootLayout by lazyFindActivityView<ConstraintLayout>(R.id.rootLayout)
    private val previewHost by lazyFindActivityView<View>(R.id.main_layout)
    @get:JvmName("searchViewProperty")
    private val searchView by lazyFindActivityView<View>(R.id.tv_search)

    /** 一定会有的 */
    private var photoFragment: FusePhotographFragment? = null

    /** true 隐藏下边的所有模式切换，只一种拍摄 */
    private var hideModeSwitch: Boolean = false

    var inputFrom: Int = 0

    /**
     * Handed to the fragment as photoType; a value of 1 also hides the mode picker.
     */
    var searchType: Int = 0

    /**
     * Empty when the extra is absent; setFragment hands it to the fragment as extraParam.
     */
    private var homeWorkId: String = ""

    /** 是否shiyong自动涂抹 */
    internal var autoCorrect = true

    fun getScrollPickView(): HorizontalScrollPickView = scrollPickView

    private fun getRotateAnimImageView(): RotateAnimImageView = rotateImageView

    private fun getGuideImageView(): ImageView = guideImageView

    private fun getRootLayout(): ConstraintLayout = rootLayout

    private fun getSearchView(): View = searchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // If inflating the layout throws, the activity finishes at once and none of the setup
        // steps below run.
        try {
            setContentView(R.layout.activity_fuse_camera)
        } catch (e: Exception) {
            finish()
            return
        }

        setSwapBackEnabled(false)
        //拿参数
        initData()
        //恢复现场
        restorePresentScene(savedInstanceState)
        //拿到根布局再说
        initView()
        //绑定事件
        bindEvent()
        //配置fragment
        setFragment()

        // This is the system touch slop in pixels, the least horizontal travel before
        // dispatchTouchEvent treats a move as a swipe.
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
    }

    private fun initData() {
        intent?.apply {
            modeId = getIntExtra("INPUT_MODE_ID", 1)
            inputFrom = getIntExtra("INPUT_FROM", 0)
            hideModeSwitch = getBooleanExtra("INPUT_HIDE_MODE_SWITCH", false)
            searchType = getIntExtra("INPUT_SEARCH_TYPE", 0)
            homeWorkId = getStringExtra("INPUT_HOME_WORK_ID") ?: ""
            autoCorrect = getBooleanExtra("INPUT_AUTOCORRECT", true)
        }
        // The fragment class's static setter is called with 0 on every onCreate, before
        // setFragment creates or reattaches the fragment.
        FusePhotographFragment.setSearchSource(0)
    }

    /**
     * 页面被回收后恢复原样
     */
    private fun restorePresentScene(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            // Restore runs after initData, so the saved mode overrides the one in the intent, and
            // the picker's default index and getDiyView both use the restored value.
            modeId = getInt("pageModeId")

            //恢复fragment
            val fragment = supportFragmentManager.findFragmentByTag("photo")
            // This is the fragment the FragmentManager recreated under the tag "photo". Keeping a
            // reference to it makes setFragment reattach it instead of adding a second one.
            photoFragment = fragment as? FusePhotographFragment
        }
    }

    private fun initView() {
        // When hideModeSwitch is true, the whole root layout is gone and dispatchTouchEvent skips
        // its swipe handling.
        getRootLayout().visibility = if (hideModeSwitch) View.GONE else View.VISIBLE
        initScrollPickView()
        initGuideView()
        getDiyView()
    }

    private fun getDiyView() {
        if (modeId == 2) {
            getSearchView().visibility = View.VISIBLE
        }
    }

    private fun initGuideView() {
        getRotateAnimImageView().setImageResource(R.drawable.bg_camera_close_selector)

        // The guide keeps showing on each launch until hideGuide stores the flag as true.
        if (!PreferenceHelper.getBoolean(CommonPreference.FUSE_CAMERA_GUIDE_IS_SHOW)) {
            //显示指示栏
            getGuideImageView().setImageResource(R.drawable.icon_camera_guide)
            getGuideImageView().setOnClickListener(this)
            getGuideImageView().visibility = View.VISIBLE
        }
    }

    private fun initScrollPickView() {
        // The order of these adds fixes the indices: index 0 holds mode 0 and index 1 holds mode
        // 1, which matches modeIdToIndex for those two ids.
        modeItems.add(ModeItem2().apply {
            title = "多张批改"
            modeId = 0
        })

        modeItems.add(ModeItem2().apply {
            title = "整页批改"
            modeId = 1
        })

        getScrollPickView().adapter = CameraPickAdapter(this, modeItems, ModeListener())

        getScrollPickView().mSelectListener = this

        // For example, modeId 1 maps to index 1; a modeId that is not in the map also falls back
        // to index 1.
        getScrollPickView().setDefaultSelectedIndex(modeIdToIndex[modeId] ?: 1)
    }

    /** The mode picker hides while the fragment's upload page covers the preview. */
    fun onUploadPageVisibilityChanged(isShow: Boolean) {
        getScrollPickView().visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun bindEvent() {
        getRotateAnimImageView().setOnClickListener(this)
        getSearchView().setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                //点击关闭按钮
                logEvent("CAMERA_CLOSE_CLICK", "modeId", modeId.toString())
                // The close button goes through the same back path as the hardware key, so finish
                // plays the exit animation.
                onBackPressed()
            }
            R.id.iv_tip -> {
                //隐藏tips
                hideGuide()
            }
            R.id.tv_search -> {
                // Opens a full-screen web page without a title bar, using the value from
                // AccessLogs.getSdkVersion() with tab=search appended.
                startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(this, WebUrlUtil.appendParam(AccessLogs.getSdkVersion(), "tab","search")))
            }
        }
    }

    private fun setFragment() {
        // The fragment is null on a fresh start and non-null only after restorePresentScene found
        // it by tag.
        if (photoFragment == null) {
            photoFragment = FusePhotographFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.photo_fragment_container, photoFragment!!, "photo")
                    .commitAllowingStateLoss()
        } else {
            // The restored fragment is reattached rather than added, so only one "photo" fragment
            // exists in the container.
            supportFragmentManager.beginTransaction()
                    .attach(photoFragment!!)
                    .commitAllowingStateLoss()
        }
        photoFragment?.photoType = searchType
        // A search type of 1 hides the picker, so a single capture mode is offered.
        if(searchType == 1){//隐藏切换
            scrollPickView?.visibility = View.GONE
        }
        //传递homeworkId
        photoFragment?.extraParam = homeWorkId
    }


    fun hideGuide() {
        // Once true is stored, initGuideView skips the guide on later launches.
        PreferenceHelper.putBoolean(CommonPreference.FUSE_CAMERA_GUIDE_IS_SHOW, true)
        guideImageView?.visibility = View.GONE
    }


    /** 滑动的XY位置 */
    private var downX = 0
    private var moveX = 0
    private var downY = 0
    private var moveY = 0
    private var downRawY = 0
    private var moveRawY = 0
    private var horizontalDistance = 0
    /**
     * Becomes true once the current gesture has moved the picker, and stays true until the next
     * ACTION_DOWN, so one swipe moves the picker at most one step and the rest of that gesture is
     * consumed.
     */
    private var isSliding = false
    private var touchSlop = 0
    /**
     * Runs before any child view sees the event; only single-pointer events are examined for
     * swipes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (hideModeSwitch) {
            return super.dispatchTouchEvent(ev)
        }
        if (ev != null && ev.pointerCount == 1) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    isSliding = false
                    downX = ev.x.toInt()
                    downY = ev.y.toInt()
                    downRawY = ev.rawY.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    moveX = ev.x.toInt()
                    moveY = ev.y.toInt()
                    moveRawY = ev.rawY.toInt()
                    val xDistance = downX - moveX
                    val yDistance = downY - moveY
                    horizontalDistance = Math.abs(xDistance)
                    val verticalDistance = Math.abs(yDistance)
                    // Example: touchSlop is 16, the finger goes down at x=300 and moves to x=270
                    // with a 5 px vertical drift. Horizontal travel is 30, which is above both 16
                    // and 5, so if both raw Y values fall inside the swipe band this counts as a
                    // swipe. xDistance is +30 (the finger moved left), so the picker moves right.
                    if (!isSliding && horizontalDistance > touchSlop && horizontalDistance > verticalDistance && isInSwipeRange(
                                    downRawY) && isInSwipeRange(moveRawY)) {
                        isSliding = true
                        if (xDistance > 0) {
                            getScrollPickView().moveRight(true, true)
                        } else {
                            getScrollPickView().moveLeft(true, false)
                        }
                    }
                }
            }
            // Returning true consumes the event, so once a swipe has fired, later moves and the
            // ACTION_UP never reach the child views.
            return if (isSliding) {
                isSliding
            } else {
                super.dispatchTouchEvent(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The argument is a raw Y coordinate. The check is true only strictly between 100dp from the
     * top and 100dp above the app screen height; for example, at 3 px per dp on a 2400 px screen
     * the band is 300 < y < 2100.
     */
    private fun isInSwipeRange(x: Int): Boolean {
        return DensityUtils.dpToPx(AppContextHolder.application, 100f) < x &&
                ScreenUtil.getAppScreenHeight() - DensityUtils.dpToPx(AppContextHolder.application, 100f) > x
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "pageModeId" must match the one restorePresentScene reads.
        outState.putInt("pageModeId", modeId);
    }

    override fun onItemSelected(mSelectIndex: Int, mLight: Int, isClick: Boolean) {
        // mLight is the index into modeItems; an index outside the list is ignored before any
        // logging happens.
        if (mLight < 0 || mLight >= modeItems.size) {
            return
        }
        // Logging comes before the same-mode check, so picking the current mode again is still
        // logged.
        logEvent("CAMERA_MODE_SELECT", "modeId", modeItems[mLight].modeId.toString(),
                "isSlide", if (isClick) "1" else "0")
        val newModeId = modeItems[mLight].modeId
        if (modeId == newModeId) {
            return
        }
        modeId = newModeId
        photoFragment?.apply {
            // Without a camera preview in the fragment, only modeId changes and the fragment's
            // controls stay as they are.
            if (cameraPreview != null) {
                cameraPreview?.apply {
                    setModeId(newModeId)
                }

                resetShutterIcon()
                updateCameraControls()
                if (cameraPreview != null) {
                    bottomLayout.visibility = View.GONE
                }
                cameraControlLayout.showGallery(true)
                // Gives the preview a fresh camera photo file path, so the next capture in the new
                // mode writes there.
                cameraPreview?.let { it.setPhotoPath(PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA).absolutePath) }
            }
        }
    }

    override fun finish() {
        super.finish()
        // This exit animation runs after every finish, including the back path and a failed
        // setContentView.
        overridePendingTransition(
            R.anim.camara_exit_anim_alpha_to_up,
            R.anim.camara_enter_anim_alpha_to_bottom
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BackPressHelper handles the key first, and only if it returns false does the
            // activity go back; the method returns true either way, so the key never reaches
            // super.
            if (!BackPressHelper.handleBackPressed(this)) {
                onBackPressed()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        val fuseSingleDataManager = FuseSingleDataManager.getInstance()
        // Clears the singleton's fragmentRef so it no longer refers to a fragment of this
        // destroyed activity.
        if (fuseSingleDataManager.fragmentRef != null) {
            fuseSingleDataManager.fragmentRef = null
        }
    }

}

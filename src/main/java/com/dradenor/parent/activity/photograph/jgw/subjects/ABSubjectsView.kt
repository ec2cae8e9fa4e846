/*
 * Shows three horizontal rows of subject entries (math, Chinese, English) plus a "more" control,
 * and routes taps on them to practice screens, web pages or links while logging click and show
 * events. The host first calls setActivity, then onCreate, which builds one adapter per row and
 * fills the math and Chinese rows with fixed default entries. Later, onIndexSubjectResponse passes
 * server lists to work, which replaces each non-empty row and wires every new entry to handleClick
 * and the logging helpers. refresh and onUpGradeSuccess gather grade, semester and book ids and
 * pass them out through getSubjectCallBack. Every click handler and doRefresh reads the shared
 * mActivity and does nothing while it is null.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.utils.ScreenUtil

import app.practice.UserChosen

import app.adx.report.EventLogUtils
import app.photograph.click.CalreVanPageFunction
import app.photograph.click.CalreVanScaleFunction

import java.util.concurrent.atomic.AtomicReference

/**
 * Implements IndexActivity.UpGradeListener so that setActivity can register it with an
 * IndexActivity host, which then drives onUpGradeSuccess.
 */
class ABSubjectsView : FrameLayout, IndexActivity.UpGradeListener{

    companion object {
        /** The oral-arithmetic practice entry: opens the practice (11211, mode 1) and logs the click. */
        @JvmStatic
        fun openOralCalculation(view: ABSubjectsView, v: View?, item: PhotographSubjectItem) {
            // The null check covers both the launch and the log, so a tap before setActivity
            // neither navigates nor records a click.
            if (view.mActivity != null) {
                val intent = PracticeNewModelActivity.createIntent(view.context, 11211, 1, "口算练习", 0)
                view.mActivity?.startActivity(intent)

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "",
                    "iconName", "口算练习",
                    "index", "0",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        /**
         * Unlike its siblings, v is declared non-null, so Kotlin's parameter check throws if a
         * Java caller passes a null view.
         */
        @JvmStatic
        fun openUnitConversion(view: ABSubjectsView, v: View, item: PhotographSubjectItem) {
            if (view.mActivity != null) {
                val intent = PracticeNewModelActivity.createIntent(view.context, 11212, 2, "单位换算", 0)
                view.mActivity?.startActivity(intent)

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "",
                    "iconName", "单位换算",
                    "index", "2",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        /** The learn-words item (CalreVanPageFunction 0): opens the character learning page. */
        @JvmStatic
        fun openCharacterLearning(view: ABSubjectsView, v: View?, item: PhotographSubjectItem) {
            if (view.mActivity != null) {
                // The page flags are appended to the scheme URL by string concatenation, so each
                // piece after the first must begin with & to keep the query well formed.
                view.mActivity?.startActivity(
                    ZybWebActivity.createNoTitleBarIntent(
                        view.mActivity, "zyb://practice/page/chinese-learn-char?second=1&" +
                                "ZybHideTitle=1&ZybScreenFull=1" +
                                "&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"
                    )
                )

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "52",
                    "iconName", "学字词",
                    "index", "1",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        /** The dictation item (CalreVanScaleFunction 0): opens the dictation unit selection. */
        @JvmStatic
        fun openDictationSelection(view: ABSubjectsView, v: View?, item: PhotographSubjectItem) {
            if (view.mActivity != null) {
                view.mActivity?.startActivity(
                    ZybWebActivity.createNoTitleBarIntent(
                        view.mActivity, "zyb://practice/page/dictationUnitSelection?" +
                                "ZybHideTitle=1&ZybScreenFull=1" +
                                "&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"
                    )
                )

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "53",
                    "iconName", "字词听写",
                    "index", "2",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        /**
         * These titles are the keys of the getItems map and must match the literals in
         * getDrawable; if a value changes in only one of the two places, that entry gets drawable
         * 0.
         */
        const val DANWEIHUANSUAN = "单位换算"
        public const val GAOPINCUOTI = "高频错题"
        const val KOUSUANLIANXI = "口算练习"
        const val ZHISHIYUNYONG = "综合练习"
        const val ZICITINGXIE = "字词听写"
        const val SOUZUOWEN = "语文作文"
        const val XUEZICI = "学字词"
        const val ZITIEDAYIN = "字帖打印"
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated with attachToRoot true, so its children become children of this
     * FrameLayout, and the findViewById calls in initView depend on that.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_abgroup_subject_view, this, true)
    }

    /**
     * Public and nullable; each click handler and doRefresh reads it at call time, so it can be
     * set after the items have been built.
     */
    var mActivity: Activity? = null

    //RecyclerView初始化
    private var mathView: RecyclerView? = null
    /**
     * The three row views, and the adapters below, stay null until onCreate runs initView; before
     * that the setItems and visibility calls in work are skipped through the safe calls.
     */
    private var yuwenView: RecyclerView? = null
    private var englishView: RecyclerView? = null

    private var mChineseSubjectRecyclerAdapter: PhotographSubjectRecyclerAdapter? = null
    private var mMathSubjectRecyclerAdapter: PhotographSubjectRecyclerAdapter? = null
    private var mEnglishSubjectRecyclerAdapter: PhotographSubjectRecyclerAdapter? = null

    private var mAllArrowText: TextView? = null
    private var mAllArrow: ImageView? = null

    private var mEnglishGroup: Group? = null

    private var all: LinearLayout? = null

    interface JGWDataRefresh

    var mJGWDataRefresh: JGWDataRefresh? = null
    /**
     * Receives, in this order, grade, semester, Chinese book flag, math book flag, English book
     * flag and a trailing 0, as doRefresh invokes it.
     */
    var getSubjectCallBack: ((Int, Int, Int, Int, Int, Int) -> Unit)? = null

    fun setJgwDataRefresh(jgwDataRefresh: JGWDataRefresh) {
        mJGWDataRefresh = jgwDataRefresh
    }

    /**
     * Only an IndexActivity host gets this view registered as an upgrade listener; any other
     * Activity is stored for launching but never triggers onUpGradeSuccess.
     */
    fun setActivity(activity: Activity){
        mActivity = activity
        if (activity is IndexActivity){
            activity.addUpGradeListener(this)
        }
    }

    /**
     * Maps a default entry title to its icon resource and returns 0 for any other key. Server
     * entries in work bypass this method and pass drawableResId 0 directly.
     */
    fun getDrawable(key: String): Int {
        return when (key) {
            "高频错题" -> {
                R.drawable.icon_subject_errot
            }
            "字帖打印" -> {
                R.drawable.icon_xingzi
            }
            "口算练习" -> {
                R.drawable.icon_subject_ks
            }
            "语文作文" -> {
                R.drawable.icon_subject_zuowen
            }
            "单位换算" -> {
                R.drawable.icon_word_title
            }
            "学字词" -> {
                R.drawable.icon_subject_studyword
            }
            "综合练习" -> {
                R.drawable.icon_subject_combinetestV2
            }
            "字词听写" -> {
                R.drawable.icon_subject_dayin
            }
            else -> {
                0
            }
        }
    }

    /**
     * Builds a new map of all eight default entries on each call. The lambdas capture this view
     * rather than mActivity itself, so the activity is read when the entry is tapped, not when the
     * map is built.
     */
    private fun getItems(): MutableMap<String, PhotographSubjectItem> {
        val map = mutableMapOf<String, PhotographSubjectItem>()
        map[KOUSUANLIANXI] = PhotographSubjectItem(KOUSUANLIANXI, getDrawable(KOUSUANLIANXI)) { v, item ->
            openOralCalculation(this, v, item)
        }

        // This entry launches practice with arguments 11215 and 5 and logs index "1", following
        // the same guard-launch-log pattern as the companion handlers.
        map[ZHISHIYUNYONG] = PhotographSubjectItem(ZHISHIYUNYONG, getDrawable(ZHISHIYUNYONG)) { _, _ ->
            if (mActivity != null) {
                val intent = PracticeNewModelActivity.createIntent(context, 11215, 5, "综合练习", 0)
                mActivity?.startActivity(intent)

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "",
                    "iconName", "综合练习",
                    "index", "1",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        map[DANWEIHUANSUAN] = PhotographSubjectItem(DANWEIHUANSUAN, getDrawable(DANWEIHUANSUAN)) { v, item ->
            openUnitConversion(this, v, item)
        }

        map[GAOPINCUOTI] = PhotographSubjectItem(GAOPINCUOTI, getDrawable(GAOPINCUOTI)) { _, _ ->
            if (mActivity != null) {
                mActivity?.startActivity(
                    ZybWebActivity.createNoTitleBarFullScreenIntent(
                        mActivity, "zyb://home/page/wrong-archive?tab=archive"
                    )
                )

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "",
                    "iconName", "高频错题",
                    "index", "3",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        map[SOUZUOWEN] = PhotographSubjectItem(SOUZUOWEN, getDrawable(SOUZUOWEN)) { _, _ ->
            if (mActivity != null) {
                // The composition page URL is extended with a status bar style parameter through
                // WebUrlUtil before it is opened full screen without a title bar.
                val url = WebUrlUtil.appendParam("zyb://practice/page/compositionHome", "ZybStatusBarStyle", "light")
                mActivity?.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(mActivity, url))

                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", "",
                    "iconName", "语文作文",
                    "index", "0",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        // These two entries pass listener objects through the named onClickListener argument
        // instead of a trailing lambda, each constructed with this view and 0.
        map[XUEZICI] = PhotographSubjectItem(XUEZICI, getDrawable(XUEZICI), onClickListener = CalreVanPageFunction(this, 0))

        map[ZICITINGXIE] = PhotographSubjectItem(ZICITINGXIE, getDrawable(ZICITINGXIE), onClickListener = CalreVanScaleFunction(this, 0))

        map[ZITIEDAYIN] = PhotographSubjectItem(ZITIEDAYIN, getDrawable(ZITIEDAYIN)) { _, _ ->
            if (mActivity != null) {
                mActivity?.startActivity(
                    ZybWebActivity.createNoTitleBarIntent(
                        mActivity, "zyb://practice/page/crossWordDictationUnitSelection?" +
                                "ZybHideTitle=1&ZybScreenFull=1" +
                                "&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"
                    )
                )

                val iconId = ""
                val iconName = "字帖打印"
                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK",
                    "iconId", iconId,
                    "iconName", iconName,
                    "index", "3",
                    "abGroup", "front_page_android_0",
                    "icon_abtest_click", "0"
                )
            }
        }

        return map
    }



    /**
     * List order sets the order of the math row: oral arithmetic, comprehensive practice, unit
     * conversion, frequent mistakes. Each lookup calls getItems again, so building this list
     * creates four maps, and ?.also drops any title that has no map entry.
     */
    private fun getMathDefaultList(): MutableList<PhotographSubjectItem> {
        val mathList = mutableListOf<PhotographSubjectItem>()
        mathList.apply {
            //口算
            getItems()[KOUSUANLIANXI]?.also {
                add(it)
            }
            //综合练习
            getItems()[ZHISHIYUNYONG]?.also {
                add(it)
            }
            //单位换算
            getItems()[DANWEIHUANSUAN]?.also {
                add(it)
            }
            //高频错题
            getItems()[GAOPINCUOTI]?.also {
                add(it)
            }
        }
        return mathList
    }

    /**
     * Gives the default Chinese row its order: composition, learn words, dictation, copybook
     * printing. The lookups behave the same way as in getMathDefaultList.
     */
    private fun getYuwenDefaultList(): MutableList<PhotographSubjectItem> {
        val yuwenList = mutableListOf<PhotographSubjectItem>()
        yuwenList.apply {
            //作文
            getItems()[SOUZUOWEN]?.also {
                add(it)
            }
            //学字词
            getItems()[XUEZICI]?.also {
                add(it)
            }
            //字词听写
            getItems()[ZICITINGXIE]?.also {
                add(it)
            }
            //字帖打印
            getItems()[ZITIEDAYIN]?.also {
                add(it)
            }
        }

        return yuwenList
    }

    /**
     * The English adapter starts with no items, and this method does not change the English row's
     * visibility; only work shows or hides it once data arrives.
     */
    private fun initView() {
        //初始化各科目RecyclerView
        mathView = findViewById(R.id.ab_subject_list_navi)
        yuwenView = findViewById(R.id.ab_subject_duolannavi)
        englishView = findViewById(R.id.ab_subject_kenengnavi)

        mMathSubjectRecyclerAdapter = PhotographSubjectRecyclerAdapter(context)
        mMathSubjectRecyclerAdapter!!.setItems(getMathDefaultList())
        mChineseSubjectRecyclerAdapter = PhotographSubjectRecyclerAdapter(context)
        mChineseSubjectRecyclerAdapter!!.setItems(getYuwenDefaultList())
        mEnglishSubjectRecyclerAdapter = PhotographSubjectRecyclerAdapter(context)
        initMathSubjectView(mathView, mMathSubjectRecyclerAdapter)
        initMathSubjectView(yuwenView, mChineseSubjectRecyclerAdapter)
        initMathSubjectView(englishView, mEnglishSubjectRecyclerAdapter)

        all = findViewById(R.id.ll_more)
        mAllArrowText = findViewById(R.id.tv_all_question)
        mAllArrow = findViewById(R.id.iv_all_question)
        mEnglishGroup = findViewById(R.id.group_english)
        // "all" opens AllSubjectsActivity; the holder keeps the last click time for the debounce
        all?.setOnClickListener(AllSubjectsClickListener(AtomicReference<Long?>(), this))

        initSubjectView()
    }

    /**
     * The arrow is resized to an 11dp square with no left margin only when its layout params are
     * LinearLayout.LayoutParams.
     */
    private fun initSubjectView() {
        mAllArrow?.setBackgroundResource(R.drawable.subject_arrow_level_up)
        val layoutParams = mAllArrow?.layoutParams
        val arrowParams = if (layoutParams is LinearLayout.LayoutParams) layoutParams else null
        arrowParams?.apply {
            width = ScreenUtil.dpToPxOfApp(11f)
            height = ScreenUtil.dpToPxOfApp(11f)
            leftMargin = 0
        }
        mAllArrow?.layoutParams = arrowParams
    }

    /**
     * Used for all three rows despite its name, giving each a horizontal, non-reversed layout
     * manager. If constructing the first manager class throws anything, the second class is built
     * with the same arguments.
     */
    private fun initMathSubjectView(
        view: RecyclerView?,
        adapter: PhotographSubjectRecyclerAdapter?
    ) {
        val manager: LinearLayoutManager = try {
            ABSubjectsViewInitMathSubjectViewLayoutManagerClosure(context!!, LinearLayoutManager.HORIZONTAL, false)
        } catch (e: Throwable) {
            ABSubjectsViewInitMathSubjectViewLayoutManagerClosure2(context, LinearLayoutManager.HORIZONTAL, false)
        }
        view?.apply {
            layoutManager = manager
            this.adapter = adapter
            setNestedScrollingEnabled(true)
        }
    }

    /**
     * Must run before onIndexSubjectResponse; otherwise the adapters are still null and work
     * updates nothing but the label text.
     */
    fun onCreate() {
        initView()
    }

    /**
     * These lifecycle hooks do nothing.
     */
    fun onStart() {}
    fun onResume() {}
    fun onDestroy() {}

    /**
     * A null response returns early, so the rows keep whatever items they last showed, either the
     * defaults or an earlier response.
     */
    fun onIndexSubjectResponse(subjectData: ParentPracticeIndexVajra?) {
        if (subjectData == null) {
            return
        }

        work(subjectData.mathVajra, subjectData.ywVajra, subjectData.englishVajra)
    }

    /**
     * Passing null makes doRefresh read grade and book values from UserUtil, and the line flag
     * from the last refresh call is reused.
     */
    override fun onUpGradeSuccess() {
        refresh(null,line)
    }

    /**
     * Holds the flag from the most recent refresh so that onUpGradeSuccess can pass it again.
     */
    private var line = false
    fun refresh(userChosen: UserChosen?, line: Boolean, forceRefresh: Boolean = false) {
        this.line = line
        // A UserChosen flagged isIgnoreSet is treated exactly like null, so the stored user values
        // are used instead of its fields.
        if (userChosen?.isIgnoreSet == true) {
            doRefresh(null, forceRefresh)
        } else {
            doRefresh(userChosen, forceRefresh)
        }
    }

    /**
     * Without an activity the callback is never invoked. For example, a UserChosen with gradeId 3
     * and semesterId 1 produces getSubjectCallBack(3, 1, ywBookId, mathBookId, enBookId, 0).
     */
    private fun doRefresh(userChosen: UserChosen?, forceRefresh: Boolean) {
        if (null == mActivity) {
            return
        }

        var mGrade = 0
        var mSexe = 0
        var mMathBookFlag = 0
        var mYwBookFlag = 0
        var mEnBookFlag = 0

        if (null == userChosen) {
            mGrade = UserUtil.getGrade()
            mSexe = UserUtil.getSemester()
            mMathBookFlag = UserUtil.getMathBookFlag()
            mYwBookFlag = UserUtil.getYwBookFlag()
            mEnBookFlag = UserUtil.getEnglishBookFlag()
        } else {
            mGrade = userChosen.gradeId
            mSexe = userChosen.semesterId
            mMathBookFlag = userChosen.mathBookId
            mYwBookFlag = userChosen.ywBookId
            mEnBookFlag = userChosen.enBookId
        }
        getSubjectCallBack?.invoke(mGrade,mSexe,mYwBookFlag, mMathBookFlag,mEnBookFlag, 0)

    }

    /*
     * 执行数据加载
     */
    private fun work(
        mathVajra: List<ParentPracticeIndexVajra.MathVajraItem>?,
        ywVajra: List<ParentPracticeIndexVajra.YwVajraItem>?,
        englishVajra: List<ParentPracticeIndexVajra.EnglishVajraItem>?
    ) {
        // A null or empty math list leaves the current math items in place; only a non-empty list
        // replaces the row.
        if (mathVajra != null && mathVajra.isNotEmpty()) {
            val jgwPhotoList : MutableList<PhotographSubjectItem> = mutableListOf()
            for (index in 0 until mathVajra.size){
                val mathvajraInfo = mathVajra[index]
                jgwPhotoList.add(
                    PhotographSubjectItem(
                        title = mathVajra[index].title,
                        drawableResId = 0,
                        imgUrl = mathVajra[index].image,
                        markText = mathvajraInfo.iconInfo.iconText,
                        isShow = mathvajraInfo.iconInfo.isShow,
                        showType = mathvajraInfo.iconInfo.showType,
                        id = mathVajra[index].id,
                        from = 1
                    ) { _, jgwPhotoItem ->
                        if(null != mActivity){
                            // The lambda captures the list and the loop index, so a tap re-reads
                            // the same element, then navigates, logs the click and marks the
                            // item's badge as shown, in that order.
                            var itemJump = mathVajra[index]
                            handleClick(itemJump.jumpType,itemJump.wxaJumpParams?.oriId,itemJump.wxaJumpParams?.path,itemJump.url,itemJump.checkLogin)
                            handleClickNlog(itemJump.id,itemJump.title,index)
                            jgwPhotoItem.markShown()
                        }
                    }
                )
                // The show event is logged once per entry each time work runs, while the list is
                // built, not when the entry scrolls into view.
                handleShowNlog(mathVajra[index].id,mathVajra[index].title, index)
            }
            mMathSubjectRecyclerAdapter?.setItems(jgwPhotoList)
        }

        // Follows the same rules as the math block: only a non-empty Chinese list replaces the
        // Chinese row.
        if (ywVajra != null && ywVajra.isNotEmpty()) {
            val jgwPhotoList : MutableList<PhotographSubjectItem> = mutableListOf()
            for (index in 0 until ywVajra.size){
                val ywvajraInfo = ywVajra[index]
                jgwPhotoList.add(
                    PhotographSubjectItem(
                        title = ywVajra[index].title,
                        drawableResId = 0,
                        imgUrl = ywVajra[index].image,
                        markText = ywvajraInfo.iconInfo.iconText,
                        isShow = ywvajraInfo.iconInfo.isShow,
                        showType = ywvajraInfo.iconInfo.showType,
                        id = ywVajra[index].id,
                        from = 1
                    ){ _, jgwPhotoItem ->
                        if(null != mActivity){
                            var itemJump = ywVajra[index]
                            handleClick(itemJump.jumpType,itemJump.wxaJumpParams?.oriId,itemJump.wxaJumpParams?.path,itemJump.url,itemJump.checkLogin)
                            handleClickNlog(itemJump.id,itemJump.title,index)
                            jgwPhotoItem.markShown()
                        }
                    }
                )
                handleShowNlog(ywVajra[index].id,ywVajra[index].title, index)
            }
            mChineseSubjectRecyclerAdapter?.setItems(jgwPhotoList)
        }

        // The English row and its group are visible only when the server sends at least one
        // English entry; a null or empty list hides both.
        if (englishVajra != null && englishVajra.isNotEmpty()) {
            englishView?.visibility = View.VISIBLE
            mEnglishGroup?.visibility = View.VISIBLE

            val jgwPhotoList : MutableList<PhotographSubjectItem> = mutableListOf()
            for (index in 0 until englishVajra.size){
                val enVajraInfo = englishVajra[index]
                jgwPhotoList.add(
                    PhotographSubjectItem(
                        title = englishVajra[index].title,
                        drawableResId = 0,
                        imgUrl = englishVajra[index].image,
                        markText = enVajraInfo.iconInfo.iconText,
                        isShow = enVajraInfo.iconInfo.isShow,
                        showType = enVajraInfo.iconInfo.showType,
                        id = englishVajra[index].id,
                        from = 1
                    ){ view, jgwPhotoItem ->
                        if(null != mActivity){
                            var itemJump = englishVajra[index]
                            handleClick(itemJump.jumpType,itemJump.wxaJumpParams?.oriId,itemJump.wxaJumpParams?.path,itemJump.url,itemJump.checkLogin)
                            handleClickNlog(itemJump.id,itemJump.title,index)
                            jgwPhotoItem.markShown()
                        }
                    }
                )
                handleShowNlog(englishVajra[index].id,englishVajra[index].title,index)
            }
            mEnglishSubjectRecyclerAdapter?.setItems(jgwPhotoList)
        } else {
            englishView?.visibility = View.GONE
            mEnglishGroup?.visibility = View.GONE
        }

        //空数据处理
        val mathSize = if (mathVajra != null) mathVajra.size else 0
        val ywSize = if (ywVajra != null) ywVajra.size else 0
        val enSize = if (englishVajra != null) englishVajra.size else 0
        // The "more" label shows no_auth when any of the three lists is null or empty, and
        // all_subject otherwise. For example, sizes 4, 4 and 0 give no_auth.
        if (enSize == 0 || mathSize == 0 || ywSize == 0 ) {
            mAllArrowText?.text = mActivity?.getString(R.string.no_auth)
        } else {
            mAllArrowText?.text = mActivity?.getString(R.string.all_subject)
        }
    }

    /**
     * When login is required and the user is not logged in, this only starts login and returns, so
     * the user has to tap again afterwards to navigate.
     */
    private fun handleClick(jumpType: Long,oriId:String?,path:String?,url: String?,checkLogin: Boolean) {
        if (checkLogin && !UserManager.getInstance().isLogin()) {
            UserManager.getInstance().login(context)
            return
        }
        val jumpData = mapOf<String, Any>(
            "INPUT_DADIAN_moduleId_from" to 0
        )
        // jumpType 2 builds an applet URL from oriId and path, and 8 uses url unchanged. Any other
        // value resolves url through ApiConfig and appends hideNav=1.
        var resultUrl = when (jumpType) {
            2L -> {
                //小程序链接
                SchemeLauncher.buildWechatAppletUrl(oriId,path)
            }
            8L -> {
                //外链
                url
            }
            else -> {
                WebUrlUtil.appendParam(ApiConfig.resolveUrl(url), "hideNav", "1")
            }
        }

        // Every jump type opens through SchemeLauncher with the same constant 8 and jumpData.
        SchemeLauncher.openUrl(mActivity, 8, resultUrl, jumpData)
    }

    //日志统计
    private fun handleClickNlog(iconId: Int,iconName: String,index: Int){
        EventLogUtils.logParams(
            "PHOTOGRAPH_SUBJECT_CLICK",
            "iconId", "$iconId",
            "iconName", iconName,
            "index", index.toString(),
            "abGroup", "front_page_android_0",
            "icon_abtest_show", "0",
            "grade",UserUtil.getGrade().toString(),
            "userid", UserUtil.getIdentity().toString()
        )
    }
    /**
     * Sends the same fields as handleClickNlog under the PHOTOGRAPH_SUBJECT_SHOW event name.
     */
    private fun handleShowNlog(iconId: Int,iconName: String,index: Int){
        EventLogUtils.logParams(
            "PHOTOGRAPH_SUBJECT_SHOW",
            "iconId", "$iconId",
            "iconName", iconName,
            "index", index.toString(),
            "abGroup", "front_page_android_0",
            "icon_abtest_show", "0",
            "grade",UserUtil.getGrade().toString(),
            "userid", UserUtil.getIdentity().toString()
        )
    }

}

/*
 * Shows the English chapter list inside a CylaDexFragment page and opens a practice dialog for a
 * tapped chapter. initViews wires things up in order: the event observer, the presenter, the
 * grade, semester and book ids read from the parent's chapterState, list listeners, empty and
 * error views, layout manager and adapter, and finally a first loadChapterData. The presenter
 * answers through onData or onError, which rewrite the shared chapterData list and tell the pull
 * view what to show. A tap goes through onChapterClick to onChapterSelected and records
 * practiceType and selectedBookId, which onStartPracticeClick later passes to the dictation page.
 */
package com.dradenor.parent.activity.cyladex

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.location.ActionRunnable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.passport.PhoneBindObserver
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.activity.cyladex.adapter.CylaDexEnChapterAdapter
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog
import com.dradenor.parent.activity.cyladex.presenter.CylaDexEnPresenter
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.widget.SecureLinearLayoutManager
import com.dradenor.parent.widget.XRecyclerPullView
import app.eventbus.EventBusProvider
import app.eventbus.notifyObservers
import app.practice.BaseSection
import app.practice.ConfigBean
import app.practice.EnBook
import app.practice.EnglishSection
import app.adx.report.EventLogUtils
import net.EnglishListScreen

class CylaDexEnFragment : BaseFragment(), EnglishListScreen, SynReadyPracticeDialog.OnPracticeActionListener {
    /**
     * Shared by all instances. It is the redirect handed to every PatchProxy.proxy call in this
     * class and starts as null.
     */
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // UI 相关
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Null until initViews builds it, so the refresh calls in onData, onError and clicks use safe
     * calls.
     */
    private var chapterAdapter: CylaDexEnChapterAdapter? = null
    /**
     * Built on the first chapter selection and reused after that through update. onPause dismisses
     * it and clears it, so the next selection builds a new one.
     */
    private var readyDialog: SynReadyPracticeDialog? = null

    // 数据相关
    private var stage: Int = 0
    private var semester: Int = 0
    private var bookId: Int = 0
    /**
     * onResume sets this to false at its end. While it is still true, onResume skips the reload.
     */
    var isFirstResume: Boolean = true // 用于标记是否为第一次进入Fragment

    // 视图相关
    private var emptyView: View? = null
    private var errorView: View? = null
    /**
     * A lazy lookup of R.id.chapterListView. It is read through getRecyclerPullView so the
     * PatchProxy check applies.
     */
    private val recyclerPullView = lazyFindHostView<XRecyclerPullView>(R.id.chapterListView)
    /**
     * This single list is handed to the adapter as items. onData replaces its contents in place,
     * onError only reads its size, and onChapterClick indexes into it.
     */
    private val chapterData: ArrayList<BaseSection> = ArrayList()

    // 学科类型
    val subject: Int = 3
    /**
     * Both this and selectedBookId are written by onChapterClick and read by onStartPracticeClick.
     * selectedBookId stays empty until an EnglishSection is tapped, and a non-English section
     * leaves the previous id in place.
     */
    var practiceType: Int = 0
    var selectedBookId: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_syn_practice_chapter

    /**
     * Each labelled block below has its own PatchProxy check, so a redirected step is skipped
     * while the others still run. The pull-view settings, layout manager, adapter and final load
     * have no check.
     */
    override fun initViews() {

        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25014,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 注册EventBus
        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25020,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // The chapter-refresh string event is observed with this fragment as lifecycle owner.
            EventBusProvider
                .getEvent<String?>(String::class.java, "SYN_PRACTICE_REFRESH_CHAPTER_DATA")
                ?.observe(
                    this,
                    PhoneBindObserver(
                        this,
                        2
                    ) as androidx.lifecycle.Observer<String?>
                )
        }

        // 初始化Presenter
        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25015,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // The presenter is bound to this fragment's lifecycle and given this as its view, so
            // onData and onError are its callbacks. If this block is skipped, presenter stays null
            // and every presenter call below does nothing.
            val synEnPresenter = CylaDexEnPresenter()
            presenter = synEnPresenter
            synEnPresenter.bindLifecycle(lifecycle)
            presenter?.setView(this)
        }

        // 从父Fragment读取年级、学期和教材
        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25016,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Grade, semester and book come from the parent's chapterState only when hosted by
            // CylaDexFragment; otherwise they stay 0.
            val v = parentFragment
            if ((v is CylaDexFragment)) {

                val cylaDexChapterState = v.chapterState
                stage = cylaDexChapterState.gradeId
                semester = cylaDexChapterState.semesterId
                bookId = cylaDexChapterState.enBookId
            }
        }

        // 设置刷新与触摸监听
        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25017,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Every update request from the pull view reloads the list through loadChapterData.
            // The touch listener stops the parent pager from paging during a vertical drag.
            getRecyclerPullView().setOnUpdateListener { loadChapterData() }
            getRecyclerPullView().setOnTouchListener(CylaDexEnFragment.ChapterTouchListener(this))
        }

        // 布局
        getRecyclerPullView().prepareLoad(100)
        getRecyclerPullView().setCanPullDown(false)
        getRecyclerPullView().setIsAlwaysShowNoMoreHint(false)
        // getRecyclerView() must be non-null here, otherwise initViews throws at the first !!.
        getRecyclerPullView().getRecyclerView()!!.isVerticalScrollBarEnabled = false
        getRecyclerPullView().getRecyclerView()!!.overScrollMode = View.OVER_SCROLL_NEVER

        if (!PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25018,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // This view is inflated without a parent. It is registered as the list's EMPTY_VIEW
            // only if inflation returned a view.
            emptyView = View.inflate(activity, R.layout.layout_entrypage_popup, null)
            val emptyLayout: LinearLayout? =
                emptyView?.let { it.findViewById<View>(R.id.ll_view_syn_exercise) as LinearLayout }
            // The resize is deferred with post and is skipped when the parent is not a
            // CylaDexFragment or the layout has no params.
            emptyLayout?.post {
                // The empty view fills the practice tab's content height, as the chapter list's does.
                val parent = parentFragment as? CylaDexFragment
                val params = emptyLayout.layoutParams
                if (parent != null && params != null) {
                    params.height = parent.getContentHeight()
                    emptyLayout.layoutParams = params
                }
            }
            if (emptyView != null) {
                getRecyclerPullView().setViewForType(
                    ListStateController.ListState.EMPTY_VIEW,
                    emptyView
                )
            }
            // Built the same way as the empty view and registered as ERROR_VIEW, with a runnable
            // posted on its inner layout.
            errorView = View.inflate(activity, R.layout.error_data_syn_exercise, null)
            val errorLayout: LinearLayout? =
                errorView?.let { it.findViewById<View>(R.id.empty_book_add_info) as LinearLayout }
            errorLayout?.post(
                ActionRunnable(
                    6,
                    this,
                    errorLayout
                )
            )
            if (errorView != null) {
                getRecyclerPullView().setViewForType(
                    ListStateController.ListState.ERROR_VIEW,
                    errorView
                )
            }
        }

        // 设置布局
        try {
            // Any Throwable from SecureLinearLayoutManager falls back to a plain vertical
            // LinearLayoutManager. Both recycle children on detach.
            mLayoutManager = SecureLinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            ).also {
                it.setRecycleChildrenOnDetach(true)
            }
        } catch (t: Throwable) {
            mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false).also {
                it.setRecycleChildrenOnDetach(true)
            }
        }
        // Both branches above assign mLayoutManager, so the lateinit field is set before this
        // read.
        getRecyclerPullView().getRecyclerView()!!.layoutManager = mLayoutManager


        // 设置适配器
        val hostActivity = activity
        val mData = chapterData

        // requireActivity() throws if the fragment is not attached. The adapter receives
        // chapterData itself, which onData later clears and refills before calling refresh.
        chapterAdapter = CylaDexEnChapterAdapter().also{
            it.context = requireActivity()
            it.items = mData
        }


        getRecyclerPullView().getRecyclerView()!!.adapter = chapterAdapter
        chapterAdapter?.fragment = (this as CylaDexEnFragment?)!!
        if (chapterAdapter != null) {
            getRecyclerPullView().getRecyclerView()
        }

        // 加载远程数据
        loadChapterData()
    }

    /**
     * Assigned only in initViews' presenter block.
     */
    private var presenter: CylaDexEnPresenter? = null

    /**
     * Of its arguments, only url is used. Book and practice type come from the last
     * onChapterClick: a chapter with curPractice 1 and unitId 42 leads to
     * startDictationRangePage(activity, "42", "2", url). activity!! throws if the fragment is
     * detached.
     */
    override fun onStartPracticeClick(
        selectModel: ConfigBean,
        index: Int,
        type: Int,
        url: String
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(selectModel, index, type, url),
                this,
                changeQuickRedirect,
                false,
                25026,
                arrayOf<Class<*>>(
                    ConfigBean::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 处理开始练习逻辑
        PracticePageHelper.startDictationRangePage(activity!!, selectedBookId, practiceType.toString(), url)
    }

    override fun onPrintClick(model: ConfigBean, type: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model, type),
                this,
                changeQuickRedirect,
                false,
                25025,
                arrayOf<Class<*>>(
                    ConfigBean::class.java,
                    java.lang.Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Both branches clear chapterData first, so old rows never survive a response. A null book, a
     * null synEnSections or an empty list leaves the list empty, and refresh then gets true as its
     * first argument.
     */
    override fun onData(englishSectionList: EnBook?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(englishSectionList),
                this,
                changeQuickRedirect,
                false,
                25023,
                arrayOf<Class<*>>(EnBook::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val practices = englishSectionList?.synEnSections
        if (practices != null
            && practices.isNotEmpty()
        ) {
            // 有数据
            chapterData.clear()
            chapterData.addAll(practices)
            chapterAdapter?.refresh()
            getRecyclerPullView().refresh(chapterData.isEmpty(), false, false)
        } else {
            // 无数据
            chapterData.clear()
            chapterAdapter?.refresh()
            getRecyclerPullView().refresh(chapterData.isEmpty(), false, false)
        }
    }

    /**
     * The rows already shown are kept. Only the pull view is refreshed, with true as the second
     * argument where onData passes false.
     */
    override fun onError(error: NetError?) {

        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this,
                changeQuickRedirect,
                false,
                25024,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        getRecyclerPullView().refresh(chapterData.isEmpty(), true, false)
    }



    /**
     * Dismisses any open practice dialog when leaving. Clearing the reference makes the next
     * selection build a fresh dialog instead of updating this one.
     */
    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25030,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPause()
        readyDialog?.dismiss()
        readyDialog = null
    }

    /**
     * Every resume, the first included, posts false on the learning-progress event. Only later
     * resumes re-read the parent's ids and reload.
     */
    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25022,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onResume()
        EventBusProvider
            .getEvent<Boolean?>(Boolean::class.java, "SYN_PRACTICE_REFRESH_LEARNING_PROCESS")?.notifyObservers(
                false
            )
        // 非首次进入时才需要刷新
        if (!isFirstResume) {
            // 在onResume中检查是否需要重新加载
            refreshBookInfo()
            // 刷新数据
            loadChapterData()
        }
        isFirstResume = false
    }

    /**
     * Returns the redirected result when PatchProxy supports the call, otherwise the lazily found
     * view.
     */
    fun getRecyclerPullView(): XRecyclerPullView{
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            25013,
            arrayOfNulls<Class<*>>(0),
            XRecyclerPullView::class.java
        )
        if (result.isSupported) {
            return result.result as XRecyclerPullView
        }
        return recyclerPullView.value
    }

    // 加载章节数据
    fun loadChapterData() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25019,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // No request is made until a positive grade has been read from the parent, so a fragment
        // outside CylaDexFragment never loads.
        if (stage > 0 ) {
            // bookId is sent as its decimal string, so 7 becomes "7". The activity passed along
            // may be null.
            presenter?.loadSectionList(activity, bookId.toString())
        }

    }

    // 处理章节点击
    fun onChapterClick(position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(position),
                this,
                changeQuickRedirect,
                false,
                25027,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A detached fragment ignores the tap.
        activity ?: return
        // A logged-out user gets an adapter refresh and the login flow instead of a selection, and
        // no practice fields change.
        if (!UserManager.getInstance().isLogin()) {
            refreshChapterAdapter()
            UserManager.getInstance().login(activity)
            return
        }

        // Out-of-range positions, including any position while chapterData is empty, are ignored.
        if (position < 0 || position >= chapterData.size) {
            return
        }

        val chapter = chapterData[position]
        // curPractice 1 maps to practiceType 2, and any other value, 0 included, maps to 3.
        practiceType = if (chapter.curPractice == 1 )2 else 3
        if (chapter is EnglishSection) selectedBookId = chapter.unitId.toString()
        onChapterSelected(chapter)
    }

    // 刷新章节列表
    private fun refreshChapterAdapter() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25029,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        chapterAdapter?.refresh()
    }

    // 处理章节选择
    private fun onChapterSelected(section: BaseSection) {
        if (PatchProxy.proxy(
                arrayOf<Any>(section),
                this,
                changeQuickRedirect,
                false,
                25028,
                arrayOf<Class<*>>(BaseSection::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 确定当前选中的类型
        val curType: Int = section.curPractice

        // 获取英语章节的模块列表
        val modules = if (section is EnglishSection){
            section.engModules
        }
        else null

        // A section that is not an EnglishSection, or one with no modules, shows no dialog and
        // logs nothing.
        if (modules != null
            && modules.isNotEmpty()) {
            // 获取对应题目类型的配置参数
            val config = if (curType == 1) 2 else 1

            // Both values come from curPractice. With 1, config is 2 and type is 2. With 2, or any
            // other value, config is 1 and type is 3.
            val index = curType
            val type = if (index == 1){ 2 }else {3}
            // 弹出准备练习面板
            if (readyDialog == null){
                // The dialog is created once with this fragment as its lifecycle owner. Later
                // selections push the new modules, config and type through update.
                readyDialog = SynReadyPracticeDialog(activity, subject, modules, config, type, true)
                readyDialog!!.lifecycleOwner = (this as CylaDexEnFragment?)!!
            }
            else
            {
                readyDialog!!.update(modules, subject, config, type)
            }
            readyDialog?.show()
            // The adapter refreshes after the dialog is shown, as it does on the logged-out path.
            refreshChapterAdapter()

            // 根据部分类型记录不同的日志
            if (section.curPractice == 1) {
                // The "practiced" value depends on curPractice: practicedFirst when it is 1,
                // otherwise practicedSecond.
                EventLogUtils.logParams(
                    "SYN_PRACTICE_CHAPTER_SECTION_CLICK",
                    "subject",
                    subject.toString(),
                    "curPractice",
                    section.curPractice.toString(),
                    "practiced",
                    section.practicedFirst.toString()
                )
            } else {
                EventLogUtils.logParams(
                    "SYN_PRACTICE_CHAPTER_SECTION_CLICK",
                    "subject",
                    subject.toString(),
                    "curPractice",
                    section.curPractice.toString(),
                    "practiced",
                    section.practicedSecond.toString()
                )
            }
        }
    }

    // 检查教材信息是否变化
    fun refreshBookInfo(): Boolean {
        // 从父Fragment获取最新的绑定信息
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            25021,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        // A redirected result is returned as given. The local path below always returns false.
        if (result.isSupported) {
            return result.result as Boolean
        }

        // Outside a CylaDexFragment the stored ids are left untouched.
        val parentFragment: Fragment? = this.parentFragment
        if (parentFragment is CylaDexFragment) {
            val newGradeId: Int = parentFragment.chapterState.gradeId
            val newSemesterId: Int = parentFragment.chapterState.semesterId
            val newBookId: Int = parentFragment.chapterState.enBookId


            // 检查数据是否变化
            if ((stage != newGradeId
                || semester != newSemesterId
                || bookId != newBookId)
            ){
               // The three ids are copied together whenever any one of them differs. For example,
               // only bookId changing from 5 to 8 still rewrites stage and semester with the same
               // values.
               stage = newGradeId
               semester = newSemesterId
               bookId = newBookId
            }
        }
        // False is returned whether or not the ids changed, and onResume ignores the result
        // anyway.
        return false
    }

    /**
     * A touch listener on the chapter list that keeps the parent ViewPager2 from paging during a
     * vertical drag. It returns false so the list still gets each event.
     */
    class ChapterTouchListener constructor(private val fragment: CylaDexEnFragment) : View.OnTouchListener {
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The down position plus an intercepted flag. The flag makes the pager lock happen at most
         * once per gesture.
         */
        private var startX = 0f
        private var startY = 0f
        private var lastX = 0f
        private var intercepted = false
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(v, event),
                this,
                changeQuickRedirect,
                false,
                25036,
                arrayOf(
                    View::class.java,
                    MotionEvent::class.java
                ),
                Boolean::class.java
            )
            if (result.isSupported) {
                return result.result as Boolean
            }

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    lastX = event.x
                    val lastY : Float = event.y
                    val deltaY = lastY - startY
                    val deltaX = lastX - startX
                    // The first move whose vertical travel beats its horizontal travel locks the
                    // pager. From (100,100) to (110,140), dy is 40 and dx is 10, so the pager
                    // stops taking input.
                    if (!intercepted) {
                        if (Math.abs(deltaY) > Math.abs(deltaX)
                            &&fragment.parentFragment is CylaDexFragment ) {

                                (fragment.parentFragment as CylaDexFragment).viewPager.isUserInputEnabled = false
                                intercepted = true
                        }
                    }
                }

                // On release the pager takes input again and intercepted resets, but only when the
                // parent is a CylaDexFragment.
                MotionEvent.ACTION_UP -> {
                    if (fragment.parentFragment is CylaDexFragment ) {
                            (fragment.parentFragment as CylaDexFragment).viewPager.isUserInputEnabled= true
                            intercepted = false
                    }
                }
            }

            return false
        }
    }

}

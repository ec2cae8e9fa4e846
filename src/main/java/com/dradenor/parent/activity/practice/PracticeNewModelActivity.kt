/*
 * Loads a practice module in two chained requests and keeps the chapter list in step with them.
 * onCreate reads the module id, type and title, sets up the pull list, and calls reloadData. The
 * grade request stores the default book and only then starts the chapter request, which needs that
 * book's id. Each chapter response refills the shared section list, builds a fresh adapter and may
 * offer the location alert. Returning from a practice reloads only the chapters, while a city
 * switch restarts from the grade request. onDestroy cancels both models' requests and detaches the
 * presenter.
 */
package com.dradenor.parent.activity.practice

import com.dradenor.parent.activity.practice.interfaces.SwitchCityView
import com.dradenor.parent.common.net.model.v1.SwitchAddress
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chapter.SectionItem
import app.dialog.ToastUtil
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.practice.adapter.PracticeMathNewChapterRecyclerAdapter
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.model.ChapterData
import com.dradenor.parent.activity.practice.model.PracticeGradeMaterials
import com.dradenor.parent.activity.practice.model.PracticeLoadChapterModel
import com.dradenor.parent.activity.practice.model.PracticeLoadGradeModel
import com.dradenor.parent.activity.practice.presenter.SwitchCityPresenter
import com.dradenor.parent.activity.practice.result.PracticePrintPdfActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.widget.XRecyclerPullView
import com.homework.translate.paragraph.TabClickCallback
import com.meituan.robust.ChangeQuickRedirect

/**
 * A practice module (mental arithmetic, unit conversion, ...) of one book: the grade's books load
 * first, then the module's chapters for the chosen book, shown as title rows and section cards.
 */
class PracticeNewModelActivity : TitleActivity(), SwitchCityView {

    /**
     * Created in onCreate with this activity as its view and cleared in onDestroy.
     */
    @JvmField
    var switchCityPresenter: SwitchCityPresenter? = null

    /**
     * Emptied by reloadData and replaced by each grade response; a failed grade request leaves it
     * empty.
     */
    @JvmField
    var gradeList: List<PracticeGradeMaterials.Grade> = ArrayList()

    private val gradeModel = PracticeLoadGradeModel()
    private val chapterModel = PracticeLoadChapterModel()
    /**
     * One list instance, cleared and refilled on each chapter response and handed to every new
     * adapter; its emptiness is what refresh is told on success and on error.
     */
    private val chapterData = ArrayList<SectionItem>()
    /**
     * Set only by the grade response; it supplies the book id for the chapter request and the
     * grade and semester ids for the adapter.
     */
    private var defaultBook: PracticeGradeMaterials.DefaultGradeMaterials? = null
    /**
     * Read once from the intent (0 when absent) and sent as a string to the chapter request and to
     * both loading pages.
     */
    private var moduleId = 0
    /**
     * Passed to the adapter and as fromModule when a non-listening practice starts.
     */
    private var moduleType = 0
    private var pullView: XRecyclerPullView? = null
    private var gradeText: TextView? = null
    private var adapter: PracticeMathNewChapterRecyclerAdapter? = null

    /** The activity's dialog helper, which also shows the location alert. */
    val dialogUtil: ToastUtil
        get() = toastUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_new_model)
        moduleId = intent.getIntExtra(INPUT_MODULE_ID, 0)
        moduleType = intent.getIntExtra(INPUT_MODULE_TYPE, 0)
        // A missing name leaves the title empty rather than null.
        setTitleText(intent.getStringExtra(INPUT_NAME) ?: "")
        switchCityPresenter = SwitchCityPresenter().also { it.setView(this) }
        gradeText = findViewById(R.id.practice_new_model_grade_text)
        val pull = findViewById<XRecyclerPullView>(R.id.practice_new_model_chapter_list)
        pullView = pull
        pull.prepareLoad(30)
        pull.setCanPullDown(false)
        pull.setOnUpdateListener(TabClickCallback(this, 0))
        pull.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        reloadData()
    }

    /** Starts over from the grade request, as after a city switch. */
    /** The city of the chapter was switched (the location alert's request): the chapters load again. */
    override fun switchCitySuccess(data: SwitchAddress) {
        reloadData()
    }

    override fun switchCityError(error: NetError) {
    }

    fun reloadData() {
        gradeList = ArrayList()
        requestGradeInfo()
    }

    fun requestGradeInfo() {
        gradeModel.loadGradeData(this, object : BaseCallback<PracticeGradeMaterials> {
            override fun onSuccess(data: PracticeGradeMaterials) {
                gradeList = data.gradeList
                defaultBook = data.defaultGradeMaterials
                val book = defaultBook
                // With grade "G", semester "S" and book "B" the label reads "GS | B"; without a
                // default book it is cleared.
                gradeText?.text = if (book == null) "" else book.gradeName + book.semesterName + " | " + book.bookName
                // Chapters are requested only after the grades arrive, because their request needs
                // the default book's id.
                loadChapterData()
            }

            override fun onError(error: NetError) {
                // Same call as a chapter failure: the second argument is true here and false on
                // success.
                pullView?.refresh(chapterData.isEmpty(), true, false)
            }
        })
    }

    fun loadChapterData() {
        // Without a default book the chapter request still goes out, with an empty book id.
        val bookId = defaultBook?.bookId?.toString() ?: ""
        chapterModel.loadChapterData(this, bookId, moduleId.toString(), object : BaseCallback<ChapterData> {
            override fun onSuccess(data: ChapterData) {
                // Clearing first keeps a reload after a practice from duplicating sections.
                chapterData.clear()
                for (it in data.sections) {
                    chapterData.add(SectionItem(it.type, it.chapterName, it.sectionId, it.sectionName, it.exampleStr,
                            it.amountOptions, it.exerciseInfo, it.exampleImage, it.rankInfo, it.bottomView, it.firstView))
                }
                // No current section leaves the selection as an empty string.
                val selected = data.currentSection?.sectionId ?: ""
                val book = defaultBook
                // A new adapter is built on every success and replaces the previous one on the
                // recycler view.
                val chapterAdapter = PracticeMathNewChapterRecyclerAdapter(this@PracticeNewModelActivity,
                        book?.gradeId ?: 0, book?.semesterId ?: 0, selected, chapterData,
                        data.lastChapter?.sectionId, moduleType)
                chapterAdapter.sectionListener = this@PracticeNewModelActivity
                chapterAdapter.recyclerView = pullView?.recyclerView
                adapter = chapterAdapter
                pullView?.recyclerView?.adapter = chapterAdapter
                pullView?.refresh(chapterData.isEmpty(), false, false)
                // Runs after every successful chapter load, including the reload after returning
                // from a practice.
                showLocationAlert(data)
            }

            override fun onError(error: NetError) {
                pullView?.refresh(chapterData.isEmpty(), true, false)
            }
        })
    }

    /** Offers the book of the user's city when the chapters came with one. */
    private fun showLocationAlert(data: ChapterData) {
        val city = data.locationInfo?.city
        val chapterId = data.currentSection?.chapterId?.toLongOrNull()
        // The alert needs a non-empty city and a chapter id that parses as a Long; an id such as
        // "12a" gives null, so no alert.
        if (city.isNullOrEmpty() || chapterId == null) {
            return
        }
        dialogUtil.showDialog(this, city, "取消", "切换", PracticeLocationAlertListener(this, chapterId, city),
                "", true, true, null)
    }

    /** The section's question amount as the chapter request gave it (10 without one). */
    private fun questionAmount(sectionId: String): String {
        // The first section with a matching id wins. A section with currentValue 20 gives "20"; an
        // unknown id or missing options gives "10".
        return (chapterData.firstOrNull { it.sectionId == sectionId }?.amountOptions?.currentValue ?: 10).toString()
    }

    fun onStartPractice(sectionId: String, type: Int, subType: Int, styleId: Int, sectionName: String) {
        val amount = questionAmount(sectionId)
        // Type 4 opens the listening loading page with a fixed 7 as its last argument; every other
        // type opens the regular loading page with fromSource 1.
        val intent = if (type == 4) {
            PracticeTingsuanLoadingActivity.createIntent(this, moduleId.toString(), sectionId, sectionName, amount, 7)
        } else {
            PracticeLoadingActivity.createIntent(this, moduleId.toString(), sectionId, sectionName,
                    questionAmount = amount, fromSource = 1, fromModule = moduleType)
        }
        // Started for a result so that onActivityResult can refresh the sections afterwards.
        startActivityForResult(intent, REQUEST_CODE_START_PRACTICE)
    }

    fun onCardClick(type: Int, sectionId: String) {
        // Only the adapter's selection changes; type is not used.
        adapter?.setSelectSectionId(sectionId)
    }

    fun onPrint(type: Int, subType: Int, sectionId: String, sectionName: String) {
        // Uses the same amount lookup as a practice start, so the printed sheet matches the amount
        // shown.
        startActivity(PracticePrintPdfActivity.createIntent(this, sectionId, questionAmount(sectionId), sectionName, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_START_PRACTICE) {
            // The result code is not checked, so a cancelled practice also reloads the chapters.
            loadChapterData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both models' pending requests are cancelled and the presenter is detached when the
        // activity is destroyed.
        gradeModel.cancelRequest()
        chapterModel.cancelRequest()
        switchCityPresenter?.clearView()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val INPUT_MODULE_ID = "moduleId"
        private const val INPUT_MODULE_TYPE = "moduleType"
        private const val INPUT_NAME = "name"
        private const val INPUT_FROM = "from"
        const val REQUEST_CODE_START_PRACTICE = 100

        /**
         * JvmOverloads also gives Java callers a four-argument overload in which from defaults to
         * 0.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, moduleId: Int, moduleType: Int, name: String, from: Int = 0): Intent {
            return Intent(context, PracticeNewModelActivity::class.java).apply {
                putExtra(INPUT_MODULE_ID, moduleId)
                putExtra(INPUT_MODULE_TYPE, moduleType)
                putExtra(INPUT_NAME, name)
                putExtra(INPUT_FROM, from)
            }
        }
    }
}

/*
 * A setup page that shows the user's grade and identity, then either that grade's default
 * textbooks or a recommendation image, and hands the chosen books to a save callback.
 * onResume(userInfo) drives it: it sets the heading by identity, then by grade stage fills either
 * the book list (handleBooks and transformData) or the recommendation list (handleRecommends).
 * Tapping a book row opens UpdateUserInfoDialog, whose result goes to refreshBooks, which rebuilds
 * the rows and the per-subject id, name and cover fields. Tapping save sends those fields to the
 * HandleUserInfo callback, which comes from the context or from setCallBack. Book taps do nothing
 * until onResume has stored a selection and built the grade tree.
 */
package com.dradenor.parent.activity.user.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog2.BookItem
import app.ui.dialog2.RecommendItem
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserInfoInitActivity.UserInfoTemp
import com.dradenor.parent.activity.user.UserInfoInitBooksAdapter
import com.dradenor.parent.activity.user.UserInfoInitRecommendAdapter
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import com.dradenor.parent.widget.SecureLinearLayoutManager
import com.dradenor.parent.widget.StateTextView
import com.bumptech.glide.Glide
import app.practice.CommonBook
import app.practice.CommonGrade
import app.practice.CommonSemester
import app.practice.UserChosen
import app.adx.report.EventLogUtils

/**
 * Acts as its own click listener, but only the save button is routed to onClick; book rows get
 * their own listeners from the BookItem entries.
 */
class UserInfoInitBookPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    View.OnClickListener {

    /**
     * MATH is compared against the grade stage in the drawable helpers and RECFIRST against the
     * stage in handleRecommends. Each static helper below ignores its view and calls the page's
     * onItemClick.
     */
    companion object {
        const val MATH = 0
        const val YUWEN = 1
        const val ENGLISH = 2
        const val RECFIRST = 0
        const val RECSECOND = 1

        /** A book row's click (each book row opens the book dialog; the merged click listeners name it so). */
        @JvmStatic
        fun onViewClick(page: UserInfoInitBookPage, v: View?) = page.onItemClick()

        /**
         * Same as onViewClick: the view argument is unused and the call only opens the book
         * dialog.
         */
        @JvmStatic
        fun onHandleClick(page: UserInfoInitBookPage, v: View?) = page.onItemClick()

        @JvmStatic
        fun onHandleBookClickSecond(page: UserInfoInitBookPage, v: View?) = page.onItemClick()

        /** The book rows' clicks as com.alrato.api.widget's dispatchers name them (FunctionClickListener's and ItemClickListener's last kinds). */
        @JvmStatic
        fun onRefreshBookClickSecond(page: UserInfoInitBookPage, v: View?) = page.onItemClick()

        @JvmStatic
        fun onRefreshBookClickThird(page: UserInfoInitBookPage, v: View?) = page.onItemClick()
    }

    /**
     * Every view field resolves on first access from the inflated layout, so it must not be read
     * before inflateSelf has run in init.
     */
    private val mTitle: TextView by lazyFindView(R.id.tv_title, this)
    private val mSubTitle: TextView by lazyFindView(R.id.tv_sub_title, this)
    private val mGrade: TextView by lazyFindView(R.id.tv_grade, this)
    private val mMeIcon: RecyclingImageView by lazyFindView(R.id.iv_me_img, this)
    private val mBookContainer: ConstraintLayout by lazyFindView(R.id.cl_book_container, this)
    private val mBookList: RecyclerView by lazyFindView(R.id.rv_book_list, this)
    private val mRecommendContainer: ConstraintLayout by lazyFindView(R.id.cl_recommended_book_container, this)
    private val mRecommendList: RecyclerView by lazyFindView(R.id.rv_recommended_list, this)
    private val mRecommendIcon: RecyclingImageView by lazyFindView(R.id.iv_recommend_img, this)
    private val mSave: StateTextView by lazyFindView(R.id.tv_save, this)
    /**
     * Both adapters are created in initView; they stay null only if construction throws.
     */
    private var mBooksAdapter: UserInfoInitBooksAdapter? = null
    private var mRecommendAdapter: UserInfoInitRecommendAdapter? = null
    private var handleUserInfo: HandleUserInfo? = null
    /**
     * Current book rows. refreshBooks clears and refills this list in place, while handleBooks
     * replaces it with a new list.
     */
    private var mBooksData: MutableList<BookItem> = mutableListOf()
    /**
     * Each handleRecommends call appends one item here and pushes the whole list to the adapter.
     */
    private var mRecommendData: MutableList<RecommendItem> = mutableListOf()
    /**
     * Stored by onResume; refreshBooks reads only its gradeId from it, falling back to 0 while it
     * is null.
     */
    private var mUserInfo: UserInfoTemp? = null
    /**
     * Grade tree handed to the book dialog. transformData builds it, only in stage 1; until then
     * onItemClick returns early.
     */
    private var mCommonGrades: List<CommonGrade>? = null
    /**
     * Selection handed to the book dialog, set by handleBooks and replaced by each dialog result
     * in refreshBooks.
     */
    private var mUserChosen: UserChosen? = null
    /**
     * The fields from here on hold the selection that save sends: semester plus id, name and cover
     * per subject. They stay 0 or empty until a default book or a dialog choice fills them.
     */
    @Volatile
    private var mSemester = 0
    @Volatile
    private var mYwBookId = 0
    @Volatile
    private var mYwBookName = ""
    @Volatile
    private var mYwBookCover = ""
    @Volatile
    private var mMathBookId = 0
    @Volatile
    private var mMathBookName = ""
    @Volatile
    private var mMathBookCover = ""
    @Volatile
    private var mEnglishBookId = 0
    @Volatile
    private var mEnglishBookName = ""
    @Volatile
    private var mEnglishBookCover = ""

    init {
        // Inflation must come first, because initView reads the lazily found views.
        inflateSelf()
    }

    private fun inflateSelf() {
        try {
            View.inflate(context, R.layout.widget_user_info_init_book, this)
        } catch (e: Exception) {
            LayoutInflater.from(context).inflate(R.layout.widget_user_info_init_book, this)
        }
        initData()
        initView()
    }

    private fun initData() {
        // A host context that implements HandleUserInfo becomes the save callback; a later
        // setCallBack call replaces it.
        if (context is HandleUserInfo) {
            handleUserInfo = context as HandleUserInfo
        }
    }

    /**
     * Arguments go in the interface's order (Chinese, math, semester, English). The trailing 1 is
     * passed as isTeacher whatever identity onResume saw. With no callback set, the tap does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                handleUserInfo?.saveUserInfo(
                    mYwBookId, mYwBookName, mYwBookCover,
                    mMathBookId, mMathBookName, mMathBookCover,
                    mSemester, mEnglishBookId, mEnglishBookName,
                    mEnglishBookCover, 1
                )
            }
        }
    }

    private fun initView() {
        // Any Throwable while building SecureLinearLayoutManager falls back to a plain vertical
        // LinearLayoutManager; the recommendation list below does the same.
        mBookList.layoutManager = try {
            SecureLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        mBooksAdapter = UserInfoInitBooksAdapter(context)
        mBookList.adapter = mBooksAdapter

        mRecommendList.layoutManager = try {
            SecureLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        mRecommendAdapter = UserInfoInitRecommendAdapter(context)
        mRecommendList.adapter = mRecommendAdapter

        mSave.setOnClickListener(this)
    }

    /**
     * Opens the textbook dialog for the current grade tree and selection, and feeds its result
     * into refreshBooks.
     */
    private fun onItemClick() {
        // Both values are filled only after a stage-1 onResume, so taps on other stages, or before
        // any data, are ignored.
        if (mCommonGrades.isNullOrEmpty() || mUserChosen == null) {
            return
        }

        // Dialog type depends on where the init flow was opened from
        val type = when (UserInfoInitActivity.getFrom()) {
            "0" -> 4
            "2" -> 5
            else -> -1
        }

        // The dialog needs an Activity; with any other context neither the dialog nor the click
        // event is shown or logged.
        if (context is Activity) {
            UpdateUserInfoDialog(
                context as Activity, mCommonGrades!!, mUserChosen!!,
                type, "选择教材", defaultBook = null, listener = object : UpdateUserInfoDialog.UpdateListener {
                    override fun onUpdate(userChosen: UserChosen) {
                        refreshBooks(userChosen)
                    }
                }
            ).show()

            EventLogUtils.logParams(
                "USERINFO_CHANGE_JIAOCAI_CLICK",
                "source",
                UserInfoInitActivity.getFrom()
            )
        }
    }

    /**
     * Rebuilds the book rows from a dialog result, one row per subject whose book id is non-zero,
     * in the order math, Chinese, English.
     */
    private fun refreshBooks(userChosen: UserChosen) {
        mUserChosen = userChosen
        mBooksData.clear()
        mSemester = userChosen.semesterId

        // A subject whose id is 0 gets no row, and its stored id, name and cover fields are left
        // as they were.
        if (userChosen.mathBookId != 0) {
            mMathBookId = userChosen.mathBookId
            mMathBookName = userChosen.mathBookName
            mMathBookCover = userChosen.mathBookCover
            val mathBook = BookItem()
                .apply {
                    // The grade id comes from the stored user info, not from userChosen; only the
                    // grade name is taken from the dialog result.
                    gradeId = mUserInfo?.gradeId ?: 0
                    gradeName = userChosen.gradeName
                    semesterId = userChosen.semesterId
                    semesterName = userChosen.semesterName
                    label = "数学教材"
                    title = userChosen.mathBookName
                    bookCover = userChosen.mathBookCover
                    onClick = View.OnClickListener {
                        onItemClick()
                    }
                }

            // Books are added in a fixed order: math, then Chinese, then English. This
            // keeps the subject order in the list stable.
            mBooksData.add(0, mathBook)
        }
        if (userChosen.ywBookId != 0) {
            mYwBookId = userChosen.ywBookId
            mYwBookName = userChosen.ywBookName
            mYwBookCover = userChosen.ywBookCover
            val ywBook = BookItem()
                .apply {
                    gradeId = mUserInfo?.gradeId ?: 0
                    gradeName = userChosen.gradeName
                    semesterId = userChosen.semesterId
                    semesterName = userChosen.semesterName
                    label = "语文教材"
                    title = userChosen.ywBookName
                    bookCover = userChosen.ywBookCover
                    onClick = View.OnClickListener {
                        onItemClick()
                    }
                }
            mBooksData.add(ywBook)
        }
        if (userChosen.enBookId != 0) {
            mEnglishBookId =userChosen.enBookId
            mEnglishBookName = userChosen.enBookName
            mEnglishBookCover = userChosen.enBookCover
            val enBook = BookItem()
                .apply {
                    gradeId = mUserInfo?.gradeId ?: 0
                    gradeName = userChosen.gradeName
                    semesterId = userChosen.semesterId
                    semesterName = userChosen.semesterName
                    label = "英语教材"
                    title = userChosen.enBookName
                    bookCover = userChosen.enBookCover
                    onClick = View.OnClickListener {
                        onItemClick()
                    }
                }
            mBooksData.add(enBook)
        }

        // The adapter receives the same list object that this method clears and refills on the
        // next dialog result.
        mBooksAdapter?.setItems(mBooksData)
    }

    /**
     * Finds the user's grade in the response, then its first default semester and, inside it, the
     * first default book of each subject. It records them in the selection fields and in a fresh
     * UserChosen, then shows one row per book found.
     */
    private fun handleBooks(userInfo: UserInfoTemp) {
        if (userInfo.response == null){
            return
        }
        val booksData: MutableList<BookItem> = mutableListOf()
        val userChosen = UserChosen()

        // Only the user's grade, its default semester and the first default book of each subject are taken
        for (grade in userInfo.response!!.gradeList) {
            // Both ids are compared as strings because the response fields are not Int;
            // transformData converts them with toInt and compares isDefault to 1L. Example:
            // gradeId 5 and response id 5L both become "5" and match.
            if (userInfo.gradeId.toString() == grade.gradeId.toString()) {
                val gradeName = UserUtil.getGradeName(userInfo.gradeId)

                userChosen.gradeId = userInfo.gradeId
                userChosen.gradeName = gradeName
                val mathBook = BookItem()
                    .apply {
                        this.gradeId = userInfo.gradeId
                        this.gradeName = gradeName
                    }
                val enBook = BookItem()
                    .apply {
                        this.gradeId = userInfo.gradeId
                        this.gradeName = gradeName
                    }
                val yuWenBook = BookItem()
                    .apply {
                        this.gradeId = userInfo.gradeId
                        this.gradeName = gradeName
                    }

                for (semester in grade.semesters) {
                    // Only a semester whose isDefault prints as "1" is used; the break at the end
                    // of this branch stops the search after the first one.
                    if (semester.isDefault.toString() == 1.toString()) {
                        mSemester = semester.semesterId.toInt()

                        userChosen.semesterId = semester.semesterId.toInt()
                        userChosen.semesterName = semester.semesterName
                        mathBook.semesterId = semester.semesterId.toInt()
                        mathBook.semesterName = semester.semesterName
                        yuWenBook.semesterId = semester.semesterId.toInt()
                        yuWenBook.semesterName = semester.semesterName
                        enBook.semesterId = semester.semesterId.toInt()
                        enBook.semesterName = semester.semesterName


                        // For each subject only the first default book is taken. The math row goes
                        // to index 0, which is also the first slot because the list is still empty
                        // here.
                        for (book in semester.mathBooks) {
                            if (book.isDefault.toString() == 1.toString()) {
                                mMathBookId = book.bookId.toInt()
                                mMathBookName = book.bookName
                                mMathBookCover = book.bookCover

                                userChosen.mathBookId = book.bookId.toInt()
                                userChosen.mathBookName = book.bookName
                                userChosen.mathBookCover = book.bookCover

                                mathBook.label = "数学教材"
                                mathBook.title = book.bookName
                                mathBook.bookCover = book.bookCover
                                mathBook.onClick = View.OnClickListener {
                                    onItemClick()
                                }

                                booksData.add(0, mathBook)
                                break
                            }
                        }

                        for (book in semester.ywBooks) {
                            if (book.isDefault.toString() == 1.toString()) {
                                mYwBookId = book.bookId.toInt()
                                mYwBookName = book.bookName
                                mYwBookCover = book.bookCover

                                userChosen.ywBookId = book.bookId.toInt()
                                userChosen.ywBookName = book.bookName
                                userChosen.ywBookCover = book.bookCover

                                yuWenBook.label = "语文教材"
                                yuWenBook.title = book.bookName
                                yuWenBook.bookCover = book.bookCover
                                yuWenBook.onClick = View.OnClickListener {
                                    onItemClick()
                                }
                                booksData.add(yuWenBook)
                                break
                            }
                        }

                        for (book in semester.englishBooks) {
                            if (book.isDefault.toString() == 1.toString()) {
                                mEnglishBookId = book.bookId.toInt()
                                mEnglishBookName = book.bookName
                                mEnglishBookCover = book.bookCover

                                userChosen.enBookId = book.bookId.toInt()
                                userChosen.enBookName = book.bookName
                                userChosen.enBookCover = book.bookCover

                                enBook.label = "英语教材"
                                enBook.title = book.bookName
                                enBook.bookCover = book.bookCover
                                enBook.onClick = View.OnClickListener {
                                    onItemClick()
                                }
                                booksData.add(enBook)
                                break
                            }
                        }
                        break
                    }
                }
                // Set whenever the grade matches, even if no default semester or book was found,
                // so the dialog can still open with a grade-only selection.
                mUserChosen = userChosen
                break
            }
        }

        // With no default book found, the container's visibility and the adapter's rows are left
        // as they were.
        if (booksData.size > 0) {
            mBookContainer.visibility = View.VISIBLE
            mBooksData = booksData
            mBooksAdapter?.setItems(booksData)
        }
    }

    /**
     * Adds one recommendation item and binds the large recommendation image. Without a response it
     * uses bundled drawables chosen by grade stage.
     */
    private fun handleRecommends(stage: Int, userInfo: UserInfoTemp) {
        val gradeId = userInfo.gradeId
        if (userInfo.response == null){
            mRecommendData.add(RecommendItem(getDefaultDrawable(gradeId)))
            mRecommendAdapter?.setItems(mRecommendData)
            mRecommendIcon.setImageResource(getDefaultBigDrawable(gradeId))
            return
        }
        val item = RecommendItem()
        var url: String? = null
        // Stage 0 reads preBrief and stages 2 and 3 read highBrief; each images value is a pair
        // whose first is the list image and whose second is the large image URL. Any other stage
        // leaves both null, so only the defaults show.
        when (stage) {
            RECFIRST -> {
                userInfo.response!!.preBrief.images.run {
                    item.imgUrl = first
                    url = second
                }
            }
            2, 3 -> {
                userInfo.response!!.highBrief.images.run {
                    item.imgUrl = first
                    url = second
                }
            }
        }
        item.defaultDrawable = getDefaultDrawable(gradeId)
        mRecommendData.add(item)
        mRecommendAdapter?.setItems(mRecommendData)

        // The same bundled drawable is used both as placeholder and as error image for the large
        // picture.
        val secondDefaultImg = getDefaultBigDrawable(gradeId)
        // Any exception from the transformation or bind is swallowed, leaving the large image
        // unchanged.
        try{
            val transformation = RoundedTransformation(context, ScreenUtil.dpToPxOfApp(16f), 6)
            mRecommendIcon.bind(url, secondDefaultImg, secondDefaultImg, transformation)
        } catch (e : Exception){
        }
    }

    /**
     * A grade stage equal to MATH (0) gets the math icon; every other stage gets the English one.
     * Example: stage 2 gives icon_user_book_english.
     */
    @DrawableRes
    private fun getDefaultDrawable(gradeId: Int): Int{
        return if (UserUtil.getGradeStage(gradeId) != MATH) R.drawable.icon_user_book_english else R.drawable.icon_user_book_math
    }

    /**
     * Same stage test as getDefaultDrawable, picking between the science and English large images.
     */
    @DrawableRes
    private fun getDefaultBigDrawable(gradeId: Int): Int{
        return if (UserUtil.getGradeStage(gradeId) != MATH) R.drawable.icon_user_recommend_english else R.drawable.icon_user_recommend_science
    }

    /**
     * Loads a bundled drawable into the top icon with Glide and a rounded transformation of 16dp;
     * any Throwable is swallowed and the icon stays as it was.
     */
    private fun showImage(@DrawableRes id: Int) {
        try {
            val transformation = RoundedTransformation(context, ScreenUtil.dpToPxOfApp(16f), 15)
            Glide.with(context)
                .load(id)
                .transform(transformation)
                .into(mMeIcon)
        } catch (e: Throwable) {
        }
    }

    /**
     * Copies the response's grade, semester and per-subject book lists into the CommonGrade types
     * the dialog takes. Ids are narrowed with toInt, and each isDefault becomes true only when the
     * source equals 1L.
     */
    private fun transformData(userInfo: UserInfoTemp) {
        val schoolGrades = mutableListOf<CommonGrade>()
        userInfo.response?.let {
            it.gradeList.forEach { g ->
                val grade = CommonGrade()
                grade.gradeId = g.gradeId.toInt()
                grade.gradeName = g.gradeName
                grade.isDefault = g.isDefault == 1L

                val semesters = mutableListOf<CommonSemester>()
                g.semesters.forEach { sem ->
                    val semester = CommonSemester()
                    semester.semesterId = sem.semesterId.toInt()
                    semester.semesterName = sem.semesterName
                    semester.isDefault = sem.isDefault == 1L

                    val mathBooks = mutableListOf<CommonBook>()
                    sem.mathBooks.forEach { commonBook ->
                        val book = CommonBook()
                        book.bookId = commonBook.bookId.toInt()
                        book.bookName = commonBook.bookName
                        book.bookNameFirst = commonBook.bookNameFirst
                        book.bookNameSecond = commonBook.bookNameSecond
                        book.bookCover = commonBook.bookCover
                        book.isDefault = commonBook.isDefault == 1L
                        mathBooks.add(book)
                    }
                    semester.mathBooks = mathBooks

                    val ywBooks = mutableListOf<CommonBook>()
                    sem.ywBooks.forEach { commonBook ->
                        val book = CommonBook()
                        book.bookId = commonBook.bookId.toInt()
                        book.bookName = commonBook.bookName
                        book.bookNameFirst = commonBook.bookNameFirst
                        book.bookNameSecond = commonBook.bookNameSecond
                        book.bookCover = commonBook.bookCover
                        book.isDefault = commonBook.isDefault == 1L
                        ywBooks.add(book)
                    }
                    semester.ywBooks = ywBooks

                    val enBooks = mutableListOf<CommonBook>()
                    sem.englishBooks.forEach { commonBook ->
                        val book = CommonBook()
                        book.bookId = commonBook.bookId.toInt()
                        book.bookName = commonBook.bookName
                        book.bookNameFirst = commonBook.bookNameFirst
                        book.bookNameSecond = commonBook.bookNameSecond
                        book.bookCover = commonBook.bookCover
                        book.isDefault = commonBook.isDefault == 1L
                        enBooks.add(book)
                    }
                    semester.enBooks = enBooks

                    semesters.add(semester)
                }
                grade.semesters = semesters

                schoolGrades.add(grade)
            }

            // Assigned only when a response exists; otherwise mCommonGrades keeps whatever it held
            // before.
            mCommonGrades = schoolGrades
        }
    }

    /**
     * Entry point from the host: null input is ignored; otherwise it stores the info, sets the
     * header texts and fills one of the two sections by grade stage.
     */
    fun onResume(userInfo: UserInfoTemp?) {
        if (userInfo == null){
            return
        }
        val gradeId = userInfo.gradeId
        val identity = userInfo.identity
        mUserInfo = userInfo
        // Identities 4 and 5 share the study texts and differ only in the picture, and 3 gets the
        // teaching texts. Any other identity keeps the layout's texts and picture.
        when (identity) {
            4 -> {
                mTitle.text = "选择学习内容"
                mSubTitle.text = "没问题的话，就开始学习吧"
                showImage(R.drawable.icon_user_info_init_me_student)
                mSave.text = "开始学习"
            }
            5 -> {
                mTitle.text = "选择学习内容"
                mSubTitle.text = "没问题的话，就开始学习吧"
                showImage(R.drawable.icon_user_info_init_me_parent)
                mSave.text = "开始学习"
            }
            3 -> {
                mTitle.text = "选择教学内容"
                mSubTitle.text = "没问题的话，就开始教学吧"
                showImage(R.drawable.icon_user_info_init_tea)
                mSave.text = "开始教学"
            }
        }
        val gradeName = UserUtil.getGradeName(gradeId)
        var inStr = "未知"
        // Looks up the identity's display name in UserUtil.identityList; with no match the
        // fallback "未知" is appended after the grade name.
        for (identityInfo in UserUtil.identityList) {
            if (identity == identityInfo.identityId) {
                inStr = identityInfo.name
                break
            }
        }
        mGrade.text = "$gradeName$inStr"

        // Stage 1 lets the user pick textbooks; stages 0, 2 and 3 show a recommendation instead
        when (val stage = UserUtil.getGradeStage(gradeId)) {
            // Stage 1 shows the book section only when handleBooks finds a default book;
            // transformData then builds the tree the book dialog needs.
            1 -> {
                mRecommendContainer.visibility = View.GONE
                handleBooks(userInfo)
                transformData(userInfo)
            }
            // These stages hide the book list and show the recommendation. A stage outside 0 to 3
            // changes neither container.
            0, 2, 3 -> {
                mBookContainer.visibility = View.GONE
                mRecommendContainer.visibility = View.VISIBLE
                handleRecommends(stage, userInfo)
            }
        }
    }

    /**
     * Replaces any callback taken from the context in initData.
     */
    fun setCallBack(callback: HandleUserInfo) {
        this.handleUserInfo = callback
    }

    /**
     * Receives the final selection when save is tapped; onClick always passes 1 as isTeacher.
     */
    interface HandleUserInfo {
        fun saveUserInfo(
            yuwenId: Int,
            yuWenName: String,
            ywCover: String,
            mathId: Int,
            mathName: String,
            mathCover: String,
            semesterId: Int, englishId: Int,
            englishName: String,
            enCover: String,
            isTeacher: Int
        )
    }
}

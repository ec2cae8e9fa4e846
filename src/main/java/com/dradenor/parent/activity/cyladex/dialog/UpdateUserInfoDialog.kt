/*
 * Shows a full-width bottom dialog where the user picks a grade, then a semester of that grade,
 * then up to three books from that semester, and hands the result to a listener on confirm. The
 * constructor copies the incoming choice into `selection` and then resolves it top-down.
 * refreshGrades fills `semesters`, refreshSemesters fills the three book lists, and
 * syncBookChoices settles each book slot. At each level the earlier value is kept if it still
 * matches, otherwise the first default item is used, otherwise the first item. initView must run
 * before onCreate, which installs the view and builds adapters over `selection` and the lists;
 * updateConfirmState enables confirm from the resolved ids.
 */
package com.dradenor.parent.activity.cyladex.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.dradenor.camera.view.CameraViewClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.GradeItemDecoration
import com.dradenor.parent.activity.cyladex.adapter.UpdateUserInfoBookAdapter
import com.dradenor.parent.activity.cyladex.adapter.UpdateUserInfoGradeAdapter
import com.dradenor.parent.activity.cyladex.adapter.UpdateUserInfoSemesterAdapter
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.SpecialDeviceChecker
import com.dradenor.parent.widget.MaxHeightScrollView
import com.dradenor.parent.widget.StateTextView
import density.DensityUtils
import app.practice.CommonBook
import app.practice.CommonGrade
import app.practice.CommonSemester
import app.practice.PreInfo
import app.practice.UserChosen
import app.adx.report.EventLogUtils

/**
 * 修改个人信息
 */
class UpdateUserInfoDialog(
    val activity: Activity,
    val gradeList: List<CommonGrade>,
    userChosen: UserChosen,
    val gradeType: Int,
    val title: String = "",
    val showGradeInfo: Boolean = true,
    val defaultBook: PreInfo? = null,
    val cancelable: Boolean = false,
    @JvmField val listener: UpdateListener
) :
    Dialog(activity, R.style.BottomDialog) {

    /**
     * Invoked from the confirm click with the dialog's own `selection` object, not a copy; the
     * dialog dismisses itself right after the call returns.
     */
    interface UpdateListener {
        fun onUpdate(userChosen: UserChosen)
    }

    /**
     * Set by initView during construction; onCreate skips all view setup and show returns early
     * while this is null.
     */
    @JvmField
    var contentView: View? = null
    var titleView: TextView? = null
    var hintView: TextView? = null
    var imageCloseButton: ImageView? = null
    var gradeLayout:LinearLayout?=null
    var gradeRecycler: CustomRecyclerView? = null
    var semesterLayout:LinearLayout?=null
    var semesterRecycler: CustomRecyclerView? = null
    var firstBookLayout:LinearLayout?=null
    var firstBookRecycler: CustomRecyclerView? = null
    var secondBookLayout:LinearLayout?=null
    var secondBookRecycler: CustomRecyclerView? = null
    var thirdBookLayout:LinearLayout?=null
    var thirdBookRecycler: CustomRecyclerView? = null
    var confirmButton: StateTextView? = null
    var scrollView: MaxHeightScrollView? = null

    var gradeAdapter: UpdateUserInfoGradeAdapter? = null
    @JvmField
    var semesterAdapter: UpdateUserInfoSemesterAdapter? = null
    @JvmField
    var firstBookAdapter: UpdateUserInfoBookAdapter? = null
    @JvmField
    var secondBookAdapter: UpdateUserInfoBookAdapter? = null
    @JvmField
    var thirdBookAdapter: UpdateUserInfoBookAdapter? = null

    @JvmField
    val semesters = ArrayList<CommonSemester>()
    @JvmField
    val firstBooks = ArrayList<CommonBook>()
    @JvmField
    val secondBooks = ArrayList<CommonBook>()
    @JvmField
    val thirdBooks = ArrayList<CommonBook>()
    /**
     * Snapshots of the three book ids taken at the end of each refreshGrades run, after the
     * cascade has settled them.
     */
    var firstBookChoice = 0
    var secondBookChoice = 0
    var thirdBookChoice = 0
    /**
     * Book grids use 5 columns on devices flagged by SpecialDeviceChecker and 4 elsewhere; grade
     * and semester grids always use `gradeColumns`.
     */
    val bookColumns = if (SpecialDeviceChecker.isSpecialDevice()) 5 else 4
    val gradeColumns = 3
    /**
     * 16 dp converted to pixels once, shared by every grid's item decoration.
     */
    val itemSpacing = DensityUtils.dpToPx(AppContextHolder.context, 16)
    /**
     * Becomes true in updateVisibility for a guest while grade info is shown and is never reset;
     * only the grade adapter's constructor reads it.
     */
    var vipLocked = false

    // Working copy of the user's choice; the last field keeps its default value
    @JvmField
    val selection = UserChosen(
        userChosen.gradeId, userChosen.gradeName, userChosen.semesterId, userChosen.semesterName,
        userChosen.mathBookId, userChosen.mathBookName, userChosen.mathBookCover,
        userChosen.ywBookId, userChosen.ywBookName, userChosen.ywBookCover,
        userChosen.enBookId, userChosen.enBookName, userChosen.enBookCover
    )

    /**
     * refreshGrades must come first, because updateVisibility (called at the end of initView)
     * decides which sections to show from the lists it fills.
     */
    init {
        refreshGrades()
        initView()
    }

    /**
     * A grade id is always required; if the grade has no semesters, that alone enables confirm.
     * Otherwise the semester id must be nonzero, and each non-empty book list needs a nonzero id.
     * Example: grade 3, semester 2, math list non-empty, mathBookId 0 gives disabled. A list whose
     * section the grade type hides still counts if non-empty.
     */
    fun updateConfirmState() {
        confirmButton?.isEnabled =
            selection.gradeId != 0 && (semesters.isEmpty() || selection.semesterId != 0 && (firstBooks.isEmpty() || selection.mathBookId != 0) && (secondBooks.isEmpty() || selection.ywBookId != 0) && (thirdBooks.isEmpty() || selection.enBookId != 0))
    }

    /**
     * Any exception from the base dismiss is swallowed, so the close and confirm handlers never
     * fail here.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        }catch (e:Exception) {}
    }


    /**
     * Each of the three blocks resolves one slot by book name, not id. Example: books A, B
     * (default), C with stored name "X" resolves to B; stored name "C" resolves to C. An empty
     * list clears that slot to id 0 and empty name and cover.
     */
    fun syncBookChoices() {
        if (firstBooks.isNotEmpty()) {
            var chosen: CommonBook? = null
            var defaultBook: CommonBook? = null
            for (book in firstBooks) {
                if (selection.mathBookName == book.bookName) {
                    chosen = book
                    break
                }
                // Only the first default seen is kept, and only books scanned before a name match
                // are checked, which matters only when no match is found.
                if (defaultBook == null && book.isDefault) defaultBook = book
            }
            // Fallback order is name match, then first default, then the first book; the list is
            // known to be non-empty here, so indexing 0 cannot fail.
            chosen = chosen ?: defaultBook ?: firstBooks[0]
            selection.mathBookId = chosen.bookId
            selection.mathBookName = chosen.bookName
            selection.mathBookCover = chosen.bookCover
        } else {
            selection.mathBookId = 0
            selection.mathBookName = ""
            selection.mathBookCover = ""
        }
        if (secondBooks.isNotEmpty()) {
            var chosen: CommonBook? = null
            var defaultBook: CommonBook? = null
            for (book in secondBooks) {
                if (selection.ywBookName == book.bookName) {
                    chosen = book
                    break
                }
                if (defaultBook == null && book.isDefault) defaultBook = book
            }
            chosen = chosen ?: defaultBook ?: secondBooks[0]
            selection.ywBookId = chosen.bookId
            selection.ywBookName = chosen.bookName
            selection.ywBookCover = chosen.bookCover
        } else {
            selection.ywBookId = 0
            selection.ywBookName = ""
            selection.ywBookCover = ""
        }
        if (thirdBooks.isNotEmpty()) {
            var chosen: CommonBook? = null
            var defaultBook: CommonBook? = null
            for (book in thirdBooks) {
                if (selection.enBookName == book.bookName) {
                    chosen = book
                    break
                }
                if (defaultBook == null && book.isDefault) defaultBook = book
            }
            chosen = chosen ?: defaultBook ?: thirdBooks[0]
            selection.enBookId = chosen.bookId
            selection.enBookName = chosen.bookName
            selection.enBookCover = chosen.bookCover
        } else {
            selection.enBookId = 0
            selection.enBookName = ""
            selection.enBookCover = ""
        }
    }

    /**
     * Grades are matched by id, while semesters and books are matched by name. When `gradeList` is
     * empty, the lists are cleared but every `selection` field keeps its incoming value.
     */
    fun refreshGrades() {
        if (gradeList.isNotEmpty()) {
            var chosen: CommonGrade? = null
            var defaultGrade: CommonGrade? = null
            for (grade in gradeList) {
                if (selection.gradeId == grade.gradeId) {
                    chosen = grade
                    break
                }
                if (defaultGrade == null && grade.isDefault) defaultGrade = grade
            }
            chosen = chosen ?: defaultGrade ?: gradeList[0]
            selection.gradeId = chosen.gradeId
            selection.gradeName = chosen.gradeName
            // The `val` list is cleared and refilled in place, so the instance handed to the
            // semester adapter and read by the click handlers stays the same.
            semesters.clear()
            semesters.addAll(chosen.semesters)
            // Continues the cascade, so a grade change also re-resolves the semester and all three
            // books.
            refreshSemesters()
        } else {
            semesters.clear()
            firstBooks.clear()
            secondBooks.clear()
            thirdBooks.clear()
        }
        firstBookChoice = selection.mathBookId
        secondBookChoice = selection.ywBookId
        thirdBookChoice = selection.enBookId
    }

    /**
     * Copies the resolved semester's three book lists into the first, second and third lists, then
     * resolves each book. With no semesters, the semester and all nine book fields are reset to 0
     * or empty strings.
     */
    fun refreshSemesters() {
        if (semesters.isNotEmpty()) {
            var chosen: CommonSemester? = null
            var defaultSemester: CommonSemester? = null
            for (semester in semesters) {
                if (selection.semesterName == semester.semesterName) {
                    chosen = semester
                    break
                }
                if (defaultSemester == null && semester.isDefault) defaultSemester = semester
            }
            // Same fallback chain as the other levels: the semester with the stored name, else the
            // first default, else the first semester.
            chosen = chosen ?: defaultSemester ?: semesters[0]
            selection.semesterId = chosen.semesterId
            selection.semesterName = chosen.semesterName
            firstBooks.clear()
            firstBooks.addAll(chosen.mathBooks)
            secondBooks.clear()
            secondBooks.addAll(chosen.ywBooks)
            thirdBooks.clear()
            thirdBooks.addAll(chosen.enBooks)
            // Must run after the book lists are refilled, because it matches stored book names
            // against the new lists.
            syncBookChoices()
        } else {
            firstBooks.clear()
            secondBooks.clear()
            thirdBooks.clear()
            selection.semesterId = 0
            selection.semesterName = ""
            selection.mathBookId = 0
            selection.mathBookName = ""
            selection.mathBookCover = ""
            selection.ywBookId = 0
            selection.ywBookName = ""
            selection.ywBookCover = ""
            selection.enBookId = 0
            selection.enBookName = ""
            selection.enBookCover = ""
        }
    }

    /**
     * Runs from the constructor, so all view fields exist before onCreate. Each view is looked up
     * inside the inflated layout, not the window.
     */
    fun initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.update_user_info_layout, null, false)
        titleView = contentView?.bind<TextView>(R.id.tv_modify_title)
        imageCloseButton = contentView?.bind<ImageView>(R.id.image_close_modify)
        gradeLayout = contentView?.bind<LinearLayout>(R.id.grade_layout)
        gradeRecycler = contentView?.bind<CustomRecyclerView>(R.id.rv_grade)
        semesterLayout = contentView?.bind<LinearLayout>(R.id.semester_layout)
        semesterRecycler = contentView?.bind<CustomRecyclerView>(R.id.rv_semester)
        firstBookLayout = contentView?.bind<LinearLayout>(R.id.first_book_layout)
        firstBookRecycler = contentView?.bind<CustomRecyclerView>(R.id.rv_math)
        secondBookLayout = contentView?.bind<LinearLayout>(R.id.second_book_layout)
        secondBookRecycler = contentView?.bind<CustomRecyclerView>(R.id.rv_yw)
        thirdBookLayout = contentView?.bind<LinearLayout>(R.id.third_book_layout)
        thirdBookRecycler = contentView?.bind<CustomRecyclerView>(R.id.rv_en)
        confirmButton = contentView?.bind<StateTextView>(R.id.tv_modify)
        scrollView = contentView?.bind<MaxHeightScrollView>(R.id.sv_user)
        hintView = contentView?.bind<TextView>(R.id.tv_hint)
        updateVisibility()
    }

    /**
     * The title falls back to a fixed heading when none is passed. The scroll area's maximum
     * height is the screen height minus 80 + 52 + 60 = 192 dp. For example, a 2000 px screen at 3
     * px per dp gives 2000 − 576 = 1424 px.
     */
    fun updateVisibility() {
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        } else {
            titleView?.text = "修改个人信息"
        }
        scrollView?.maxHeight = (ScreenUtil.getScreenHeight(activity) - DensityUtils.dpToPx(AppContextHolder.context, 80) - DensityUtils.dpToPx(
            AppContextHolder.context, 52) - DensityUtils.dpToPx(AppContextHolder.context, 60))
        val gradeInfoVisibility = if (showGradeInfo) View.VISIBLE else View.GONE
        gradeLayout?.setVisibility(gradeInfoVisibility)
        // A guest shown grade info gets only the grade grid; with `showGradeInfo` false, guests
        // see the lower sections like anyone else.
        if (UserUtil.isGuest() && showGradeInfo) {
            vipLocked = true
            semesterLayout?.setVisibility(View.GONE)
            firstBookLayout?.setVisibility(View.GONE)
            secondBookLayout?.setVisibility(View.GONE)
            thirdBookLayout?.setVisibility(View.GONE)
        } else {
            // Outside the guest branch, gradeType 6 leaves only the first book section, 7 only the
            // second and 8 only the third. Any other value shows every non-empty list.
            semesterLayout?.setVisibility(if (semesters.isEmpty()) View.GONE else View.VISIBLE)
            firstBookLayout?.setVisibility(if (firstBooks.isEmpty() || gradeType == 7 || gradeType == 8) View.GONE else View.VISIBLE)
            secondBookLayout?.setVisibility(if (secondBooks.isEmpty() || gradeType == 6 || gradeType == 8) View.GONE else View.VISIBLE)
            thirdBookLayout?.setVisibility(if (thirdBooks.isEmpty() || gradeType == 6 || gradeType == 7) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Re-runs the whole cascade from the current `selection`, then visibility, lock state and
     * confirm state. Adapters of emptied lists are not notified, but updateVisibility has already
     * hidden those sections.
     */
    fun refreshAll() {
        refreshGrades()
        updateVisibility()
        // The lock is re-read from the user state here rather than from `vipLocked`, so it follows
        // the guest status at the time of the call.
        gradeAdapter?.selectionLocked = UserUtil.isGuest()
        gradeAdapter?.notifyDataSetChanged()
        if (semesters.isNotEmpty()) {
            semesterAdapter?.notifyDataSetChanged()
        }
        if (firstBooks.isNotEmpty()) {
            firstBookAdapter?.notifyDataSetChanged()
        }
        if (secondBooks.isNotEmpty()) {
            secondBookAdapter?.notifyDataSetChanged()
        }
        if (thirdBooks.isNotEmpty()) {
            thirdBookAdapter?.notifyDataSetChanged()
        }
        updateConfirmState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The animation is set before super.onCreate so it applies when the window first appears.
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        super.onCreate(savedInstanceState)
        // Zero decor padding, MATCH_PARENT width and bottom gravity make the dialog span the
        // screen width along the bottom edge.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        // Adapters are created only here, so refreshAll calls made before the first show find null
        // adapters and skip their notifications.
        if (contentView != null) {
            setContentView(contentView!!)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            initRecyclerView()
            initListener()
            updateConfirmState()
        }
    }

    /**
     * Every grid uses GradeGridLayoutManager, which refuses vertical scrolling, so grids lay out
     * at full height and MaxHeightScrollView scrolls the whole form. Each adapter receives the
     * same `selection` object and the dialog's list instance for its level.
     */
    fun initRecyclerView() {
        gradeRecycler?.isVerticalScrollBarEnabled = false
        gradeRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        gradeRecycler?.setLayoutManager(GradeGridLayoutManager(activity, gradeColumns))
        gradeRecycler?.addItemDecoration(GradeItemDecoration(itemSpacing, gradeColumns))
        // `vipLocked` has already been set by updateVisibility during construction, so a guest's
        // grade adapter starts locked.
        gradeAdapter = UpdateUserInfoGradeAdapter(activity, selection, gradeList, vipLocked)
        gradeRecycler?.adapter = gradeAdapter
        semesterRecycler?.isVerticalScrollBarEnabled = false
        semesterRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        // Explicitly vertical and not reversed, which matches what the two-argument constructor
        // used for the other grids produces.
        semesterRecycler?.setLayoutManager(GradeGridLayoutManager(context, gradeColumns, RecyclerView.VERTICAL, false))
        semesterRecycler?.addItemDecoration(GradeItemDecoration(itemSpacing, gradeColumns))
        semesterAdapter = UpdateUserInfoSemesterAdapter(activity, selection, semesters)
        semesterRecycler?.adapter = semesterAdapter
        firstBookRecycler?.isVerticalScrollBarEnabled = false
        firstBookRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        firstBookRecycler?.setLayoutManager(GradeGridLayoutManager(activity, bookColumns))
        firstBookRecycler?.addItemDecoration(GradeItemDecoration(itemSpacing, bookColumns))
        // The book adapters receive 1, 2 and 3 in the same order as the first, second and third
        // lists.
        firstBookAdapter = UpdateUserInfoBookAdapter(activity, 1, selection, firstBooks)
        firstBookRecycler?.adapter = firstBookAdapter
        secondBookRecycler?.isVerticalScrollBarEnabled = false
        secondBookRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        secondBookRecycler?.setLayoutManager(GradeGridLayoutManager(activity, bookColumns))
        secondBookRecycler?.addItemDecoration(GradeItemDecoration(itemSpacing, bookColumns))
        secondBookAdapter = UpdateUserInfoBookAdapter(activity, 2, selection, secondBooks)
        secondBookRecycler?.adapter = secondBookAdapter
        thirdBookRecycler?.isVerticalScrollBarEnabled = false
        thirdBookRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        thirdBookRecycler?.setLayoutManager(GradeGridLayoutManager(activity, bookColumns))
        thirdBookRecycler?.addItemDecoration(GradeItemDecoration(itemSpacing, bookColumns))
        thirdBookAdapter = UpdateUserInfoBookAdapter(activity, 3, selection, thirdBooks)
        thirdBookRecycler?.adapter = thirdBookAdapter
    }

    /**
     * Each recycler's item clicks go to a handler class given this dialog; the companion helpers
     * below refresh single book sections from those lists.
     */
    fun initListener() {
        hintView?.setOnClickListener(CameraViewClickHandler(this, 6))
        // The chosen grade, semester and books go to the listener, which applies them.
        confirmButton?.setOnClickListener {
            listener.onUpdate(selection)
            dismiss()
        }
        // The grade handler is registered before the semester and book handlers, mirroring the
        // top-down order of the cascade.
        gradeRecycler?.setOnItemClickListener(UpdateUserInfoGradeClickListener(this))
        semesterRecycler?.setOnItemClickListener(SemesterItemClickListener(this))
        firstBookRecycler?.setOnItemClickListener(MathBookItemClickListener(this))
        secondBookRecycler?.setOnItemClickListener(YwBookItemClickListener(this))
        thirdBookRecycler?.setOnItemClickListener(EnBookItemClickListener(this))
        imageCloseButton?.setOnClickListener { dismiss() }
    }

    /**
     * Showing is skipped when there is no view or the activity is finishing. Exceptions from the
     * base show are swallowed, and the show event is logged even when showing threw.
     */
    override fun show() {
        if (contentView == null || activity.isFinishing) return
        // Reset on every show, before the window appears.
        selection.ignoreSet = false
        try {
            super.show()
        }catch (e:Exception) {}
        EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_SHOW")
    }

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        // Sections hidden by the grade type are left untouched
        @JvmStatic
        fun refreshThirdBookSection(dialog: UpdateUserInfoDialog) {
            // Gated by the same grade types (6 and 7) that hide this section in updateVisibility;
            // the guest lock is not checked here. The adapter gets the current selection and list,
            // and an empty list hides the section.
            if (dialog.gradeType != 6 && dialog.gradeType != 7) {
                if (dialog.thirdBooks.isNotEmpty()) {
                    dialog.thirdBookLayout?.setVisibility(View.VISIBLE)
                    dialog.thirdBookAdapter?.updateData(dialog.selection, dialog.thirdBooks)
                } else {
                    dialog.thirdBookLayout?.setVisibility(View.GONE)
                }
            }
        }

        /**
         * Skipped for grade types 7 and 8, matching updateVisibility. Otherwise a non-empty first
         * list is shown and pushed to its adapter, and an empty one is hidden.
         */
        @JvmStatic
        fun refreshFirstBookSection(dialog: UpdateUserInfoDialog) {
            if (dialog.gradeType != 7 && dialog.gradeType != 8) {
                if (dialog.firstBooks.isNotEmpty()) {
                    dialog.firstBookLayout?.setVisibility(View.VISIBLE)
                    dialog.firstBookAdapter?.updateData(dialog.selection, dialog.firstBooks)
                } else {
                    dialog.firstBookLayout?.setVisibility(View.GONE)
                }
            }
        }

        /**
         * Skipped for grade types 6 and 8, matching updateVisibility. Otherwise a non-empty second
         * list is shown and pushed to its adapter, and an empty one is hidden.
         */
        @JvmStatic
        fun refreshSecondBookSection(dialog: UpdateUserInfoDialog) {
            if (dialog.gradeType != 6 && dialog.gradeType != 8) {
                if (dialog.secondBooks.isNotEmpty()) {
                    dialog.secondBookLayout?.setVisibility(View.VISIBLE)
                    dialog.secondBookAdapter?.updateData(dialog.selection, dialog.secondBooks)
                } else {
                    dialog.secondBookLayout?.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * A grid layout manager that never scrolls vertically, so the enclosing scroll view handles
     * all scrolling and each grid takes its full content height.
     */
    class GradeGridLayoutManager : GridLayoutManager {
        constructor(context: Context, spanCount: Int) : super(context, spanCount, VERTICAL, false)

        constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(
            context, spanCount, orientation, reverseLayout)

        /**
         * Returning false here makes the recycler measure and show every row instead of scrolling
         * inside its own bounds.
         */
        override fun canScrollVertically(): Boolean = false
    }
}

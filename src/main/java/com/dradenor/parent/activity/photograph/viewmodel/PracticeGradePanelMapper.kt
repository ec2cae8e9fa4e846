/*
 * Turns the server's practice grade panel into a GradeSelection and stores it in the photograph
 * status. The mapper is itself a function from status to status, so it can be passed to whatever
 * applies state updates. It never changes the incoming status; it returns a copy in which only the
 * sync exercise status is replaced. A single walk over grades, their semesters and each semester's
 * three book lists builds the full tree and also picks the default grade, semester and books that
 * become defaultChosen.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel
import app.practice.CommonBook
import app.practice.CommonGrade
import app.practice.CommonSemester
import app.practice.GradeSelection
import app.practice.PreInfo
import app.practice.UserChosen

class PracticeGradePanelMapper(
    private val viewModel: PhotographViewModel,
    private val gradePanel: ParentPracticeGradePanel?
) : (PhotographViewModel.PhotographStatus) -> PhotographViewModel.PhotographStatus {

    override fun invoke(status: PhotographViewModel.PhotographStatus): PhotographViewModel.PhotographStatus {
        // A null panel gives a null selection, but the status is still updated, with the flag set
        // to true.
        val gradeSelection = gradePanel?.let { panel ->
            val gradeList = panel.gradeList
            val gradeSelection = GradeSelection()
            val userChosen = UserChosen()
            // When the server sends no choice, the UserChosen keeps its constructor defaults; only
            // ids and names are copied here, with no covers.
            panel.chosen?.let { chosen ->
                userChosen.gradeId = chosen.grade
                userChosen.gradeName = chosen.gradeName
                userChosen.semesterId = chosen.semester
                userChosen.semesterName = chosen.semesterName
                userChosen.mathBookId = chosen.mathBook
                userChosen.mathBookName = chosen.mathBookName
                userChosen.ywBookId = chosen.ywBook
                userChosen.ywBookName = chosen.ywBookName
                userChosen.enBookId = chosen.englishBook
                userChosen.enBookName = chosen.englishBookName
            }
            gradeSelection.userChosen = userChosen
            val preInfo = PreInfo()
            // Only the grade and the math book are carried over from the pre-info.
            panel.preInfo?.let {
                preInfo.gradeId = it.gradeId
                preInfo.mathBookId = it.mathBook
            }
            gradeSelection.preInfo = preInfo
            var defaultGrade: CommonGrade? = null
            var defaultSemester: CommonSemester? = null
            var defaultMathBook: CommonBook? = null
            var defaultYwBook: CommonBook? = null
            var defaultEnBook: CommonBook? = null
            val commonGrades = mutableListOf<CommonGrade>()
            // Defaults are found in one pass. The first grade flagged as default wins, and because
            // it is assigned before its own semesters are walked, only that grade's semesters and
            // books can become defaults. Example: grades [G1 flag 0, G2 flag 1, G3 flag 1] pick
            // G2, and G3 and anything flagged under G1 are ignored.
            for (gradeItem in gradeList) {
                val commonGrade = CommonGrade()
                commonGrade.gradeId = gradeItem.gradeId
                commonGrade.gradeName = gradeItem.gradeName
                // Flags arrive as integers; only 1 counts as default, and any other value becomes
                // false.
                commonGrade.isDefault = gradeItem.isDefault == 1
                if (defaultGrade == null && commonGrade.isDefault) {
                    defaultGrade = commonGrade
                }
                val commonSemesters = mutableListOf<CommonSemester>()
                gradeItem.semesters.forEach {
                    val commonSemester = CommonSemester()
                    commonSemester.semesterId = it.semesterId
                    commonSemester.semesterName = it.semesterName
                    commonSemester.isDefault = it.isDefault == 1
                    // Grades are compared by id, so a later grade entry that repeats the default
                    // grade's id can still supply the default semester if none was found yet.
                    if (defaultGrade?.gradeId == commonGrade.gradeId &&
                        defaultSemester == null && commonSemester.isDefault) {
                        defaultSemester = commonSemester
                    }
                    // A book qualifies only inside the default grade and only when its semester
                    // matches the default semester's id, which is set just above, before the book
                    // lists are read. Within that semester the first flagged book of each subject
                    // wins; for example, math books [B1 flag 1, B2 flag 1] pick B1.
                    val mathBooks = mutableListOf<CommonBook>()
                    for (mathBookItem in it.mathBooks) {
                        val mathBook = CommonBook()
                        mathBook.bookId = mathBookItem.bookId
                        mathBook.bookName = mathBookItem.bookName
                        mathBook.bookNameFirst = mathBookItem.bookNameFirst
                        mathBook.bookNameSecond = mathBookItem.bookNameSecond
                        mathBook.bookCover = mathBookItem.bookCover
                        mathBook.isDefault = mathBookItem.isDefault == 1
                        mathBooks.add(mathBook)
                        if (defaultGrade?.gradeId == commonGrade.gradeId &&
                            defaultSemester?.semesterId == commonSemester.semesterId &&
                            defaultMathBook == null && mathBook.isDefault) {
                            defaultMathBook = mathBook
                        }
                    }
                    commonSemester.mathBooks = mathBooks
                    val ywBooks = mutableListOf<CommonBook>()
                    for (ywBookItem in it.ywBooks) {
                        val ywBook = CommonBook()
                        ywBook.bookId = ywBookItem.bookId
                        ywBook.bookName = ywBookItem.bookName
                        ywBook.bookNameFirst = ywBookItem.bookNameFirst
                        ywBook.bookNameSecond = ywBookItem.bookNameSecond
                        ywBook.bookCover = ywBookItem.bookCover
                        ywBook.isDefault = ywBookItem.isDefault == 1
                        ywBooks.add(ywBook)
                        if (defaultGrade?.gradeId == commonGrade.gradeId &&
                            defaultSemester?.semesterId == commonSemester.semesterId &&
                            defaultYwBook == null && ywBook.isDefault) {
                            defaultYwBook = ywBook
                        }
                    }
                    commonSemester.ywBooks = ywBooks
                    val enBooks = mutableListOf<CommonBook>()
                    for (enBookItem in it.englishBooks) {
                        val enBook = CommonBook()
                        enBook.bookId = enBookItem.bookId
                        enBook.bookName = enBookItem.bookName
                        enBook.bookNameFirst = enBookItem.bookNameFirst
                        enBook.bookNameSecond = enBookItem.bookNameSecond
                        enBook.bookCover = enBookItem.bookCover
                        enBook.isDefault = enBookItem.isDefault == 1
                        enBooks.add(enBook)
                        if (defaultGrade?.gradeId == commonGrade.gradeId &&
                            defaultSemester?.semesterId == commonSemester.semesterId &&
                            defaultEnBook == null && enBook.isDefault) {
                            defaultEnBook = enBook
                        }
                    }
                    commonSemester.enBooks = enBooks
                    commonSemesters.add(commonSemester)
                }
                commonGrade.semesters = commonSemesters
                commonGrades.add(commonGrade)
            }
            gradeSelection.commonGrades = commonGrades
            // For any level where no default was found, the matching fields of defaultChoose keep
            // their constructor defaults.
            val defaultChoose = UserChosen()
            defaultGrade?.let {
                defaultChoose.gradeId = it.gradeId
                defaultChoose.gradeName = it.gradeName
            }
            defaultSemester?.let {
                defaultChoose.semesterId = it.semesterId
                defaultChoose.semesterName = it.semesterName
            }
            // Unlike userChosen, the default choice also carries each book's cover.
            defaultMathBook?.let {
                defaultChoose.mathBookId = it.bookId
                defaultChoose.mathBookName = it.bookName
                defaultChoose.mathBookCover = it.bookCover
            }
            defaultYwBook?.let {
                defaultChoose.ywBookId = it.bookId
                defaultChoose.ywBookName = it.bookName
                defaultChoose.ywBookCover = it.bookCover
            }
            defaultEnBook?.let {
                defaultChoose.enBookId = it.bookId
                defaultChoose.enBookName = it.bookName
                defaultChoose.enBookCover = it.bookCover
            }
            gradeSelection.defaultChosen = defaultChoose
            gradeSelection
        }
        val newSyncExerciserStatus = PhotographViewModel.SyncAllExerciserStatus(true, gradeSelection)
        // copy leaves every other field of the incoming status unchanged.
        return status.copy(syncAllExerciserStatus = newSyncExerciserStatus)
    }
}

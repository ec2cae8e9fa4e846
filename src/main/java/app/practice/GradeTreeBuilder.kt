package app.practice

import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel

class GradeTreeBuilder {
    var request: Request<*>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun buildGradeTree(gradePanel: ParentPracticeGradePanel?): GradeSelection? {
        val applyOneRefs = PatchProxy.proxy(arrayOf<Any?>(gradePanel), this, changeQuickRedirect, false, 25425, arrayOf<Class<*>>(ParentPracticeGradePanel::class.java), GradeSelection::class.java)
        if (applyOneRefs.isSupported) {
            return applyOneRefs.result as GradeSelection?
        }
        if (gradePanel == null) {
            return null
        }
        val gradeList = gradePanel.gradeList
        var firstUsableGrade: CommonGrade? = null
        val node = GradeSelection()
        var firstUsableSemester: CommonSemester? = null
        var firstUsableMathBook: CommonBook? = null
        var firstUsableYwBook: CommonBook? = null
        var firstUsableEnBook: CommonBook? = null
        val chosen = gradePanel.chosen
        val chosenObj = buildUserGrade(chosen)
        node.userChosen = chosenObj
        val preinfo = gradePanel.preInfo
        node.preInfo = buildPreInfo(preinfo)
        val commonGrades = ArrayList<CommonGrade>()
        for (item in gradeList!!) {
            val commonGrade = CommonGrade()
            commonGrade.gradeId = item.gradeId
            commonGrade.gradeName = item.gradeName
            commonGrade.isDefault = item.isDefault == 1
            if (null == firstUsableGrade && commonGrade.isDefault) {
                firstUsableGrade = commonGrade
            }
            val semesters = ArrayList<CommonSemester>()
            for (semester in item.semesters) {
                val commonSemester = CommonSemester()
                commonSemester.semesterId = semester.semesterId
                commonSemester.semesterName = semester.semesterName
                commonSemester.isDefault = semester.isDefault == 1
                if (null != firstUsableGrade && firstUsableGrade.gradeId == commonGrade.gradeId) {
                    if (null == firstUsableSemester && commonSemester.isDefault) {
                        firstUsableSemester = commonSemester
                    }
                }
                val mathBooks = ArrayList<CommonBook>()
                for (book in semester.mathBooks) {
                    val commonBook = CommonBook()
                    commonBook.bookId = book.bookId
                    commonBook.bookName = book.bookName
                    commonBook.bookNameFirst = book.bookNameFirst
                    commonBook.bookNameSecond = book.bookNameSecond
                    commonBook.bookCover = book.bookCover
                    commonBook.isDefault = book.isDefault == 1
                    mathBooks.add(commonBook)
                    if (node.userChosen != null && node.userChosen!!.mathBookId == book.bookId) {
                        node.userChosen!!.mathBookCover = book.bookCover
                    }
                    if (null != firstUsableGrade && firstUsableGrade.gradeId == commonGrade.gradeId) {
                        if (null != firstUsableSemester && firstUsableSemester.semesterId == semester.semesterId && null == firstUsableMathBook && commonBook.isDefault) {
                            firstUsableMathBook = commonBook
                        }
                    }
                }
                commonSemester.mathBooks = mathBooks
                val ywBooks = ArrayList<CommonBook>()
                for (book in semester.ywBooks) {
                    val ywBook = CommonBook()
                    ywBook.bookId = book.bookId
                    ywBook.bookName = book.bookName
                    ywBook.bookNameFirst = book.bookNameFirst
                    ywBook.bookNameSecond = book.bookNameSecond
                    ywBook.bookCover = book.bookCover
                    ywBook.isDefault = book.isDefault == 1
                    ywBooks.add(ywBook)
                    if (node.userChosen != null && node.userChosen!!.ywBookId == book.bookId) {
                        node.userChosen!!.ywBookCover = book.bookCover
                    }
                    if (null != firstUsableGrade && firstUsableGrade.gradeId == commonGrade.gradeId) {
                        if (null != firstUsableSemester && firstUsableSemester.semesterId == semester.semesterId && null == firstUsableYwBook && ywBook.isDefault) {
                            firstUsableYwBook = ywBook
                        }
                    }
                }
                commonSemester.ywBooks = ywBooks
                val englishBooks = ArrayList<CommonBook>()
                for (book in semester.englishBooks) {
                    val enBook = CommonBook()
                    enBook.bookId = book.bookId
                    enBook.bookName = book.bookName
                    enBook.bookNameFirst = book.bookNameFirst
                    enBook.bookNameSecond = book.bookNameSecond
                    enBook.bookCover = book.bookCover
                    enBook.isDefault = book.isDefault == 1
                    englishBooks.add(enBook)
                    if (node.userChosen != null && node.userChosen!!.enBookId == book.bookId) {
                        node.userChosen!!.enBookCover = book.bookCover
                    }
                    if (null != firstUsableGrade && firstUsableGrade.gradeId == commonGrade.gradeId) {
                        if (null != firstUsableSemester && firstUsableSemester.semesterId == semester.semesterId && null == firstUsableEnBook && enBook.isDefault) {
                            firstUsableEnBook = enBook
                        }
                    }
                }
                commonSemester.enBooks = englishBooks
                semesters.add(commonSemester)
            }
            commonGrade.semesters = semesters
            commonGrades.add(commonGrade)
        }
        node.commonGrades = commonGrades
        val defaultChosen = UserChosen()
        if (null != firstUsableGrade) {
            defaultChosen.gradeId = firstUsableGrade.gradeId
            defaultChosen.gradeName = firstUsableGrade.gradeName
        }
        if (null != firstUsableSemester) {
            defaultChosen.semesterId = firstUsableSemester.semesterId
            defaultChosen.semesterName = firstUsableSemester.semesterName
        }
        if (null != firstUsableMathBook) {
            defaultChosen.mathBookId = firstUsableMathBook.bookId
            defaultChosen.mathBookName = firstUsableMathBook.bookName
            defaultChosen.mathBookCover = firstUsableMathBook.bookCover
        }
        if (null != firstUsableYwBook) {
            defaultChosen.ywBookId = firstUsableYwBook.bookId
            defaultChosen.ywBookName = firstUsableYwBook.bookName
            defaultChosen.ywBookCover = firstUsableYwBook.bookCover
        }
        if (null != firstUsableEnBook) {
            defaultChosen.enBookId = firstUsableEnBook.bookId
            defaultChosen.enBookName = firstUsableEnBook.bookName
            defaultChosen.enBookCover = firstUsableEnBook.bookCover
        }
        node.defaultChosen = defaultChosen
        return node
    }

    private fun buildUserGrade(chosen: ParentPracticeGradePanel.Chosen?): UserChosen? {
        val applyOneRefs = PatchProxy.proxy(arrayOf<Any?>(chosen), this, changeQuickRedirect, false, 25426, arrayOf<Class<*>>(ParentPracticeGradePanel.Chosen::class.java), UserChosen::class.java)
        if (applyOneRefs.isSupported) {
            return applyOneRefs.result as UserChosen?
        }
        val node = UserChosen()
        if (chosen != null) {
            node.gradeId = chosen.grade
            node.gradeName = chosen.gradeName
            node.semesterId = chosen.semester
            node.semesterName = chosen.semesterName
            node.mathBookId = chosen.mathBook
            node.mathBookName = chosen.mathBookName
            node.ywBookId = chosen.ywBook
            node.ywBookName = chosen.ywBookName
            node.enBookId = chosen.englishBook
            node.enBookName = chosen.englishBookName
        }
        return node
    }

    private fun buildPreInfo(preInfo: ParentPracticeGradePanel.PreInfo?): PreInfo? {
        val applyOneRefs = PatchProxy.proxy(arrayOf<Any?>(preInfo), this, changeQuickRedirect, false, 25427, arrayOf<Class<*>>(ParentPracticeGradePanel.PreInfo::class.java), PreInfo::class.java)
        if (applyOneRefs.isSupported) {
            return applyOneRefs.result as PreInfo?
        }
        val node = PreInfo()
        if (preInfo != null) {
            node.gradeId = preInfo.gradeId
            node.mathBookId = preInfo.mathBook
        }
        return node
    }
}

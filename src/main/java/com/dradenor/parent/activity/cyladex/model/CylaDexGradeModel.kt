/*
 * Loads the practice grade panel for a grade, semester and set of textbook ids and turns the
 * response into a CommonGradeBook for a BaseCallback. loadGradeData first cancels any earlier
 * request. It then stores the new request in request, with a response handler that holds this
 * model and an error handler that holds only the callback. On success that handler calls
 * transformData. transformData copies the saved user choice and pre-request info, rebuilds the
 * grade, semester and math, yw and English book tree, and derives a default choice from the
 * isDefault flags. cancelRequest drops whatever request is pending.
 */
package com.dradenor.parent.activity.cyladex.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.cyladex.contract.CylaDexContract
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel
import com.baidu.homework.common.net.f

/**
 * 同步练习-年级数据层实现
 */
internal class CylaDexGradeModel : CylaDexContract.GradeModel {
    
    /**
     * Holds the latest request returned by f.a. Each load replaces it and cancelRequest clears it,
     * but nothing resets it when a response or error arrives, so it can point at a finished
     * request.
     */
    var request: Request<*>? = null
    
    /**
     * The response handler gets this model so it can call transformData. With a null callback the
     * request is still sent, but both handlers forward nothing.
     */
    override fun loadGradeData(
        context: Context,
        grade: Int,
        semester: Int,
        ywBook: Int,
        mathBook: Int,
        source: Int,
        enBookId: Int,
        callback: BaseCallback<CommonGradeBook>?
    ) {
        // 取消之前的请求
        request?.cancel()
        
        val input = ParentPracticeGradePanel.Input.buildInput(grade, semester, ywBook, mathBook, source, enBookId)
        
        // 发起请求
        request = f.a(
            context,
            input as InputBase,
            CylaDexGradeModelGradeDataResponse(callback, this),
            CylaDexGradeModelGradeDataError(callback)
        )
    }
    
    /**
     * Cancels and forgets the pending request. With nothing pending it does nothing, and a later
     * loadGradeData starts fresh.
     */
    override fun cancelRequest() {
        request?.cancel()
        request = null
    }
    
    /**
     * 数据转换：网络响应 → 统一模型
     */
    fun transformData(response: ParentPracticeGradePanel?): CommonGradeBook? {
        // Only a null response yields null. An empty gradeList still gives a CommonGradeBook with
        // no grades and a defaultChosen whose fields were never set here.
        if (response == null) return null
        
        val paramList = response.gradeList
        
        val commonGradeBook = CommonGradeBook()
        
        // 用户已选年级相关参数
        commonGradeBook.userChosen = createUserChosen(response.chosen)
        
        // 预请求相关参数
        commonGradeBook.preInfo = createPreInfo(response.preInfo)
        
        // 年级列表
        val listGrade = mutableListOf<CommonGrade>()
        // Defaults cascade: the grade is the first flagged one, the semester is the first flagged
        // one inside that grade, and each book is the first flagged one inside that semester. A
        // flag counts only when it equals exactly 1.
        var defaultGrade: CommonGrade? = null
        var defaultSemester: CommonSemester? = null
        var defaultMathBook: CommonBook? = null
        var defaultYWBook: CommonBook? = null
        var defaultEnglishBook: CommonBook? = null
        
        for (item in paramList) {
            val gradeItem = CommonGrade()
            gradeItem.gradeId = item.gradeId
            gradeItem.gradeName = item.gradeName
            gradeItem.isDefault = item.isDefault == 1
            // Only the first flagged grade is kept. For example, flags 0, 1, 1 across three grades
            // pick the second grade, and the third is never considered.
            if (null == defaultGrade) {
                if (gradeItem.isDefault) {
                    defaultGrade = gradeItem
                }
            }
            
            // 学期列表
            val listSemester = mutableListOf<CommonSemester>()
            for (semesterItem in item.semesters) {
                val semester = CommonSemester()
                semester.semesterId = semesterItem.semesterId
                semester.semesterName = semesterItem.semesterName
                semester.isDefault = semesterItem.isDefault == 1
                // defaultGrade may have been set just above in this same pass, so the default
                // grade's own semesters are checked in this iteration and earlier grades never
                // qualify. The match is by gradeId, so a later grade with the same id can also
                // supply the semester.
                if (null != defaultGrade) {
                    if (defaultGrade.gradeId == gradeItem.gradeId) {
                        if (null == defaultSemester) {
                            if (semester.isDefault) {
                                defaultSemester = semester
                            }
                        }
                    }
                }
                
                // 数学书列表
                val listMathBook = mutableListOf<CommonBook>()
                // Every book is copied field by field and added to the list whatever the default
                // checks below decide.
                for (bookItem in semesterItem.mathBooks) {
                    val book = CommonBook()
                    book.bookId = bookItem.bookId
                    book.bookName = bookItem.bookName
                    book.bookNameFirst = bookItem.bookNameFirst
                    book.bookNameSecond = bookItem.bookNameSecond
                    book.bookCover = bookItem.bookCover
                    book.isDefault = bookItem.isDefault == 1
                    listMathBook.add(book)
                    // A book can become the default only if it sits in the default semester of the
                    // default grade. If no semester was flagged there, no default books are
                    // picked.
                    if (null != defaultGrade) {
                        if (defaultGrade.gradeId == gradeItem.gradeId) {
                            if (null != defaultSemester) {
                                if(defaultSemester.semesterId == semesterItem.semesterId) {
                                    if (null == defaultMathBook) {
                                        if (book.isDefault) {
                                            defaultMathBook = book
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Fills the saved math choice's cover from the feed. Every match across all
                    // grades and semesters overwrites the previous one, so the cover of the last
                    // matching book stays.
                    if (commonGradeBook.userChosen?.mathBookId == bookItem.bookId) {
                        commonGradeBook.userChosen?.mathBookCover = bookItem.bookCover
                    }
                }
                semester.mathBooks = listMathBook
                
                // 语文书列表
                val listYWBook = mutableListOf<CommonBook>()
                for (bookItem in semesterItem.ywBooks) {
                    val book = CommonBook()
                    book.bookId = bookItem.bookId
                    book.bookName = bookItem.bookName
                    book.bookNameFirst = bookItem.bookNameFirst
                    book.bookNameSecond = bookItem.bookNameSecond
                    book.bookCover = bookItem.bookCover
                    book.isDefault = bookItem.isDefault == 1
                    listYWBook.add(book)
                    if (null != defaultGrade) {
                        if (defaultGrade.gradeId == gradeItem.gradeId) {
                            if (null != defaultSemester) {
                                if(defaultSemester.semesterId == semesterItem.semesterId) {
                                    if (null == defaultYWBook) {
                                        if (book.isDefault) {
                                            defaultYWBook = book
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same cover lookup for the saved yw book, matched on ywBookId.
                    if (commonGradeBook.userChosen?.ywBookId == bookItem.bookId) {
                        commonGradeBook.userChosen?.ywBookCover = bookItem.bookCover
                    }
                }
                semester.ywBooks = listYWBook
                
                // 英语书列表
                val listEnglishBook = mutableListOf<CommonBook>()
                for (bookItem in semesterItem.englishBooks) {
                    val book = CommonBook()
                    book.bookId = bookItem.bookId
                    book.bookName = bookItem.bookName
                    book.bookNameFirst = bookItem.bookNameFirst
                    book.bookNameSecond = bookItem.bookNameSecond
                    book.bookCover = bookItem.bookCover
                    book.isDefault = bookItem.isDefault == 1
                    listEnglishBook.add(book)
                    if (null != defaultGrade) {
                        if (defaultGrade.gradeId == gradeItem.gradeId) {
                            if (null != defaultSemester) {
                                if(defaultSemester.semesterId == semesterItem.semesterId) {
                                    if (null == defaultEnglishBook) {
                                        if (book.isDefault) {
                                            defaultEnglishBook = book
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same cover lookup for the saved English book, matched on enBookId.
                    if (commonGradeBook.userChosen?.enBookId == bookItem.bookId) {
                        commonGradeBook.userChosen?.enBookCover = bookItem.bookCover
                    }
                }
                semester.enBooks = listEnglishBook
                
                listSemester.add(semester)
            }
            
            gradeItem.semesters = listSemester
            listGrade.add(gradeItem)
        }
        
        commonGradeBook.commonGrades = listGrade
        
        // 默认参数
        val grade = defaultGrade
        val semester = defaultSemester
        val mathBook = defaultMathBook
        val ywBook = defaultYWBook
        val englishBook = defaultEnglishBook
        commonGradeBook.defaultChosen = UserChosen().apply {
            if (null != grade) {
                gradeId = grade.gradeId
                gradeName = grade.gradeName
            }
            if (null != semester) {
                semesterId = semester.semesterId
                semesterName = semester.semesterName
            }
            if (null != mathBook) {
                mathBookId = mathBook.bookId
                mathBookName = mathBook.bookName
                mathBookCover = mathBook.bookCover
            }
            if (null != ywBook) {
                ywBookId = ywBook.bookId
                ywBookName = ywBook.bookName
                ywBookCover = ywBook.bookCover
            }
            if (null != englishBook) {
                enBookId = englishBook.bookId
                enBookName = englishBook.bookName
                enBookCover = englishBook.bookCover
            }
        }
        
        return commonGradeBook
    }
    
    /**
     * Copies the saved grade, semester and book ids and names, while the covers are filled later
     * from the book lists. A null chosen still returns an empty UserChosen, so the cover lookups
     * always have an object to write to.
     */
    private fun createUserChosen(chosen: ParentPracticeGradePanel.Chosen?): UserChosen {
        val userChosen = UserChosen()
        if (null != chosen) {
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
        return userChosen
    }
    
    /**
     * Keeps only the grade id and math book id from the pre-request info. A null input gives an
     * empty PreInfo.
     */
    private fun createPreInfo(preInfo: ParentPracticeGradePanel.PreInfo?): PreInfo {
        val info = PreInfo()
        if (null != preInfo) {
            info.gradeId = preInfo.gradeId
            info.mathBookId = preInfo.mathBook
        }
        return info
    }
}

/*
 * Loads the grade, semester and book selections from BookUtil when the activity is created and
 * exposes their ids and names, with an empty string for any missing value. checkInfo validates the
 * three selections.
 */
package com.dradenor.parent.activity.practice

import android.text.TextUtils
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.BookUtil.BookInfo
import com.dradenor.parent.activity.practice.BookUtil.GradeInfo
import com.dradenor.parent.activity.practice.BookUtil.SemesterInfo

open class BasePracticeActivity : TitleActivity() {
    protected var mGradeInfo: GradeInfo? = BookUtil.getGradeInfo()
    protected var mSemesterInfo: SemesterInfo? = BookUtil.getSemesterInfo()
    protected var mBookInfo: BookInfo? = BookUtil.getBookInfo()

    protected fun checkInfo(): Boolean {
        // A stored grade without a semester: split the grade name into grade and semester parts
        if (!TextUtils.isEmpty(getGradeId()) && TextUtils.isEmpty(getSemesterId())) {
            val gradeName = getGradeName()
            val gradeId = getGradeId()
            // The first three characters become the grade name, and the rest plus 学期 becomes the
            // semester, which takes over the grade id. For example, 三年级上 gives 三年级 and 上学期.
            mGradeInfo = GradeInfo("", gradeName.substring(0, 3))
            mSemesterInfo = SemesterInfo(gradeId, "${gradeName.substring(3)}学期")
            BookUtil.setGradeInfo(mGradeInfo)
            BookUtil.setSemesterInfo(mSemesterInfo)
        }
        // This checks the grade name rather than its id, because the split above leaves the grade
        // id empty.
        return !TextUtils.isEmpty(getGradeName()) && !TextUtils.isEmpty(getSemesterId()) && !TextUtils.isEmpty(getBookId())
    }

    protected fun getGradeId() = mGradeInfo?.gradeId ?: ""

    protected fun getSemesterId() = mSemesterInfo?.semesterId ?: ""

    protected fun getBookId() = mBookInfo?.bookId ?: ""

    protected fun getGradeName() = mGradeInfo?.name ?: ""

    protected fun getSemesterName() = mSemesterInfo?.name ?: ""

    protected fun getBookName() = mBookInfo?.name ?: ""
}

package com.dradenor.parent.activity.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.dialog2.UserInfoGradeCallback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel
import com.dradenor.parent.common.net.model.v1.ParentUserSetInfoV2
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ToastUtils
import com.meituan.robust.ChangeQuickRedirect

/**
 * The user info screen: the first page takes the identity and the grade, the second the textbooks.
 * This class saves the choice for the logged-in user (on the server, then in UserManager);
 * UnloginUserInfoInitActivity keeps it on the device for a guest.
 */
open class UserInfoInitActivity : BaseActivity(), UserInfoInitPage.HandleUserInfo, UserInfoInitBookPage.HandleUserInfo {

    /** One page's record: the chosen grade and identity, and where the screen was opened from. */
    class UserInfoTemp(@JvmField var gradeId: Int, @JvmField var identity: Int, @JvmField var from: String?) {
        /** The grades and textbooks the server offers (the screen's grade panel). */
        @JvmField
        var response: ParentUserGradePanel? = null
    }

    @JvmField
    var gradeId = 0

    @JvmField
    var identity = 0

    @JvmField
    var cannotExit = false

    @JvmField
    var goIndex = false

    @JvmField
    var intentData: Uri? = null

    /** The grades and textbooks the server offers, filled by UserInfoGradeCallback. */
    @JvmField
    var gradePanel: ParentUserGradePanel? = null

    private val pages = ArrayList<UserInfoTemp>()
    private var viewPager: UserInfoInitViewPager? = null
    private var pageAdapter: UserInfoInitPageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info_init)
        goIndex = intent.getBooleanExtra(INPUT_GO_INDEX, false)
        cannotExit = intent.getBooleanExtra(INPUT_CANNOT_EXIT, false)
        from = intent.getStringExtra(INPUT_FROM) ?: "0"
        intentData = intent.getParcelableExtra(INPUT_INTENT_DATA)
        val user = UserUtil.getUser()
        if (user != null) {
            gradeId = user.grade
            identity = user.identity
        }
        pages.add(UserInfoTemp(gradeId, identity, from))
        pages.add(UserInfoTemp(gradeId, identity, from))
        val pager = findViewById<UserInfoInitViewPager>(R.id.user_info_init_pager)
        viewPager = pager
        val adapter = UserInfoInitPageAdapter(this, pages)
        pageAdapter = adapter
        pager.adapter = adapter
        reportPageView()
        NetRequest.post(this, ParentUserGradePanel.Input.buildInput(1), UserInfoGradeCallback(this), null)
    }

    /** Shows the pages again with the current records and grade panel. */
    fun refreshPages() {
        for (page in pages) {
            page.response = gradePanel
        }
        pageAdapter?.notifyDataSetChanged()
    }

    /** The skip button of a guest's first run: it leaves with nothing saved. */
    fun showSkipView() {
        val skip = findViewById<View>(R.id.user_info_init_skip) ?: return
        skip.visibility = View.VISIBLE
        skip.setOnClickListener { jumpToIndex() }
    }

    override fun onNextPageConfirmed(grade: Int, identity: Int) {
        gradeId = grade
        this.identity = identity
        for (page in pages) {
            page.gradeId = grade
            page.identity = identity
        }
        refreshPages()
        viewPager?.currentItem = 1
    }

    /** The record of the opened profile is dropped: the screen leaves without saving. */
    override fun onDeleteInfoConfirmed() {
        finish()
    }

    override fun saveUserInfo(
        yuwenId: Int, yuWenName: String, ywCover: String,
        mathId: Int, mathName: String, mathCover: String,
        semesterId: Int, englishId: Int,
        englishName: String,
        enCover: String,
        isTeacher: Int
    ) {
        getDialogUtil().showWaitingDialog(this, getString(R.string.book_loading_tip))
        val input = ParentUserSetInfoV2.Input.buildInput(identity, gradeId, yuwenId, mathId, semesterId, englishId, isTeacher)
        NetRequest.post(this, input, object : NetRequest.ResponseListener<ParentUserSetInfoV2>() {
            override fun onResponse(response: ParentUserSetInfoV2?) {
                getDialogUtil().dismissWaitingDialog()
                val user = UserManager.getInstance().getUser()
                if (user != null) {
                    user.grade = gradeId
                    user.identity = identity
                    user.semester = semesterId
                    user.bookInfo.ywBook = yuwenId
                    user.bookInfo.ywBookName = yuWenName
                    user.bookInfo.ywBookCover = ywCover
                    user.bookInfo.mathBook = mathId
                    user.bookInfo.mathBookName = mathName
                    user.bookInfo.mathBookCover = mathCover
                    user.bookInfo.englishBook = englishId
                    user.bookInfo.englishBookName = englishName
                    user.bookInfo.englishBookCover = enCover
                    UserManager.getInstance().setUser(user)
                }
                ToastUtils.showToast(if (cannotExit) "设置成功" else "修改成功")
                jumpToIndex()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                getDialogUtil().dismissWaitingDialog()
                ToastUtils.showToast(if (cannotExit) "设置失败" else "修改失败")
            }
        })
    }

    /** Leaves the screen with RESULT_OK, to the index when it was opened to go there. */
    open fun jumpToIndex() {
        setResult(RESULT_OK)
        finish()
        if (goIndex) {
            startActivity(IndexActivity.createClearTopIntent(this))
        }
    }

    open fun reportPageView() {
    }

    override fun onBackPressed() {
        // A first run can't be left with the back key.
        if (cannotExit) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val INPUT_GO_INDEX = "INPUT_GO_INDEX"
        const val INPUT_CANNOT_EXIT = "INPUT_CANNOT_EXIT"
        const val INPUT_FROM = "INPUT_FROM"
        const val INPUT_INTENT_DATA = "INPUT_INTENT_DATA"

        /** Where the screen was opened from ("0" first run, "1" login, "2" profile, "3" login result). */
        private var from: String = "0"

        @JvmStatic
        fun getFrom(): String = from

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, goIndex: Boolean, cannotExit: Boolean, from: String, intentData: Uri? = null): Intent {
            return Intent(context, UserInfoInitActivity::class.java).apply {
                putExtra(INPUT_GO_INDEX, goIndex)
                putExtra(INPUT_CANNOT_EXIT, cannotExit)
                putExtra(INPUT_FROM, from)
                if (intentData != null) {
                    putExtra(INPUT_INTENT_DATA, intentData)
                }
            }
        }
    }
}

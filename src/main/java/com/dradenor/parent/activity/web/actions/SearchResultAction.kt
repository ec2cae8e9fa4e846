/*
 * Handles a web page's report on whether a search result helped. onAction reads "status": 1 sends
 * the useful code back to the page, posts it and shows a toast. 2 opens a bottom sheet of reasons
 * why the result was not useful. Each reason replies to the page with its code and records a click
 * through OperationAnalyzeUtil; depending on the reason it also posts feedback, asks the user to
 * upload the question, or opens a dialog for details. Call setData first to supply the sid, tid
 * and type that the requests, the feedback URL and the click records read.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.AppFeekBack
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.AlertDialogUtil
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONObject
import java.util.ArrayList

class SearchResultAction : WebAction() {

    /**
     * Kept on the instance because dialogs, requests and the feedback page are started later, from
     * click handlers. Each onAction call replaces it.
     */
    var mActivity: Activity? = null
    /**
     * The reply channel to the web page. Every call uses ?., so a null callback only skips the
     * reply.
     */
    private var mCallBack: HybridWebView.ActionCallback? = null

    var mSid: String? = null
    var mTid: String? = null
    /**
     * Selects which analytics data clickRecord uses: 1 or 2 use the full-page data and 5 uses the
     * single data. It stays -1 until setData runs, and -1 records nothing.
     */
    var mType = -1

    /**
     * One shared instance, so dismissDialog in the button handlers closes the dialog that
     * showUploadDialog opened.
     */
    var dialogUtil = DialogUtil()

    /**
     * Text of the chosen preset reason. The option clicks write it, and both the post button and
     * the text watcher read it.
     */
    var questionContent = ""

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, callBack: HybridWebView.ActionCallback?) {

        // If either argument is missing, nothing happens and the callback is not stored.
        if (activity == null || jsonObject == null) {
            return
        }

        // A missing status gives 0, which matches neither branch, so only the callback and
        // activity get stored.
        val status = jsonObject.optInt("status", 0)

        mCallBack = callBack
        mActivity = activity

        if (status == 2) {
            //不正确的 要提示选择 然后把 选择结果json传出,再提交服务器
            showBottom(activity)
        } else if (status == 1) {
            // Replies {"selection":10106}, the same value as USEFUL_FEEDBACK.
            mCallBack?.call(transData(10106))
            postFeedBack(USEFUL_FEEDBACK)
            ToastUtil.showToast(TOAST_HELPFUL_SUCCESS)

        }
    }


    /**
     * Builds a full-width dialog at the bottom of the screen and wires its options after showing
     * it.
     */
    private fun showBottom(activity: Activity) {

        //弹出dialog
        val rootView = View.inflate(activity, R.layout.popwindow_result_feedback, null)
        val bottomDialog = Dialog(activity, R.style.bottom_dialog_style)
        bottomDialog.setCanceledOnTouchOutside(true)
        bottomDialog.setContentView(rootView)
        bottomDialog.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog.window!!.setWindowAnimations(R.style.bottom_dialog_animation_style)
        // Layout params are read only after setContentView, which attaches the view with params.
        // The width is then set to the screen width in pixels, for example 1080.
        val layoutParams = rootView.layoutParams
        layoutParams.width = activity.resources.displayMetrics.widthPixels
        rootView.layoutParams = layoutParams
        bottomDialog.show()
        initViewClick(rootView, bottomDialog)

    }

    /**
     * Types other than 1, 2 and 5 are ignored. A click is added only when the matching data and
     * pageViewData exist and the sid is not "-1", and it carries the current page and tid indexes.
     */
    private fun clickRecord(actionValue: Int) {
        when (mType) {
            1, 2 -> {
                if (OperationAnalyzeUtil.fullPageOperationData != null && OperationAnalyzeUtil.pageViewData != null && OperationAnalyzeUtil.fullPageOperationData!!.sid != "-1") {
                    OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.fullPageOperationData, actionValue, pageIndex = OperationAnalyzeUtil.pageViewData!!.pageIndex, tidIndex = OperationAnalyzeUtil.pageViewData!!.tidIndex)
                }
            }
            5 -> {
                if (OperationAnalyzeUtil.singleOperationData != null && OperationAnalyzeUtil.pageViewData != null && OperationAnalyzeUtil.singleOperationData!!.sid != "-1") {
                    OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.singleOperationData, actionValue, pageIndex = OperationAnalyzeUtil.pageViewData!!.pageIndex, tidIndex = OperationAnalyzeUtil.pageViewData!!.tidIndex)
                }
            }
        }
    }

    /**
     * One listener serves all five views and dispatches on the clicked view's id.
     */
    private fun initViewClick(view: View, bottomSheetDialog: Dialog) {

        val feedbackUseless1: View = view.findViewById(R.id.feedback_1)
        val feedbackUseless2: View = view.findViewById(R.id.feedback_2)
        val feedbackUseless3: View = view.findViewById(R.id.feedback_3)
        val feedbackUseless4: View = view.findViewById(R.id.feedback_4)
        val feedbackCancel: View = view.findViewById(R.id.feedback_cancel)

        val listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                val vid = view?.id
                if (vid == R.id.feedback_1) {
                    // Reason 1 replies, posts, offers the upload prompt, closes the sheet and
                    // records the click.
                    mCallBack?.call(transData(USELESS_FEEDBACK_1))
                    postFeedBack(USELESS_FEEDBACK_1)
                    showUploadDialog()
                    bottomSheetDialog.cancel()
                    clickRecord(USELESS_FEEDBACK_1)
                } else if (vid == R.id.feedback_2) {
                    // Reason 2 posts nothing here; the question dialog posts it later together
                    // with the chosen or typed text.
                    mCallBack?.call(transData(USELESS_FEEDBACK_2))
                    showQuestionDialog()
                    bottomSheetDialog.cancel()
                    clickRecord(USELESS_FEEDBACK_2)
                } else if (vid == R.id.feedback_3) {
                    // Reasons 3 and 4 post their code right away and confirm with a toast.
                    mCallBack?.call(transData(USELESS_FEEDBACK_3))
                    postFeedBack(USELESS_FEEDBACK_3)
                    ToastUtil.showToast(TOAST_SUCCESS)
                    bottomSheetDialog.cancel()
                    clickRecord(USELESS_FEEDBACK_3)
                } else if (vid == R.id.feedback_4) {
                    mCallBack?.call(transData(USELESS_FEEDBACK_4))
                    postFeedBack(USELESS_FEEDBACK_4)
                    ToastUtil.showToast(TOAST_SUCCESS)
                    bottomSheetDialog.cancel()
                    clickRecord(USELESS_FEEDBACK_4)
                } else if (vid == R.id.feedback_cancel) {
                    // Cancelling is still reported to the page and posted as 10105.
                    mCallBack?.call(transData(USELESS_FEEDBACK_cancel))
                    postFeedBack(USELESS_FEEDBACK_cancel)
                    bottomSheetDialog.cancel()
                    clickRecord(USELESS_FEEDBACK_cancel)
                }
            }
        }

        feedbackUseless1.setOnClickListener(listener)
        feedbackUseless2.setOnClickListener(listener)
        feedbackUseless3.setOnClickListener(listener)
        feedbackUseless4.setOnClickListener(listener)
        feedbackCancel.setOnClickListener(listener)
    }

    /**
     * 上传问题来源
     */
    private fun showUploadDialog() {
        // The left button dismisses, confirms and logs. The right button dismisses and opens the
        // feedback page.
        dialogUtil.messageDialog(mActivity)
                .message("上传题目来源可以让我们更好的为\n您提供答案哦～")
                .leftButton("下次吧")
                .rightButton("去上传")
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .clickListener(object : DialogUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        dialogUtil.dismissDialog()
                        ToastUtil.showToast(TOAST_SUCCESS)
                        log("APPFEEDBACK_NOTMYQUESTION_NEXTTIME")
                    }

                    override fun OnRightButtonClick() {
                        dialogUtil.dismissDialog()
                        loadFeedBackUrl()
                        log("APPFEEDBACK_NOTMYQUESTION_GOUPLOAD")
                    }
                })
                .modifier(AlertDialogUtil.NoTitleModifier())
                .show()
    }

    /**
     * 提交多项反馈
     */
    private fun showQuestionDialog() {
        // A dialog with four single-choice preset reasons and a free-text field. The post button's
        // selected state marks that something has been chosen or typed.
        val contentView = View.inflate(mActivity, R.layout.search_result_question_dialog, null)
        val questionDialog = Dialog(mActivity, R.style.common_alert_dialog_theme)
        questionDialog.setContentView(contentView)
        questionDialog.setCancelable(true)
        questionDialog.setCanceledOnTouchOutside(true)
        questionDialog.show()

        val subList = ArrayList<View>()
        val q_1: View = contentView.findViewById(R.id.question_1)
        val q_2: View = contentView.findViewById(R.id.question_2)
        val q_3: View = contentView.findViewById(R.id.question_3)
        val q_4: View = contentView.findViewById(R.id.question_4)
        val input: EditText = contentView.findViewById(R.id.question_input)
        val cancel: View = contentView.findViewById(R.id.question_cancel)
        val post: View = contentView.findViewById(R.id.question_post)

        subList.add(q_1)
        subList.add(q_2)
        subList.add(q_3)
        subList.add(q_4)

        val listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                val vid = view?.id
                if (vid == R.id.question_1) {
                    // Falls back to an empty string when no activity is stored.
                    questionContent = mActivity?.resources?.getString(R.string.search_result_question_1) ?: ""
                    setSubjectSelected(subList, view, post)
                } else if (vid == R.id.question_2) {
                    questionContent = mActivity?.resources?.getString(R.string.search_result_question_2) ?: ""
                    setSubjectSelected(subList, view, post)
                } else if (vid == R.id.question_3) {
                    questionContent = mActivity?.resources?.getString(R.string.search_result_question_3) ?: ""
                    setSubjectSelected(subList, view, post)
                } else if (vid == R.id.question_4) {
                    questionContent = mActivity?.resources?.getString(R.string.search_result_question_4) ?: ""
                    setSubjectSelected(subList, view, post)
                } else if (vid == R.id.question_post) {
                    val feedbackContent: String

                    // Joins the preset and the typed text with "@@". For example, preset "A" with
                    // typed "B" gives "A@@B". Typed text with no preset gives "@@B".
                    if (input.text.isNotEmpty()) {
                        feedbackContent = questionContent + "@@" + input.text
                    } else {
                        feedbackContent = questionContent
                    }
                    // With nothing chosen or typed, the content is empty, so the dialog stays open
                    // and postQuestionFeedBack sends nothing.
                    if (post.isSelected) {
                        questionDialog.dismiss()
                    }
                    postQuestionFeedBack(USELESS_FEEDBACK_2, feedbackContent)
                } else if (vid == R.id.question_cancel) {
                    questionDialog.dismiss()
                }
            }
        }

        for (v in subList) {
            v.setOnClickListener(listener)
        }
        post.setOnClickListener(listener)
        cancel.setOnClickListener(listener)

        // Typing selects the post button. Clearing the text deselects it only when no preset
        // reason is chosen.
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    if (questionContent.isEmpty()) {
                        post.setSelected(false)
                    }
                } else {
                    post.setSelected(true)
                }
            }

        })
    }

    /**
     * Views outside the list are ignored. Otherwise the post button becomes selected and only the
     * clicked option stays selected.
     */
    private fun setSubjectSelected(list: List<View>, view: View?, post: View) {
        if (list.contains(view)) {
            post.setSelected(true)
            for (v in list) {
                v.setSelected(v == view)
            }
        }
    }

    /**
     * 去用户反馈页面
     */
    private fun loadFeedBackUrl() {
        // A logged-in user's grade is used if UserUtil recognizes it. Otherwise the grade from the
        // initial user info is used, or 0 if there is none.
        val grade: Int = if (LoginUtils.getInstance().isLogin()) {
            var gradeId = LoginUtils.getInstance().getGradeId()
            if (UserUtil.isContainsGrade(gradeId)) {
                gradeId
            } else {
                UserUtil.getInitUserInfo()?.grade ?: 0
            }
        } else {
            if (UserUtil.getInitUserInfo() != null) UserUtil.getInitUserInfo()?.grade ?: 0 else 0
        }
        // An unrecognized grade, 0 included, gives an empty grade name in the URL.
        val gradeName = if (UserUtil.isContainsGrade(grade)) UserUtil.getGradeName(grade) else ""
        val sid = mSid
        val tid = mTid
        // Grade name, sid, tid and type are inserted into the query as they stand.
        val url = "zyb://parent-expand/page/searchFeedback?grade=${gradeName}&sid=${sid}&tid=${tid}&type=${mType}"
        mActivity?.run {
            startActivity(ZybWebActivity.createIntent(this, url))
        }
    }

    /**
     * Wraps a code for the page; for example, 10101 gives {"selection":10101}.
     */
    private fun transData(status: Int): JSONObject {
        val json = JSONObject()
        json.put("selection", status)
        return json
    }

    /**
     * Here mType defaults to 0, which clickRecord ignores.
     */
    fun setData(sid: String, tid: String, mType: Int = 0) {
        mSid = sid
        mTid = tid
        this.mType = mType
    }

    /**
     * Sends the code as a string, for example "10103", along with tid and sid. Nothing handles the
     * response or an error, so the user sees no result from the server.
     */
    private fun postFeedBack(type: Int) {

        val sid = mSid
        val tid = mTid

        val requestInput = AppFeekBack.Input.buildInput(1, 101,
                "${type}", "", "", "", "",
                tid, sid, 0)
        ApiRequest.request(
                mActivity,
                requestInput,
                object : NetRequest.ResponseListener<AppFeekBack?>() {
                    override fun onResponse(response: AppFeekBack?) {

                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError) {

                    }
                })
    }

    /**
     * Sends only non-empty content. The success toast appears before the request is made, whatever
     * the server later returns.
     */
    private fun postQuestionFeedBack(type: Int, content: String) {

        val sid = mSid
        val tid = mTid

        if (content.isNotEmpty()) {
            ToastUtil.showToast(TOAST_SUCCESS)
            val requestInput = AppFeekBack.Input.buildInput(1, 101,
                    "${type}", content, "", "", "",
                    tid, sid, 0)
            ApiRequest.request(
                    mActivity,
                    requestInput,
                    object : NetRequest.ResponseListener<AppFeekBack?>() {
                        override fun onResponse(response: AppFeekBack?) {

                        }
                    },
                    object : NetRequest.ErrorListener() {
                        override fun onErrorResponse(error: NetError) {

                        }
                    })
        }
    }

    /**
     * USEFUL_FEEDBACK is the helpful code. Codes 10101 to 10104 are the four reasons and 10105 is
     * cancel; each is sent both to the page and to the server.
     */
    companion object {

        const val TOAST_SUCCESS = "反馈成功"
        const val TOAST_HELPFUL_SUCCESS = "提交成功"

        const val SELECTION_USEFUL = 1
        const val SELECTION_USELESS = 2

        const val USEFUL_FEEDBACK = 10106
        const val USELESS_FEEDBACK_1 = 10101
        const val USELESS_FEEDBACK_2 = 10102
        const val USELESS_FEEDBACK_3 = 10103
        const val USELESS_FEEDBACK_4 = 10104
        const val USELESS_FEEDBACK_cancel = 10105

    }
}

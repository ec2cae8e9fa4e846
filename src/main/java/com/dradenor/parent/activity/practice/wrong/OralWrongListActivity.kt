/*
 * Shows a chapter's oral-arithmetic mistake sections in a hybrid web page and turns the user's
 * choice into a print or practice session. initConfig reads the Intent built by createIntent.
 * initView then wires the web view's action listener and calls loadData, which fetches the
 * chapter's sections and loads the page only once they are stored in questionList. When the page
 * fires an OralListOfChapterAciton, that list is handed to the action. When it fires a
 * WrongListSelectAction, handleSubmit maps the chosen section positions to QuestionModel items and
 * may start the next screen before the action itself runs.
 */
package com.dradenor.parent.activity.practice.wrong

import com.baidu.homework.common.net.NetRequest

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.StringUtils
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.practice.result.PracticePrintWebActivity
import com.dradenor.parent.activity.web.actions.OralListOfChapterAciton
import com.dradenor.parent.activity.web.actions.WrongListSelectAction
import com.dradenor.parent.common.net.model.v1.Arithmistakeofchapter
import com.dradenor.parent.ext.id

import org.json.JSONException
import org.json.JSONObject

/**
 * Description : 口算习题章节选择
 */
class OralWrongListActivity : TitleActivity(), View.OnClickListener {

    companion object {
        //章节名称
        const val INPUT_TITLE = "INPUT_TITLE"
        const val INPUT_CHAPTERID = "INPUT_CHAPTERID"
        //年级
        const val INPUT_GRADE_ID = "INPUT_GRADE_ID"
        //版本
        const val INPUT_VERSION_ID = "INPUT_VERSION_ID"

        //年级名字
        const val INPUT_GRADE_NAME = "INPUT_GRADE_NAME"
        //版本名字
        const val INPUT_VERSION_NAME= "INPUT_VERSION_NAME"

        /**
         * Each argument is stored under its matching INPUT_ key, and initConfig reads them back
         * with empty-string defaults.
         */
        fun createIntent(activity: Activity, title: String, chapterId: String, gradeId: String, versionId: String, gradeName: String, versionName: String): Intent {
            val intent = Intent(activity, OralWrongListActivity::class.java)
            intent.putExtra(INPUT_TITLE, title)
            intent.putExtra(INPUT_CHAPTERID, chapterId)
            intent.putExtra(INPUT_GRADE_ID, gradeId)
            intent.putExtra(INPUT_VERSION_ID, versionId)
            intent.putExtra(INPUT_GRADE_NAME, gradeName)
            intent.putExtra(INPUT_VERSION_NAME, versionName)
            return intent
        }
    }

    private val mWebView: CacheHybridWebView by id(R.id.apm_calculate_webview)
    private val mLoadingView by id<View>(R.id.apm_calculate_loading_view)
    private val backView by id<View>(R.id.apm_back_img)
    private val mTitleView by id<TextView>(R.id.tv_title)

    private var mChapterId = ""
    private var mTitle = ""
    private var mGradeId = ""
    private var mVersionId = ""

    private var mGradeName = ""
    private var mVersionName = ""

    /**
     * Holds the sections returned for the chapter, in server order; the web page refers to them by
     * position, so handleSubmit's indices point into this list.
     */
    private var questionList: MutableList<Arithmistakeofchapter.Section_listItem> = arrayListOf()
    /**
     * Holds the sections the user picked; each submit appends to it before the questions are
     * collected.
     */
    private var mChooseList: MutableList<Arithmistakeofchapter.Section_listItem> = arrayListOf()


    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oral_wrong_list)
        // Config must be read before initView, because initView shows mTitle and loadData sends
        // the grade, version and chapter ids.
        initConfig()
        initView()
    }

    private fun initConfig() {
        mTitle = intent.getStringExtra(INPUT_TITLE) ?: ""
        mChapterId = intent.getStringExtra(INPUT_CHAPTERID) ?: ""
        mGradeId = intent.getStringExtra(INPUT_GRADE_ID) ?: ""
        mVersionId = intent.getStringExtra(INPUT_VERSION_ID) ?: ""

        mGradeName = intent.getStringExtra(INPUT_GRADE_NAME) ?: ""
        mVersionName = intent.getStringExtra(INPUT_VERSION_NAME) ?: ""
    }

    private fun initView() {
        setTitleVisible(false)
        mTitleView.text = mTitle
        backView.setOnClickListener(this)
        // Below API 19 the web view is drawn with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        mWebView.addActionListener(object : HybridWebView.ActionListener {
            override fun onAction(action: String, data: JSONObject?, callback: HybridWebView.ActionCallback?) {
                // The action is resolved by name through the shared HybridActionManager for this
                // web view.
                val webAction = HybridActionManager.getInstance().getWebAction(mWebView, action)
                if (webAction is OralListOfChapterAciton) {
                    // The section list is pushed into the action before it runs, so the page
                    // receives the data fetched by loadData.
                    webAction.setData(questionList)
                } else if (webAction is WrongListSelectAction) {
                    // handleSubmit runs before the action's own onAction, and it may already have
                    // started the next screen and finished this activity.
                    handleSubmit(data)
                }
                // A JSONException thrown by the action is caught here and goes no further.
                try {
                    webAction.onAction(this@OralWrongListActivity, data, callback)
                } catch (e: JSONException) {
                }
            }
        })
        loadData()
    }

    private fun handleSubmit(data: JSONObject?) {
        // With no data, clicktype is null and neither navigation branch below runs; a missing key
        // gives 0, which also starts nothing.
        val clicktype = data?.optInt("clicktype", 0)
        val chaperIds = data?.optString("chaperIds", "")
        if (!StringUtils.isEmpty(chaperIds)) {
            // chaperIds is a comma-separated list of positions in questionList; for example "0,2"
            // adds the first and third sections to mChooseList.
            val strings = chaperIds?.split(",")
            if (strings != null) {
                if (strings.isNotEmpty()) {
                    for (i in strings.indices) {
                        mChooseList.add(questionList[NumberUtils.parseInt(strings[i], 0)])
                    }
                }
            }
        }
        val dataList = arrayListOf<QuestionModel>()
        for (i in mChooseList.indices) {
            // This local list belongs to one chosen section and shadows the questionList field.
            val questionList = mChooseList[i].question_list
            for (j in questionList.indices) {
                val tid = questionList[j].tid
                val question_type = questionList[j].question_type
                val question = questionList[j].question
                val answer = questionList[j].answer
                val multiAnswer = questionList[j].multiAnswer
                val strokes_num = questionList[j].strokes_num
                // Questions are flattened in selection order: sections A with 2 questions and B
                // with 3 give five QuestionModel items, with A's first.
                dataList.add(QuestionModel(tid, question_type, question, answer, multiAnswer, strokes_num))
            }
        }
        // Type 1 opens the print page for the collected questions, along with the chapter and
        // grade details, then closes this screen.
        if (clicktype == 1) {
            startActivity(PracticePrintWebActivity.createIntent(this, dataList, mChapterId, mTitle, "", "",mGradeId,mGradeName))
            finish()
        }

        // Type 2 starts a practice session whose question count is dataList's size, e.g. "5" for
        // the example above, then closes this screen.
        if (clicktype == 2) {
            startActivity(PracticeMainActivity.createQuestionIntent(this@OralWrongListActivity, "99", "", "", dataList.size.toString(), dataList, null, 6))
            finish()
        }
    }

    private fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        mLoadingView.visibility = View.GONE
    }

    private fun loadData() {
        // The loading view stays visible until either listener fires.
        showLoading()
        val input = Arithmistakeofchapter.Input.buildInput(mGradeId, mVersionId, mChapterId)
        ApiRequest.request(this,
                input,
                object : NetRequest.ResponseListener<Arithmistakeofchapter>() {
                    override fun onResponse(response: Arithmistakeofchapter?) {
                        val section_list = response?.section_list
                        // The page is loaded only after questionList holds the sections, so
                        // OralListOfChapterAciton gets the fetched list; a response without
                        // sections leaves the page unloaded but still hides the loading view.
                        section_list?.let {
                            questionList = it
                            mWebView.loadUrl("zyb://parent-expand/page/mouthWrong")
                        }
                        hideLoading()
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // On failure only the loading view is hidden, and the page stays unloaded.
                        hideLoading()
                    }

                }
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The back image goes through the superclass's back handling.
            R.id.apm_back_img -> super@OralWrongListActivity.onBackPressed()
        }
    }
}

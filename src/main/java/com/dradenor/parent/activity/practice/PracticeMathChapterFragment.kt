/*
 * Shows the chapter list of one math practice module for the book chosen in the parent
 * PracticeMathBFragment. initViews first copies the grade, semester and book info from the parent,
 * then sets up the pull list, the adapter and the header, and starts the first load. The adapter
 * gets the same mChapterData list that onResponseData refills, and updateData passes in the last
 * practiced section id. Card clicks are throttled by checkClick and then open the print or
 * practice screens. Coming back from a practice screen reloads the list.
 */
package com.dradenor.parent.activity.practice

import com.baidu.homework.common.net.NetRequest

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.RecyclerPullView
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.result.PracticePrintPdfActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.practice.widget.PracticeMathChapterCardView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.XRecyclerPullView

class PracticeMathChapterFragment: BaseFragment(), PracticeMathChapterCardView.OnItemClickListener {

    private val mChapterRecyclerView by id<XRecyclerPullView>(R.id.practice_math_module_chapter_list)
    private var mLayoutManager: LinearLayoutManager? = null
    private var mAdapter: PracticeMathChapterRecyclerAdapter? = null
    /**
     * Flattened list of subsections from every chapter, passed to the adapter's constructor and
     * refilled in place on each response.
     */
    private val mChapterData = ArrayList<ParentarithPracticeChapters.ChaptersItem.SubSectionsItem>()
    /**
     * Filled only by a response, so it is still null when the adapter is built.
     */
    private var mLastChapter: ParentarithPracticeChapters.LastChapter? = null
    private var mModuleId = 0
    private var mModuleType = 0
    private var mSelectSectionId = ""
    /**
     * Time of the last accepted click; starting at 0 means the first click always passes
     * checkClick.
     */
    private var mFirstClick: Long = 0

    // 头部
    private var mGradeNameView: TextView? = null
    private var mGradeNameIcon: SecureImageView? = null

    // 父Fragment
    private var mParentFragment: PracticeMathBFragment? = null
    private var mGradeInfo: BookUtil.GradeInfo? = null
    private var mSemesterInfo: BookUtil.SemesterInfo? = null
    private var mBookInfo: BookUtil.BookInfo? = null

    companion object{

        const val REQUEST_CODE_START_PRACTICE = 100
        private const val INPUT_MODULE_ID = "moduleId"
        private const val INPUT_MODULE_TYPE = "moduleType"
        private const val INPUT_SELECT_SECTIONID = "selectSectionId"
        /**
         * This value is handed to prepareLoad, but loadChapterData sends no paging parameter, so
         * every update reloads the whole list.
         */
        const val RN: Int = 30


        fun newInstance(moduleId: Int, moduleType: Int, selectSectionId: String): PracticeMathChapterFragment {
            val fragment = PracticeMathChapterFragment()
            val bundle: Bundle = Bundle()
            bundle.putInt(INPUT_MODULE_ID, moduleId)
            bundle.putInt(INPUT_MODULE_TYPE, moduleType)
            bundle.putString(INPUT_SELECT_SECTIONID, selectSectionId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_practice_math_module_chapter
    }

    override fun initViews() {
       arguments?.let {
           mModuleId = it.getInt(INPUT_MODULE_ID)
           mModuleType = it.getInt(INPUT_MODULE_TYPE)
           mSelectSectionId = it.getString(INPUT_SELECT_SECTIONID) ?: ""
       }

        // If the parent is not a PracticeMathBFragment, the grade, semester and book stay null,
        // the request goes out with an empty book id and the header stays hidden.
        mParentFragment = parentFragment as? PracticeMathBFragment

        mGradeInfo = mParentFragment?.mGradeInfo

        mSemesterInfo = mParentFragment?.mSemesterInfo

        mBookInfo = mParentFragment?.mBookInfo


        // 列表部分
        mChapterRecyclerView.prepareLoad(RN)
        mChapterRecyclerView.setCanPullDown(false)
        mChapterRecyclerView.setIsAlwaysShowNoMoreHint(true)
        mChapterRecyclerView.recyclerView.isVerticalScrollBarEnabled = false
        mChapterRecyclerView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        mChapterRecyclerView.setOnUpdateListener(object : RecyclerPullView.OnUpdateListener {
            // isPullDown is ignored because pull-down is turned off above, so only load-more
            // triggers a reload.
            override fun onUpdate(isPullDown: Boolean) {
                loadChapterData()
            }
        })

        mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mChapterRecyclerView.recyclerView.layoutManager = mLayoutManager

        // mLastChapter is still null here, so the adapter starts with an empty last-section id
        // until onResponseData calls updateData.
        mAdapter =PracticeMathChapterRecyclerAdapter(activity!!, mModuleId, mModuleType, mSelectSectionId, mChapterData, mLastChapter?.sectionId ?: "")
        mAdapter?.onItemClickListener = this
        mAdapter?.recyclerView = mChapterRecyclerView.recyclerView
        mChapterRecyclerView.recyclerView.adapter = mAdapter

        addHeadView()
        loadChapterData()
    }

    /**
     * 加载章节数据
     *
     */
    private fun loadChapterData() {
        if (activity == null) {
            return
        }

        // Only the book id and module id are sent, and a missing book gives an empty id.
        val input = ParentarithPracticeChapters.Input.buildInput(mBookInfo?.bookId ?: "", mModuleId.toString())
        val requestListener = object : NetRequest.ResponseListener<ParentarithPracticeChapters?>() {
            override fun onResponse(output: ParentarithPracticeChapters?) {
                if (output != null) {
                    onResponseData(output)
                } else {
                    // A null body is handled like a network error: the list refreshes with true as
                    // its second argument and keeps any data it already shows.
                    mChapterRecyclerView.refresh(mChapterData.isEmpty(), true, false)
                }
            }
        }
        val errorListener = object : NetRequest.ErrorListener() {
            override fun onErrorResponse(err: NetError?) {
                mChapterRecyclerView.refresh(mChapterData.isEmpty(), true, false)
            }
        }
        ApiRequest.request(activity, input, requestListener, errorListener)
    }

    private fun onResponseData(output: ParentarithPracticeChapters) {
        // Clearing first stops reloads, such as the one after returning from practice, from
        // appending duplicates.
        mChapterData.clear()
        mLastChapter = output?.lastChapter

        // Chapter grouping is dropped. For example, chapters with 3 and 2 subsections give a
        // 5-item list.
        for(chapter in output.chapters) {
            mChapterData.addAll(chapter.subSections)
        }

        mAdapter?.updateData(mLastChapter?.sectionId ?: "")
        // The second argument is false here and true on both failure paths.
        mChapterRecyclerView.refresh(mChapterData.isEmpty(), false, false)
    }

    /**
     * 添加头部
     */
    private fun addHeadView() {
        val headView = View.inflate(context, R.layout.practice_matn_module_heard_layout, null)
        mGradeNameView = headView.findViewById(R.id.practice_math_module_grade_text)
        mGradeNameIcon = headView.findViewById(R.id.practice_math_module_grade_icon)
        mGradeNameIcon?.setBackgroundResource(R.drawable.practice_math_module_card_jiaobiao)
        // 信息栏
        setInfoBar()
        mGradeNameView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the grade text asks the parent to show its grade dialog.
                mParentFragment?.showGradeDialog(true)
            }
        })
        mChapterRecyclerView.recyclerView.addHeaderView(headView)
    }

    /**
     * 设置头部信息
     *
     */
    private fun setInfoBar() {
        // A missing grade or the id "0" hides both the text and its icon.
        if (TextUtils.isEmpty(mGradeInfo?.gradeId) || mGradeInfo?.gradeId == "0") {
            mGradeNameView?.visibility = View.GONE
            mGradeNameIcon?.visibility = View.GONE
            return
        }
        mGradeNameView?.visibility = View.VISIBLE
        mGradeNameIcon?.visibility = View.VISIBLE
        // Strips "学期" from the semester name, so "上学期" becomes "上". With grade "三年级" and a book
        // name B, the title becomes "三年级上 | B".
        val semester = mSemesterInfo?.name?.replace("学期", "", false)
        var title: String = StringBuilder().append(mGradeInfo?.name).append(semester).toString()
        if (!StringUtils.isEmpty(mBookInfo?.name)) {
            title = StringBuilder().append(title).append(" | ").append(mBookInfo?.name).toString()
        }

        // This one grade id shows a fixed label instead of the built title, so the book name is
        // left out as well.
        if (mGradeInfo?.gradeId == "1007000000") {
            mGradeNameView?.text = "学前班"
        } else {
            mGradeNameView?.text = title
        }
    }

    override fun onPrintClick(moduleId: Int, sectionId: String, moduleType: Int, sectionName: String) {
        if (!checkClick()) {
            return
        }

        log("PRACTICE_MATH_CHAPTER_CARD_PRINT_CLICK", "moduleId", moduleId.toString(), "sectionId", sectionId)
        startActivity(PracticePrintPdfActivity.createIntent(activity!!, sectionId, moduleType.toString(), sectionName, 1))
    }

    override fun startPracticeClick(moduleId: Int, sectionId: String, moduleType: Int, sectionName: String, type: Int) {
        if (!checkClick()) {
            return
        }

        log("PRACTICE_MATH_CHAPTER_CARD_START_PRACTICE_CLICK", "moduleId", moduleId.toString(), "sectionId", sectionId)

        // Type 4 goes to the tingsuan loading screen with 7 as its last argument. All other types
        // go to the general loading screen. Both use the same request code, so either one reloads
        // the list on return.
        if (type == 4) {
            startActivityForResult(PracticeTingsuanLoadingActivity.createIntent(activity!!, moduleId.toString(), sectionId, sectionName, moduleType.toString(), 7), REQUEST_CODE_START_PRACTICE)
        } else {
            val stype = if (type == 4) 7 else 1
            startActivityForResult(PracticeLoadingActivity.createIntent(activity!!, moduleId.toString(), sectionId, sectionName, moduleType.toString(), stype), REQUEST_CODE_START_PRACTICE)
        }
    }

    /**
     * After the throttle this only logs; the click does nothing else here.
     */
    override fun onExpandClick(moduleId: Int, sectionId: String) {
        if (!checkClick()) {
            return
        }

        log("PRACTICE_MATH_CHAPTER_CARD_CLICK")

    }

    private fun checkClick(): Boolean{
        // Window of 500 ms: after an accepted click at t=1000, a click at 1300 is rejected (300
        // ms) and one at 1600 is accepted (600 ms). Rejected clicks do not move the timestamp.
        if (System.currentTimeMillis() - mFirstClick > 500) {
            mFirstClick = System.currentTimeMillis()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so backing out of practice still reloads the chapters.
        if(requestCode == REQUEST_CODE_START_PRACTICE){
            loadChapterData()
        }
    }
}

/*
 * Shows a comment panel as a sliding bottom sheet inside a full-size overlay added to the given
 * root view, with a hybrid web page as its content. The constructor inflates the layout into the
 * overlay, then sets up the web view and the sheet behavior. Callers then pass data through one of
 * the setItemState overloads, which set the title, decide whether the sheet can be dragged, and
 * send classId, submitId, identity and commentStatus to the page once it has loaded. The page
 * reports comment counts back through a setPageTitle action, and text typed in the write dialog is
 * sent to the page as addComment.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.main.HomeworkOnlineDataManager
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.widget.HomeworkWriteCommentDialog
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior

import org.json.JSONObject

/**
 * mFrom holds one of the FROM_ constants. It decides the identity sent to the page, whether the
 * write button shows, the peek heights, and which data manager receives counts and submit status.
 */
class HomeworkCommentView(private var mActivity: Activity, private val mFrom: Int = FROM_STUDENT_ONLINE, private val rootView: ViewGroup) {
    var mWebView: CacheHybridWebView? = null

    var mRootParentView: ViewGroup? = null
    var behavior: ViewPagerBottomSheetBehavior<View>? = null
    var mWriteCommentView: View? = null
    var mCommentEmpty: (() -> Unit)? = null
    private var mTopShadowHeight = 0
    var resultContent: View? = null
    var mSlideTopView: View? = null
    var mBehaviorSlideOffsetChangeListener: ((bottomSheet: View?, slideOffset: Float) -> Unit)? = null
    var mBehaviorStateChangeListener: ((bottomSheet: View?, newState: Int) -> Unit)? = null
    var mWriteDialog: HomeworkWriteCommentDialog? = null
    /**
     * Set from the listener's error flag on every page finish. While it is true, loadData reloads
     * the URL instead of sending fePageInit.
     */
    var mWebViewError = false
    /**
     * Overlay covering rootView whose background starts at alpha 0. It takes clicks only after the
     * sheet reports state 3, and a click sets state 4.
     */
    var mMockView: ViewGroup? = null

    companion object {
         const val ACTION_MOVE_HIDE = 1
         const val ACTION_MOVE_SHOW = 2
         /**
          * Peek heights in dp; mTopShadowHeight in pixels is added on top of these.
          */
         const val COMMENT_VIEW_PEEK_HEIGHT = 72f
         const val COMMENT_VIEW_PEEK_HEIGHT_EMPTY = 52f
         const val FROM_STUDENT_ONLINE = 0
         const val FROM_TEACHER_ONLINE = 1
         const val FROM_TEACHER_PAPER = 2

    }

    var mTitleNameView:TextView? = null
    var mTitleCount:TextView? = null
    var mOnlineDataItem: HomeworkOnlineDataManager.HomeworkOnlineResult? = null

    var mPaperDataItem: SearchResultManager.PaperResult? = null


    var mCommentURL = "zyb://parent-expand/page/classComment"

    var mSubmitId = ""

    var mClassId = ""

    /**
     * Only the four-argument setItemState changes this; otherwise the last value is sent as
     * commentStatus.
     */
    var mCommentStatus = 0

    var mCommentNum = 0

    /**
     * Called with the dialog text after that text has been forwarded to the page.
     */
    var submitListener: ((str: String?) -> Unit)? = null

    init {
        // Created before initView; showWriteDialog recreates it if it is null.
        mWriteDialog = HomeworkWriteCommentDialog(mActivity, R.style.bottom_dialog_style2)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Any exception here is printed and swallowed, which can leave the view and behavior
        // fields null; later code reaches them only through nullable fields.
        try {
            // Must come before initMockView, which returns early while mRootParentView is null.
            mRootParentView = rootView
            initMockView()
            mMockView?.setOnClickListener {
                behavior?.state = 4
            }
            // setOnClickListener makes a view clickable, so this resets it and lets touches pass
            // through while the sheet starts in state 4.
            mMockView?.isClickable=false
            // Inflating with a parent but without attaching gives FrameLayout params, which the
            // cast below relies on.
            val commentLayout = LayoutInflater.from(mActivity).inflate(R.layout.module_homework_comment_view, mMockView, false)
            mMockView?.addView(commentLayout)
            val lp = commentLayout.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = FuseAreaUtil.resultViewMarginTop
            commentLayout.layoutParams = lp
            mTitleNameView = commentLayout.findViewById<TextView>(R.id.title_name)
            mTitleCount = commentLayout.findViewById<TextView>(R.id.title_count)
            mWriteCommentView = commentLayout.findViewById(R.id.write_comment)
            mSlideTopView = commentLayout.findViewById(R.id.slide_top)
            if (mFrom == FROM_STUDENT_ONLINE){
                mWriteCommentView?.visibility = View.GONE
            }
            mWriteCommentView?.setOnClickListener {
                behavior?.state = 4
                showWriteDialog()
            }
            mWebView = commentLayout.findViewById(R.id.frd_web_view)
            // resultContent and mTopShadowHeight must be set before initBehavior, which reads
            // both.
            initWebView()
            resultContent = commentLayout.findViewById(R.id.result_content)
            mTopShadowHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.result_view_shadow_height)

            initBehavior()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加蒙层
     */
    private fun initMockView() {
        if (mRootParentView == null) {
            return
        }

        var viewgroup = FrameLayout(mActivity)
        mMockView = viewgroup
        // mutate keeps the alpha change on this overlay's drawable only, so the shared colour
        // drawable is untouched; the overlay starts fully transparent.
        viewgroup.setBackground(ContextCompat.getDrawable(mActivity,R.color.black_50))
        val bg:Drawable? = viewgroup.getBackground()
        bg?.mutate()?.alpha = 0
        mRootParentView?.addView(viewgroup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    //初始化浮层的一些参数
    fun initBehavior() {
        behavior = ViewPagerBottomSheetBehavior.from(resultContent)
        // Student mode has no peek. Teacher modes peek, for example, dp2px(72) = 216 px at density
        // 3, plus a 12 px shadow, for 228 px. Dragging stays off until setSlideState enables it.
        if (mFrom == FROM_STUDENT_ONLINE){
            behavior?.peekHeight = 0
        }else{
            behavior?.peekHeight = DensityUtils.dp2px(COMMENT_VIEW_PEEK_HEIGHT) + mTopShadowHeight
            behavior?.setAllowUserDragging(false)
        }

        behavior?.skipAnchored = true
        behavior?.state = 4
        behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Outside listeners are told first; then the overlay's clickability follows the
                // state, so a tap on it in state 3 returns the sheet to 4.
                mBehaviorStateChangeListener?.invoke(bottomSheet, newState)
                if (newState == 4){
                    mMockView?.isClickable = false
                }
                if (newState == 3 || newState == 3){
                    mMockView?.isClickable = true
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mBehaviorSlideOffsetChangeListener?.invoke(bottomSheet, slideOffset)
            }
        })
    }


    fun initWebView() {
        mWebView?.let { webView ->
            webView.setHorizontalScrollBarEnabled(false)
            webView.setVerticalScrollBarEnabled(false)
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
            webView.setDomainBlockerEnabled(true)
            webView.setDomainMonitorEnabled(true)
            // The URL loads immediately. fePageInit then runs on page finish with whatever
            // mClassId and mSubmitId hold at that moment, which are empty strings if setItemState
            // has not run yet.
            webView.loadUrl(mCommentURL)
            webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    //错误截图情况下，不执行feFagePageInit
                    mWebViewError = isReceivedError
                    if (!mWebViewError) {
                        webViewPageInit()
                    }
                }
            })
            // Only setPageTitle is handled. optInt gives 0 when count is missing, and that 0 is
            // still stored.
            webView.addActionListener { action, jsonObj, _ ->
                when (action) {
                     "setPageTitle" ->{
                        if (jsonObj is JSONObject) {
                            val count = jsonObj.optInt("count")
                            setCommentCount(count)
                        }
                    }
                }
            }
        }
    }

    /**
     * The count is stored against the current mSubmitId; student mode stores nothing.
     */
    private fun setCommentCount(count:Int?){
        if (mFrom == FROM_TEACHER_ONLINE) {
            HomeworkOnlineDataManager.getOnlineInstance()
                    .setCommentNum(count, mSubmitId)
        } else if (mFrom == FROM_TEACHER_PAPER) {
            SearchResultManager.requireInstance().setCommentNum(count, mSubmitId)
        }
    }

    fun webViewPageInit() {
        //classId&submitId&identity&commentStatus
        val webInitData = getInitPageData()
        HybridWebView.ActionCallback("fePageInit", mWebView).call(webInitData)
    }

    private fun getInitPageData(): String {
        // Both teacher modes send 0 and student mode sends 1, e.g.
        // {"classId":"c1","submitId":"s1","identity":0,"commentStatus":0}.
        val identity = if (mFrom == FROM_TEACHER_ONLINE || mFrom == FROM_TEACHER_PAPER) 0 else 1
        val json = JSONObject()
        json.put("classId", mClassId)
        json.put("submitId", mSubmitId)
        json.put("identity", identity)
        json.put("commentStatus", mCommentStatus)
        return json.toString()
    }

    private fun transCommentData(comment:String) :String{
        val json = JSONObject()
        json.put("comment", comment)
        return json.toString()
    }

    /**
     * 刷新webView
     */
    fun loadData() {
        // Before the first load completes this does nothing, because onPageFinished will send
        // fePageInit with the fields that setItemState has just written.
        if (mWebView != null){
            if (mWebView?.isPageLoadCompleted() == true){
                if (mWebViewError) {
                    mWebView?.loadUrl(mCommentURL)
                } else {
                    webViewPageInit()
                }
            }

        }
    }


    /**
     * Example: commentNum 3 shows "已评(3)" and a draggable sheet with a slide handle. Null or 0
     * hides the count, and teacher modes then use the smaller peek. A submitStatus of 1 or 3 also
     * triggers notifySubmitCheck after the page is refreshed.
     */
    fun setItemState(item: SearchResultManager.PaperResult?, classId:String?){
        mSubmitId = item?.submitId?:""
        mClassId = classId?:""
        mPaperDataItem = item
        var title = item?.name?:""
        var commentNum = item?.commentNum?:0
        setTitleName(title)
        setSlideState(commentNum>0)
        val titleCount = if (commentNum > 0) "已评($commentNum)" else ""
        setTitleCount(titleCount)
        loadData()
        if (item != null && item.submitStatus == 1 || item != null && item.submitStatus == 3) {
            notifySubmitCheck(mClassId, mSubmitId)
        }
    }

    /**
     * Same flow as the paper overload; only the stored item differs.
     */
    fun setItemState(item: HomeworkOnlineDataManager.HomeworkOnlineResult?,classId:String?){
        mSubmitId = item?.submitId?:""
        mClassId = classId?:""
        mOnlineDataItem = item
        var title = item?.name?:""
        var commentNum = item?.commentNum?:0
        setTitleName(title)
        setSlideState(commentNum>0)
        val titleCount = if (commentNum > 0) "已评($commentNum)" else ""
        setTitleCount(titleCount)
        loadData()
        if (item != null && item.submitStatus == 1 || item != null && item.submitStatus == 3) {
            notifySubmitCheck(mClassId, mSubmitId)
        }
    }

    /**
     * The count goes into the title, and setSlideState gets its default of false. Teacher modes
     * therefore always get the non-draggable empty peek here, while student mode is always
     * draggable.
     */
    fun setItemState(classId:String?, submitId:String?, commentStatus :Int?, commentNum:Int?){
        mClassId = classId?:""
        var sId = submitId?:""
        mSubmitId = sId
        mCommentStatus = commentStatus?:0
        mCommentNum = commentNum?:0
        setTitleName("老师评语 ($mCommentNum)")
        setSlideState()
        setTitleCount("")
        loadData()
    }

    /**
     * Marks the submit in the mode's data manager before calling requestCheck; student mode only
     * calls requestCheck.
     */
    fun notifySubmitCheck(classId:String, submitId: String) {
        if (mFrom == FROM_TEACHER_ONLINE) {
            HomeworkOnlineDataManager.getOnlineInstance().setSubmitStatus(submitId)
        } else if (mFrom == FROM_TEACHER_PAPER) {
            SearchResultManager.requireInstance().clearSubmitStatusBySubmitId(submitId)
        }
        requestCheck(classId,submitId)
    }

    fun requestCheck(classId:String, submitId:String) {
    }

    fun release() {

    }

    fun setTitleName(title:String?){
        mTitleNameView?.text = title?:""
    }

    /**
     * INVISIBLE rather than GONE keeps the count's space in the title row.
     */
    fun setTitleCount(titleCount:String){
        if (titleCount.isEmpty()){
            mTitleCount?.visibility = View.INVISIBLE
        }else{
            mTitleCount?.visibility = View.VISIBLE
        }
        mTitleCount?.text = titleCount
    }


    /**
     * No dialog is shown once the activity is finishing.
     */
    fun showWriteDialog(){
        if (mActivity.isFinishing())return
        if (mWriteDialog==null){
            mWriteDialog = HomeworkWriteCommentDialog(mActivity, R.style.bottom_dialog_style2)
        }
        // The listener is installed only once per dialog. Each show first clears the previous
        // text.
        if (mWriteDialog?.getSubmitListener()==null){
            mWriteDialog?.setSubmitListener({str->
                notifyAddComment(str?:"")
                submitListener?.invoke(str)
                mWriteDialog?.cancel()
            })
        }
        mWriteDialog?.clearComment()
        mWriteDialog?.show()
    }

    fun notifyAddComment(str:String?){
        val webData = transCommentData(str?:"")
        if (webData.isNotEmpty()) {
            HybridWebView.ActionCallback("addComment", mWebView).call(webData)
        }
    }

    /**
     * Sends the share fields to the page as one JSON object under fePageShare.
     */
    fun notifyFePageShare(homeworkId: String, type: Int, studentName: String, submitTime: Long) {
        val json = JSONObject()
        json.put("homeworkId", homeworkId)
        json.put("type", type)
        json.put("studentName", studentName)
        json.put("submitTime", submitTime)
        val webData = json.toString()
        if (webData.isNotEmpty()) {
            HybridWebView.ActionCallback("fePageShare", mWebView).call(webData)
        }
    }


    fun showCommentView() {
        // State 3 is the value the callback uses to make the overlay clickable.
        behavior?.setState(3)
    }

    fun setSlideState(hasContent:Boolean = false){
        // Student mode is always draggable with no peek; teacher modes allow dragging only when
        // comments exist.
        if (mFrom == FROM_STUDENT_ONLINE){
            mSlideTopView?.visibility = View.VISIBLE
            behavior?.peekHeight = 0
            behavior?.setAllowUserDragging(true)
        }else{
            //如果有老师评语，则能够展开浮层，如果没有，则不能拖到
            if (hasContent){
                mSlideTopView?.visibility = View.VISIBLE
                behavior?.peekHeight = DensityUtils.dp2px(COMMENT_VIEW_PEEK_HEIGHT) + mTopShadowHeight
                behavior?.setAllowUserDragging(true)
            }else{
                mSlideTopView?.visibility = View.GONE
                behavior?.peekHeight = DensityUtils.dp2px(COMMENT_VIEW_PEEK_HEIGHT_EMPTY) + mTopShadowHeight
                behavior?.setAllowUserDragging(false)
            }
        }
    }

    fun hasComment():Boolean{
        // Reads the dragging flag, which setSlideState ties to hasContent in teacher modes;
        // returns false while behavior is null.
        return behavior?.getAllowUserDragging()?:false

    }

}

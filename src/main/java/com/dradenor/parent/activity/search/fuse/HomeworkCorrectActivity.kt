/*
 * Shows one paper from SearchResultManager, picked by the index passed in the intent, in a
 * HomeworkResultPage switched into manual correction mode, and lets the user pick a correction
 * type, clear, cancel or submit the marks. onCreate inflates the layout and reads the extras, then
 * setCorrectItems loads the paper, stores its ids, configures the page, wires the buttons and
 * wires the guide. A first-run guide is inflated from a ViewStub; its Lottie animation hides the
 * guide mask and button while it plays and shows them again on end or cancel. Clear and submit
 * each go through a confirmation dialog, and submitManualCorrection posts the marks with
 * NetRequest. Most methods and view getters first offer the call to PatchProxy using the
 * companion's changeQuickRedirect, and skip their own body when it reports the call as supported.
 */
package com.dradenor.parent.activity.search.fuse

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.search.widget.HomeworkResultPage
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.HomeworkManualcorrection
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.DialogTextModifier
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.parent.widget.StateTextView
import app.adx.report.EventLogUtils
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * The activity is the single click listener for every button it wires, and onClick tells them
 * apart by view id.
 */
class HomeworkCorrectActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each view is looked up by id on first access, so none may be read before setContentView has
     * run in onCreate.
     */
    private val  mClLayout:ConstraintLayout by lazyFindActivityView(R.id.cl_layout)

    val resultPage:HomeworkResultPage by lazyFindActivityView(R.id.homework_result_page)

    private val typeTwoButton:StateTextView by lazyFindActivityView(R.id.tv_result_error_ball)

    private val typeZeroPanel:View by lazyFindActivityView(R.id.layout_type_zero_panel)

    private val typeZeroButton:StateTextView by lazyFindActivityView(R.id.tv_mask_error_ball)

    private val typeTwoPanel:View by lazyFindActivityView(R.id.layout_type_two_panel)

    val submitButton:StateTextView by lazyFindActivityView(R.id.tv_submit)

    private val clearButton:TextView by lazyFindActivityView(R.id.tv_clear)

    private val cancelButton:TextView by lazyFindActivityView(R.id.tv_cancel)

    private val titleView:TextView by lazyFindActivityView(R.id.title)

    private val emptyTip:TextView by lazyFindActivityView(R.id.tv_empty_tip)

    private val guideStub:ViewStub by lazyFindActivityView(R.id.viewstub_guide)

    private val guideMaskView:View by lazyFindActivityView(R.id.view_guide_mask)

    private val guideButton:View by lazyFindActivityView(R.id.btn_guide)

    /**
     * Every *Of getter follows the same rule: when changeQuickRedirect is set and PatchProxy
     * reports the call as supported, the proxy's result is cast and returned. Otherwise the lazily
     * found view is returned. The rest of the class reads views through these getters, each with
     * its own numeric id, so a redirect can swap any one view.
     */
    private val mClLayoutOf: ConstraintLayout
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24204, arrayOf<Class<*>>(), ConstraintLayout::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as ConstraintLayout
                }
            }
            return mClLayout
        }

    private val resultPageOf: HomeworkResultPage
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24205, arrayOf<Class<*>>(), HomeworkResultPage::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as HomeworkResultPage
                }
            }
            return resultPage
        }

    private val typeTwoButtonOf:StateTextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24206, arrayOf<Class<*>>(), StateTextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as StateTextView
                }
            }
            return typeTwoButton
        }

    private val typeZeroPanelOf:View
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24207, arrayOf<Class<*>>(), View::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as View
                }
            }
            return typeZeroPanel
        }

    private val typeZeroButtonOf:StateTextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24208, arrayOf<Class<*>>(), StateTextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as StateTextView
                }
            }
            return typeZeroButton
        }

    private val typeTwoPanelOf:View
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24209, arrayOf<Class<*>>(), View::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as View
                }
            }
            return typeTwoPanel
        }

    private val submitButtonOf:StateTextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24210, arrayOf<Class<*>>(), StateTextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as StateTextView
                }
            }
            return submitButton
        }

    private val clearButtonOf:TextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24211, arrayOf<Class<*>>(), TextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as TextView
                }
            }
            return clearButton
        }

    private val cancelButtonOf:TextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24212, arrayOf<Class<*>>(), TextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as TextView
                }
            }
            return cancelButton
        }

    private val titleViewOf:TextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24213, arrayOf<Class<*>>(), TextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as TextView
                }
            }
            return titleView
        }

    private val emptyTipOf:TextView
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24214, arrayOf<Class<*>>(), TextView::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as TextView
                }
            }
            return emptyTip
        }

    private val guideStubOf:ViewStub
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24215, arrayOf<Class<*>>(), ViewStub::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as ViewStub
                }
            }
            return guideStub
        }

    private val guideMaskViewOf:View
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24216, arrayOf<Class<*>>(), View::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as View
                }
            }
            return guideMaskView
        }

    private val guideButtonOf:View
        get() {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24217, arrayOf<Class<*>>(), View::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as View
                }
            }
            return guideButton
        }

    /**
     * These three stay null until showGuide inflates the guide stub, and every use is null-safe,
     * so guide calls made earlier do nothing to them.
     */
    internal var guideAnimationView: SecureLottieAnimationView? = null
    private var guideCloseArea: View? = null
    private var guideHintView: View? = null

    /**
     * Replaced by the paper's correctList in setCorrectParams, and left as the empty list when the
     * paper is null.
     */
    @JvmField
    var homeworkItems:List<SearchResultManager.CorrectExpItem> = ArrayList()
    /**
     * Index into SearchResultManager's results. setCorrectItems, setTitleView and
     * refreshEmptyState all look the paper up again with it.
     */
    @JvmField
    var startIndex = 0
    /**
     * These ids start empty, and submitManualCorrection refuses to post while any one of them is
     * still empty.
     */
    private var homeworkId:String = ""
    private var subjectId:String = ""
    private var questionId:String = ""
    @JvmField
    var isLiveClass: Boolean = false
    /**
     * When true, playGuideAnimation only replays the view's current animation and skips attaching
     * listeners and loading the composition.
     */
    var guidePlayed:Boolean = false

    /**
     * If the redirect handles the call, this returns before super.onCreate and none of the setup
     * below runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 24218, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // If inflating the layout or reading the root view throws, the activity finishes at once.
        // The return matters, because every later step reads views from this layout.
        try {
            setContentView(R.layout.activity_homework_correct)
            var clLayout = mClLayoutOf
            // Only the top padding is replaced, with the status bar height, so the content starts
            // below the status bar; the other three sides keep their values.
            clLayout.setPadding(clLayout.paddingLeft, StatusBarUtils.getStatusBarHeight(this), clLayout.paddingRight, clLayout.paddingBottom)
        }catch (e:Exception){
            finish()
            return
        }
        intent.run {
            // A missing index defaults to 0, the first paper in SearchResultManager.
            startIndex = getIntExtra(INPUT_START_INDEX, 0)
            isLiveClass = getBooleanExtra(INPUT_IS_LIVE_CLASS, false)
        }

        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // This must follow the extras, because it reads startIndex and isLiveClass.
        setCorrectItems()

    }

    override fun isImmersive(): Boolean {
        return true
    }


    /**
     * Disables tabs and passes the live-class flag to the page before setLocalDate loads the
     * image. It then fills the ids, wires the buttons in setUI and attaches the guide listeners
     * last. getResult may give null, and each step here tolerates a null paper.
     */
    private fun setCorrectItems(){
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24219, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val paperRepositoryInstance = SearchResultManager.requireInstance()
        val paperItem = paperRepositoryInstance.getResult(startIndex)
        resultPageOf.run {
            mTabEnable = false
            setIsLiveClass(this@HomeworkCorrectActivity.isLiveClass)
        }
        setCorrectParams(paperItem)
        // The subject id comes from the manager's searchText, not from the paper itself.
        subjectId = paperRepositoryInstance.searchText
        // A null submitDetailId becomes an empty string, which later blocks submission.
        homeworkId = if(paperItem?.submitDetailId == null) "" else (paperItem.submitDetailId ?: "")
        questionId = paperItem?.submitId ?: ""

        setLocalDate(paperItem)

        setUI()

        setGuide()
    }

    private fun setCorrectParams(paper: SearchResultManager.PaperResult?) {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(paper), this, changeQuickRedirect, false, 24223, arrayOf(SearchResultManager.PaperResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null paper returns early and leaves homeworkItems as it was.
        paper ?: return
        homeworkItems = paper.correctList
    }

    /**
     * Puts the page into correct mode 1 with image scale type 1 and registers the data-load
     * callback. It then loads the paper image at startIndex. The error-reload listener repeats
     * that exact load, so a retry always reloads the same paper. The manual listener refreshes the
     * empty state whenever the page reports a change.
     */
    private fun setLocalDate(paperItem: SearchResultManager.PaperResult?) {

        resultPageOf.run {
            setCorrectMode(1)
            mImageView.setImageScaleType(1)
            setOnPageDataLoadListener(
                HomeworkResultCallback(this@HomeworkCorrectActivity)
            )
            setHomeworkImageItem(paperItem, this@HomeworkCorrectActivity.startIndex, true)
            setMarginMode(4)
            setClickGuideEnable(false)

            errorReloadListener = {
                setHomeworkImageItem(paperItem, this@HomeworkCorrectActivity.startIndex, true)
            }

            manualListener = {
                refreshEmptyState()
            }
        }

        // The screen always opens in type 0, showing the type-zero panel.
        setCorrectType(0)
    }

    /**
     * The live-class flag only picks which top drawable the type-two button shows. The submit
     * button starts disabled.
     */
    private fun setUI() {
        if (isLiveClass) {
            typeTwoButtonOf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_homework_two_error_range_before, 0, 0)
        } else {
            typeTwoButtonOf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_homework_two_error_before, 0, 0)
        }
        typeZeroButtonOf.setOnClickListener(this)
        typeTwoButtonOf.setOnClickListener(this)
        cancelButtonOf.setOnClickListener(this)
        clearButtonOf.setOnClickListener(this)
        submitButtonOf.run {
            setOnClickListener(this@HomeworkCorrectActivity)
            isEnabled = false
        }
        setTitleView()
        // The flag is written before the guide is shown, so the guide opens by itself only the
        // first time this preference is false. For example, the first visit sees false, stores
        // true and plays the guide, and the next visit skips it, even if the first one closed
        // mid-animation.
        if (!PreferenceHelper.getBoolean(CommonPreference.KEY_HOMEWORK_CORRECT_GUIDE)) {
            PreferenceHelper.putBoolean(CommonPreference.KEY_HOMEWORK_CORRECT_GUIDE, true)
            showGuide()
            // The mask and guide button stay hidden while the animation plays. The animator
            // listener in playGuideAnimation shows them again.
            setBottomBarVisible(false)
            playGuideAnimation()
        }
    }

    /**
     * Only the mask and the guide button are wired here. The hint and close-area views live inside
     * the stub and get their listeners in showGuide, once they exist.
     */
    private fun setGuide() {
        guideMaskViewOf.setOnClickListener(this)
        guideButtonOf.setOnClickListener(this)
    }

    /**
     * Only types 0 and 2 are handled, and any other value changes nothing. The hidden panel is
     * made INVISIBLE rather than GONE, so it keeps its layout space. The type is also sent to the
     * correct page when mCorrectPage is non-null.
     */
    private fun setCorrectType(correctType:Int) {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(correctType), this, changeQuickRedirect, false, 24226, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        when(correctType){
            0 -> {
                typeTwoPanelOf.visibility = View.INVISIBLE
                typeZeroPanelOf.visibility = View.VISIBLE
                resultPageOf.mCorrectPage?.setCorrectType(correctType)
            }
            2 -> {
                typeTwoPanelOf.visibility = View.VISIBLE
                typeZeroPanelOf.visibility = View.INVISIBLE
                resultPageOf.mCorrectPage?.setCorrectType(correctType)
            }
        }
    }

    /**
     * A null view is ignored. Ids with no branch fall through the when without effect.
     */
    override fun onClick(v: View?) {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 24236, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if(v == null){
            return
        }
        when(v.id){
            R.id.tv_clear -> {
                EventLogUtils.logParams("HOMEWORK_CORRECT_PAGE_CLEAR_CLICK")
                showClearDialog()
            }

            R.id.tv_cancel ->{
                EventLogUtils.logParams("HOMEWORK_CORRECT_PAGE_CANCEL_CLICK")
                finish()
            }

            // The result error button switches to type 2 and the mask error button to type 0, so
            // each tap selects one panel and hides the other.
            R.id.tv_result_error_ball ->{
                setCorrectType(2)
            }

            R.id.tv_mask_error_ball ->{
                setCorrectType(0)
            }

            R.id.tv_submit ->{
                EventLogUtils.logParams("HOMEWORK_CORRECT_PAGE_SUBMIT_CLICK")
                showSubmitDialog()
            }

            // Tapping the empty tip asks the result page to rotate its bitmap.
            R.id.tv_empty_tip ->{
                resultPageOf.rotateBitmap()
            }

            // Lets the user replay the guide. After the first inflation, showGuide returns early,
            // so later taps only hide the mask and button and play again.
            R.id.btn_guide -> {
                EventLogUtils.logParams("HOMEWORK_CORRECT_GUIDE_CLICK")
                showGuide()
                setBottomBarVisible(false)
                playGuideAnimation()
            }

            R.id.view_guide_mask -> {
                setBottomBarVisible(false)
            }

            // Cancelling the animation reaches the listener attached in playGuideAnimation, whose
            // cancel branch hides the hint and shows the mask and button again.
            R.id.view_guide_hint, R.id.view_guide_close_area ->{
                guideAnimationView?.cancelAnimation()
            }

        }
    }

    override fun onDestroy() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24235, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Stops any running guide animation when the activity goes away.
        guideAnimationView?.cancelAnimation()
    }

    /**
     * Makes the hint visible, then either replays at once (guidePlayed true) or attaches the
     * listener and loads the composition. The listener logs a show event on start, and on end or
     * cancel hides the hint and shows the mask and button. Playback starts only after the asset
     * finishes loading, and only if loading produced a composition.
     */
    private fun playGuideAnimation() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24222, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if(guideHintView?.visibility != View.VISIBLE){
            guideHintView?.visibility = View.VISIBLE
        }
        if (guidePlayed) {
            guideAnimationView?.playAnimation()
            return
        }
        guideAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 24255, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                EventLogUtils.logParams("HOMEWORK_CORRECT_GUIDE_SHOW")
            }

            override fun onAnimationEnd(animation: Animator) {
                if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 24253, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                guideHintView?.visibility = View.GONE
                setBottomBarVisible(true)
            }

            override fun onAnimationCancel(animation: Animator){
                if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 24254, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                guideHintView?.visibility = View.GONE
                setBottomBarVisible(true)
            }
        })

        // The image folder is set before loading, so image assets that the composition refers to
        // are found in this folder.
        guideAnimationView?.setImageAssetsFolder("anim/home/correct/images")
        guideAnimationView?.let {
            // The composition is loaded from assets with images taken from the folder set above.
            // Once loaded, the composition is set on the view and played.
            it.loadCompositionFromAsset("anim/home/correct/data.json") { composition ->
                composition?.let { loaded ->
                    it.setComposition(loaded)
                    it.playAnimation()
                }
            }
        }

    }

    /**
     * Skipped while the activity is finishing, so no dialog opens on a closing window. The buttons
     * read Cancel and Clear, and DialogButtonClickListener receives the choice.
     */
    private fun showClearDialog() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24232, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if(isFinishing){
            return
        }
        getDialogUtil().messageDialog(this).message(resources.getString(R.string.remind_clean_correct))
            .leftButton("取消").rightButton("清空")
            .clickListener(DialogButtonClickListener(this)).modifier(DialogTextModifier()).show()
    }

    /**
     * Same guard as the clear dialog. The buttons read Cancel and Save and submit, and
     * CorrectDialogListener receives the choice.
     */
    private fun showSubmitDialog() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24233, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if(isFinishing){
            return
        }
        getDialogUtil().messageDialog(this).message(resources.getString(R.string.remind_keep_correct))
            .leftButton("取消").rightButton("保存提交")
            .clickListener(CorrectDialogListener(this)).modifier(DialogTextModifier()).show()
    }


    /**
     * Posts only when the correct page yields non-empty manual data and the subject, question and
     * homework ids are all non-empty. Otherwise it shows a Submission failed toast. For example, a
     * paper with a null submitDetailId leaves homeworkId empty, so only the toast appears. type
     * goes into the request input. isInner goes to both listeners, and from only to the success
     * listener.
     */
    fun submitManualCorrection(type:String = "", from:String = "", isInner:Boolean = false){
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(isInner, type, from), this, changeQuickRedirect, false, 24228, arrayOf(Boolean::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        // shared with the success listener, which reads the submitted data back
        val manualData = AtomicReference<String?>(resultPageOf.mCorrectPage?.getManualData() ?: "")

        if(!manualData.get().isNullOrEmpty() && subjectId.isNotEmpty() && homeworkId.isNotEmpty() && questionId.isNotEmpty()) {
            NetRequest.post(
                this,
                HomeworkManualcorrection.Input.buildInput(
                    subjectId,
                    questionId,
                    homeworkId,
                    manualData.get(),
                    type),
                    SubmitCorrectListener(isInner, this, manualData, from),
                    SubmitErrorListener(isInner)
            )

            // Returning here skips the failure toast; the result of the request is left to the two
            // listeners.
            return
        }

        ToastUtils.showToast("提交失败")
    }

    /**
     * Builds the title from the paper's name plus the suffix meaning "'s homework". A null result
     * or name is interpolated as the text null. It also wires the empty tip and sets the first
     * empty state.
     */
    private fun setTitleView() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24224, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val paperRepositoryInstance = SearchResultManager.requireInstance()
        titleViewOf.text = "${paperRepositoryInstance.getResult(startIndex)?.name}的作业"
        emptyTipOf.setOnClickListener(this)
        refreshEmptyState()
    }

    /**
     * The tip replaces the title only when there are no stickers and no expAreas; a missing
     * correct page or result counts as zero. For example, 0 stickers and 3 expAreas shows the
     * title, while 0 and 0 shows the tip.
     */
    fun refreshEmptyState() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24225, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val paperRepositoryInstance = SearchResultManager.requireInstance()

        val paperItemTemp = paperRepositoryInstance.getResult(startIndex)
        val stickerListSize = resultPageOf.mCorrectPage?.getStickerList()?.size ?: 0
        if(stickerListSize <= 0 && (paperItemTemp?.searchResult?.expAreas?.size ?: 0) <= 0){
            titleViewOf.visibility = View.GONE
            emptyTipOf.visibility = View.VISIBLE
        }else{
            titleViewOf.visibility = View.VISIBLE
            emptyTipOf.visibility = View.GONE
        }
    }

    private fun showGuide() {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24220, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Setting a ViewStub visible inflates it, and the stub keeps reporting VISIBLE afterwards.
        // This check therefore stops a second inflation and a repeat of the lookups below.
        if (guideStubOf.visibility == View.VISIBLE) {
            return
        }
        guideStubOf.visibility = View.VISIBLE
        // These views exist only after the inflation above, so the lookups must come after it.
        guideAnimationView = findViewById<SecureLottieAnimationView>(R.id.lottie_guid_view)
        guideCloseArea = findViewById<View>(R.id.view_guide_close_area)
        guideHintView = findViewById<View>(R.id.view_guide_hint)

        guideHintView?.setOnClickListener(this)
        guideCloseArea?.setOnClickListener(this)
    }

    /**
     * The guide mask and guide button are always shown or hidden together.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        if(changeQuickRedirect != null && PatchProxy.proxy(arrayOf(visible), this, changeQuickRedirect, false, 24221, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (visible) {
            guideMaskViewOf.visibility = View.VISIBLE
            guideButtonOf.visibility = View.VISIBLE
        } else {
            guideMaskViewOf.visibility = View.GONE
            guideButtonOf.visibility = View.GONE
        }
    }

    /**
     * Holds changeQuickRedirect, which every instance method and getter here checks, plus the
     * intent builder.
     */
    companion object IntentFactory {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(context: Context, startIndex:Int, isLiveClass:Boolean): Intent {
            if(changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf(context, startIndex, isLiveClass), this, changeQuickRedirect, false, 24247, arrayOf(Context::class.java, Int::class.java, Boolean::class.java), Intent::class.java)
                if(patchProxyResult.isSupported) {
                    return patchProxyResult.result as Intent
                }
            }
            return Intent(context, HomeworkCorrectActivity::class.java).apply {
                putExtra(INPUT_START_INDEX, startIndex)
                putExtra(INPUT_IS_LIVE_CLASS, isLiveClass)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        /**
         * Keys shared by createIntent and onCreate. Changing one side alone would make onCreate
         * fall back to index 0 and non-live mode.
         */
        private const val INPUT_START_INDEX = "INPUT_START_INDEX"
        private const val INPUT_IS_LIVE_CLASS = "INPUT_IS_LIVE_CLASS"
    }

}

/*
 * Shows a list of wrong-question items from a preview model handed over through a companion field,
 * lets the user select all or none, attach answer images returned by the crop screen, and submit.
 * createIntent stores the model and flags the Intent; onCreate reads it back, finishes at once
 * when it has no items, then wires the pull view, the adapter and two model listeners that refresh
 * the list, and uploads each item's image with code 100. onActivityResult writes crop results into
 * the item at currentIndex and uploads it with code 200. The model's pageIndex serves as the
 * selected count behind the select-all toggle and the add button.
 */
package com.dradenor.parent.activity.wrong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder as AppHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.wrong.QuestionAnswerCropActivity
import com.dradenor.parent.activity.wrong.model.WrongBookDetailLoader
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.bytesToBitmap
import com.dradenor.parent.widget.CommonGuideView
import com.dradenor.parent.widget.SecureLinearLayoutManager
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.XRecyclerPullView
import app.prefs.BitmapUtils
import app.prefs.NetworkUtils
import app.prefs.PreferenceHelper
import dimenUtils.DensityUtils

class WrongBookAddPreviewActivity : WrongBookBaseActivity(), View.OnClickListener {
    
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Holds the model between createIntent and onCreate, because it travels through this
         * static field rather than as an Intent extra. onCreate reads it and it is cleared once
         * the activity finishes, so a recreated activity finds the same model again.
         */
        private var pendingPreviewModel: WrongBookPreviewModel? = null

        @JvmStatic
        fun createIntent(context: Context, wrongBookPreviewModel: WrongBookPreviewModel, imgFrom: Int = 0): Intent {
            // The INPUT_WRONGBOOKFUSEMODEL flag tells onCreate to read pendingPreviewModel;
            // imgFrom defaults to 0 here, so onCreate's fallback of 1 applies only to Intents not
            // built by this method.
            val intent = Intent(context, WrongBookAddPreviewActivity::class.java)
            intent.putExtra("INPUT_WRONGBOOKFUSEMODEL", true)
            // Each call overwrites the shared field, so the most recent call decides which model
            // the next started activity reads.
            pendingPreviewModel = wrongBookPreviewModel
            intent.putExtra("INPUT_IMG_FROM", imgFrom)
            return intent
        }
    }
    
    private val pullView: XRecyclerPullView by lazyFindActivityView(R.id.id_add_preview_pullview)
    val selectAllButton: StateTextView by lazyFindActivityView(R.id.id_select_all)
    val addAnswerButton: StateTextView by lazyFindActivityView(R.id.id_add_answer)
    
    var previewModel: WrongBookPreviewModel? = null
    private lateinit var layoutManager: SecureLinearLayoutManager
    private var adapter: WrongBookAddPreviewAdapter? = null
    private var emptyView: View? = null
    /**
     * Picks which item in previewModel.items receives crop results; it must be a valid index when
     * a result arrives, since get(currentIndex) throws otherwise.
     */
    var currentIndex: Int = 0
    
    // ---- Intent 通信 ----
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Crop image bytes come back through this companion field rather than the result Intent;
        // nulling it after reading keeps a later result from reusing the same bytes.
        val resultHolder = QuestionAnswerCropActivity.Companion
        when (requestCode) {
            // With image bytes present the item gets a new answer bitmap; without them the answer
            // is taken as tid and answerJson extras, and both image fields are cleared so the item
            // no longer carries an image answer.
            100 -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val questionData = resultHolder.imageData
                    if (questionData != null) {
                        resultHolder.imageData = null
                        val bitmap = questionData.bytesToBitmap()
                        val item = previewModel?.items?.get(currentIndex)
                        if (item != null) {
                            attachBitmapToItem(bitmap!!, item)
                        }
                    } else {
                        val item = previewModel?.items?.get(currentIndex)
                        item?.answerTid = intent.getStringExtra("tid")
                        item?.answerJson = intent.getStringExtra("answerJson")
                        item?.imageAnswerBitmap = null
                        item?.imageInfoAnswer = null
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            // Unlike request 100, this needs no result Intent, and the list is refreshed only when
            // bytes were actually returned.
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val answerData = resultHolder.imageData
                    if (answerData != null) {
                        resultHolder.imageData = null
                        val bitmap = answerData.bytesToBitmap()
                        val item = previewModel?.items?.get(currentIndex)
                        if (item != null) {
                            attachBitmapToItem(bitmap!!, item)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    
    // ---- 业务逻辑 ----
    
    fun attachBitmapToItem(bitmap: Bitmap, item: WrongBookFuseDetailModel) {
        // A new bitmap invalidates the previous imageInfoAnswer and resets imageAnswerBitmapAdd
        // before the upload is queued with code 200, the same code used for crop results; onCreate
        // uses 100 for the initial images.
        item.imageAnswerBitmap = bitmap
        item.imageInfoAnswer = null
        item.imageAnswerBitmapAdd = false
        previewModel?.uploadSingleImagePreview(item, 200)
    }
    
    // ---- 选择交互 ----
    
    fun updateSelectAllButton(selected: Boolean) {
        val drawable = if (selected)
            ContextCompat.getDrawable(this, R.drawable.wb_selected)
        else
            ContextCompat.getDrawable(this, R.drawable.wb_se_unselected)
        // setCompoundDrawables draws nothing sensible without bounds, so the drawable is sized to
        // its intrinsic minimum first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        selectAllButton.setCompoundDrawables(drawable, null, null, null)
        // Enabled whenever pageIndex is not 0, including when the model or pageIndex is null,
        // because null != 0 is true.
        addAnswerButton.isEnabled = previewModel?.pageIndex?.toInt() != 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_select_all -> {
                // 全选 / 取消全选
                val allSelected = previewModel?.pageIndex?.toInt() == previewModel?.items?.size
                val newSelected = !allSelected
                previewModel?.pageIndex = if (newSelected) previewModel?.items?.size else 0
                
                previewModel?.items?.forEachIndexed { index, item ->
                    item.expItem?.selected = newSelected
                    val lm = layoutManager
                    // Only rows on screen are repainted here; getChildAt takes a position relative
                    // to the first visible row, e.g. first visible 4 and index 6 give child 2.
                    // Off-screen rows only get expItem.selected updated.
                    if (index >= lm.findFirstVisibleItemPosition() &&
                        index <= lm.findLastVisibleItemPosition()) {
                        val child = pullView.recyclerView?.getChildAt(
                            index - lm.findFirstVisibleItemPosition()
                        )
                        val drawable = if (item.expItem?.selected == true)
                            R.drawable.wb_item_selected
                        else
                            R.drawable.wb_item_unselected
                        if (child != null) {
                            (child.findViewById<View>(R.id.id_cb_select) as RecyclingImageView)
                                .setBackgroundResource(drawable)
                        }
                    }
                }
                updateSelectAllButton(newSelected)
            }
            R.id.id_add_answer -> {
                // Submission requires an allowed data network; otherwise only a toast is shown and
                // nothing is uploaded.
                if (NetworkUtils.isDataNetworkAllowed()) {
                    previewModel?.uploadToWrongBook(this@WrongBookAddPreviewActivity)
                } else {
                    ToastUtils.showToast("网络不佳，请稍后重试")
                }
            }
        }
    }
    
    // ---- 列表预览 ----
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Without the flag previewModel stays null, and the check below finishes the activity.
        val isExternalMode = intent.getBooleanExtra("INPUT_WRONGBOOKFUSEMODEL", false)
        if (isExternalMode) {
            previewModel = pendingPreviewModel
            // Kept until the activity finishes, so a recreated activity can read the same model.
        }
        // Finishing before setContentView means no layout is inflated for a missing or empty
        // model.
        if (previewModel?.items == null || previewModel!!.items!!.size == 0) {
            finish()
            return
        }

        setContentView(R.layout.activity_wrong_book_add_preview)
        
        val imgFrom = intent.getIntExtra("INPUT_IMG_FROM", 1)
        
        // Init pullview
        pullView.prepareLoad(20, false, true, true)
        pullView.setCanPullDown(false)
        pullView.setStanceBgRes(R.color.wb_primary)
        pullView.layoutSwitchViewUtil?.showView(ListStateController.ListState.MAIN_VIEW)
        emptyView = View.inflate(this, R.layout.wrong_book_empty_view, null)
        pullView.setViewForType(ListStateController.ListState.EMPTY_VIEW, emptyView)
        pullView.setOnUpdateListener { }
        
        layoutManager = SecureLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        pullView.recyclerView.layoutManager = layoutManager
        
        // Any failure while building the adapter finishes the screen instead of crashing it.
        try {
            previewModel?.let { model ->
                adapter = WrongBookAddPreviewAdapter(this, model, this)
                pullView.recyclerView?.adapter = adapter
            }
        } catch (e: Throwable) {
            finish()
        }
        
        selectAllButton.setOnClickListener(this)
        addAnswerButton.setOnClickListener(this)
        
        setTitleText(getString(R.string.wb_text_preview))
        
        // Every item's image is queued for upload with code 100 as soon as the screen opens.
        previewModel?.let { model ->
            model.items?.let { items ->
                items.forEach { model.uploadSingleImagePreview(it, 100) }
            }
        }
        
        // 搜题回调
        previewModel?.uploader?.picListener = object : WrongBookFuseDetailQueue.PicCalreVanListener {
            override fun onPicCalreVanResult(result: WrongBookFuseDetailQueue.PicCalreVanDetailResult) {
                adapter?.notifyDataSetChanged()
            }
        }
        
        // 公式回调
        previewModel?.formulaMatcher?.listener = object : WrongBookDetailLoader.DetailResultListener {
            override fun onResult(result: WrongBookDetailLoader.DetailResult?) {
                adapter?.notifyDataSetChanged()
            }
        }
        
        // 引导
        if (previewModel?.isDirty == true) {
            showPreviewGuide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false during a configuration change, so a recreated activity still finds
        // the model; the identity check keeps a newer model stored by a later createIntent from
        // being cleared.
        if (isFinishing && pendingPreviewModel === previewModel) {
            pendingPreviewModel = null
        }
    }

    fun showPreviewGuide() {
        // Skipped when the button is hidden or the guide preference flag is already set.
        if (addAnswerButton == null || addAnswerButton.visibility == View.GONE) return
        if (PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADD_CONFIRM)) return
        // Waiting for the pre-draw pass ensures the button has been laid out, so its visible rect
        // is real; removing the listener first makes the guide run once.
        addAnswerButton.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                addAnswerButton.viewTreeObserver.removeOnPreDrawListener(this)
                try {
                    val location = Rect()
                    val locationInWindow = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(locationInWindow)
                    addAnswerButton.getGlobalVisibleRect(location)
                    // Converts the global rect to coordinates relative to the visible frame's top,
                    // trims horizontal padding, then grows it by 8dp on each side; e.g. global top
                    // 1800 with frame top 60 gives 1740, then 1716 at density 3.
                    location.top -= locationInWindow.top
                    location.bottom -= locationInWindow.top
                    location.left += addAnswerButton.paddingLeft
                    location.right -= addAnswerButton.paddingRight
                    location.top -= DensityUtils.dp2px(AppHolder.application, 8f)
                    location.bottom += DensityUtils.dp2px(AppHolder.application, 8f)
                    location.left -= DensityUtils.dp2px(AppHolder.application, 8f)
                    location.right += DensityUtils.dp2px(AppHolder.application, 8f)
                    val roundX = DensityUtils.dp2px(AppHolder.application, 28f).toFloat()
                    val rectF = RectF(location)
                    val guideView = CommonGuideView(
                        this@WrongBookAddPreviewActivity,
                        arrayOf(rectF),
                        arrayOf(BitmapUtils.decodeResource(this@WrongBookAddPreviewActivity, R.drawable.img_guide_finish_1)),
                        4,
                        0,
                        DensityUtils.dp2px(AppHolder.application, 16f),
                        roundX,
                        { }
                    )
                    // The guide overlays the whole root view at match-parent size.
                    rootView.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                } catch (th: Throwable) {
                }
                // Returning true lets the current frame draw even if building the guide threw.
                return true
            }
        })
    }
    
    fun showAddAnswerGuide(guideView: View) {
        // Returns early for a dirty model, for a hidden target view, or once the add-answer guide
        // flag is set.
        if (previewModel?.isDirty == true || guideView.visibility == View.GONE) return
        if (PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADD_ANSWER)) return
        guideView.viewTreeObserver?.addOnPreDrawListener(AddAnswerGuidePreDrawListener(guideView, this))
    }

    // ---- AddAnswerGuidePreDrawListener ----

    private class AddAnswerGuidePreDrawListener(
        private val  guideView: View,
        private val  activity: WrongBookAddPreviewActivity
    ) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Unregisters itself on the first pre-draw so it fires only once, and returns true so
         * drawing continues.
         */
        override fun onPreDraw(): Boolean {
            if (guideView.viewTreeObserver != null) {
                guideView.viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
        }
    }
}

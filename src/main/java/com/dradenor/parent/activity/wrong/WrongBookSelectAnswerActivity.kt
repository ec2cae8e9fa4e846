/*
 * Shows one picture from a wrong-book preview model above a hybrid web page that shows its answer,
 * and lets the user take a new photo instead. The model is not put into the Intent: createIntent
 * stores it in a static field, onCreate takes it and clears the field, and onDestroy puts it back
 * only when the screen is being recreated. onCreate draws the scaled, rounded picture, creates the
 * switch view helper, registers a listener on the model's uploader queue and sets up the web view.
 * Each queue result runs showItem again for the same position, which either loads the answer page
 * or shows an error view with a retry click task.
 */
package com.dradenor.parent.activity.wrong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.AppHolder
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.wrong.listeners.DingTalkClickTask
import app.wrong.listeners.FePageWebClient
import app.wrong.listeners.PageActionListener
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.activity.search.wrong.QuestionAnswerCropActivity
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.RoundCornerUtil
import com.dradenor.parent.widget.StateTextView
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import hybrid.HybridActionSwitch

class WrongBookSelectAnswerActivity : BaseActivity(), View.OnClickListener {
    private val backButton: ImageButton by lazyFindActivityView(R.id.backButton)
    private val cameraButton: StateTextView by lazyFindActivityView(R.id.cameraButton)
    private val pictureView: RecyclingImageView? by lazyFindActivityView(R.id.pictureView)
    val webView: HybridWebView by lazyFindActivityView(R.id.webView)
    private val switchContainer: View by lazyFindActivityView(R.id.switchContainer)
    // the answer page's web client (FePageWebClient) reads the model, the switch view and the web view
    @JvmField
    var wrongBookModel: WrongBookPreviewModel? = null
    /**
     * Index into wrongBookModel.items of the one item this screen shows; read from the Intent in
     * onCreate, defaulting to 0.
     */
    private var searchDataPosition: Int = 0
    /**
     * Assigned only in onCreate when the position is valid; showLoadError uses it, so accessing it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var mSwitchViewUtil: SwitchViewUtil
    val switchViewUtil: SwitchViewUtil
        get() = mSwitchViewUtil

    companion object {
        /**
         * Request code for the camera screen, matched in onActivityResult.
         */
        const val REQUEST_CAMERA_TAKE_PICK = 200
        /**
         * Shared by all instances; a later createIntent call overwrites it if the earlier screen
         * has not yet taken it.
         */
        private var pendingModel: WrongBookPreviewModel? = null

        @JvmStatic
        fun createIntent(
            context: Context,
            wrongBookPreviewModel: WrongBookPreviewModel,
            position: Int
        ): Intent {
            return Intent(context, WrongBookSelectAnswerActivity::class.java).apply {
                // This extra only signals that pendingModel was set; onCreate reads the model from
                // the static field.
                putExtra(
                    "INPUT_WRONGBOOKFUSEMODEL", true
                )
                pendingModel = wrongBookPreviewModel
                putExtra("INPUT_SEARCH_DATA_POSITION", position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrongbook_select_page)
        backButton.setOnClickListener(this)
        cameraButton.setOnClickListener(this)
        // Without this flag wrongBookModel stays null and the screen finishes just below.
        if (intent.getBooleanExtra("INPUT_WRONGBOOKFUSEMODEL", false)) {
            wrongBookModel = pendingModel
            // Cleared so the static field no longer refers to the model once this screen holds it.
            pendingModel = null
        }
        // A missing model, or one without items, ends the screen before any further setup.
        if (wrongBookModel?.items == null) {
            finish()
            return
        }
        searchDataPosition =
            intent.getIntExtra("INPUT_SEARCH_DATA_POSITION", 0)
        // An out-of-range position skips the picture, switch helper, listener and web view setup,
        // leaving only the layout.
        wrongBookModel?.items?.takeIf { items ->
            items.indices.contains(searchDataPosition)
        }?.let { items ->
            val fuseItem = items[searchDataPosition]
            val newImage = BitmapUtils.scaleToScreenWidth(this, fuseItem?.imageBitmap, 32)
            // Corners are rounded with a radius of 6 dp converted to pixels for the device
            // density.
            val scaledImage = RoundCornerUtil.toRoundCorner(
                newImage,
                DensityUtils.dpToPx(
                    AppHolder.getApplication(),
                    6,
                )
            )
            pictureView?.setImageBitmap(scaledImage)
            // Must exist before initWebView, since showItem may call showLoadError, which uses
            // this helper.
            mSwitchViewUtil = SwitchViewUtil(this, switchContainer, null)
            // The callback ignores the result value and runs showItem again, so the page or the
            // error view is refreshed once the queue reports data.
            wrongBookModel?.uploader?.let { queue ->
                queue.questionsListener =
                    object : WrongBookFuseDetailQueue.QuestionsDetailListener {
                        override fun onQuestionsDetailResult(detailResult: WrongBookFuseDetailQueue.PicCalreVanDetailResult) {
                            showItem(searchDataPosition)
                        }
                    }
            }
            initWebView(searchDataPosition)
        }
    }

    private fun initWebView(position: Int) {
        // The action and status listeners are attached before showItem loads the page; the web
        // client receives the same position as showItem.
        HybridActionSwitch.applySwitch(webView, 1)
        webView.addActionListener(PageActionListener(this, 0))
        webView.setPageStatusListener(FePageWebClient(this, position))
        showItem(position)
    }

    /**
     * Back always finishes with the bottom-out exit animation; the result is whatever was set
     * before, if anything.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> {
                setResult(RESULT_CANCELED)
                onBackPressed()
            }
            R.id.cameraButton -> {
                CameraWrongQuestionActivity.prepareCameraPreview(this, 1, REQUEST_CAMERA_TAKE_PICK)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops the queue from calling showItem on a destroyed screen.
        wrongBookModel?.uploader?.questionsListener = null
        // A configuration change recreates the screen from the same Intent, so the model is handed
        // back to the static field for the new instance to take.
        if (isChangingConfigurations) {
            pendingModel = wrongBookModel
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful camera result that left data readable through
        // QuestionAnswerCropActivity.getImageData() is passed back, and then the screen closes;
        // otherwise it stays open.
        if (requestCode == REQUEST_CAMERA_TAKE_PICK && resultCode == RESULT_OK) {
            if (QuestionAnswerCropActivity.getImageData() != null) {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    private fun showItem(index: Int) {
        val fuseItem = wrongBookModel?.items?.get(index)
        // The item's tids are collected into one string; an empty string means there is nothing to
        // look up, so the error view is shown.
        val tids = FuseAreaUtil.getAllTid(fuseItem?.expItem?.tids)
        // The inflated loading view is not used further
        View.inflate(this, R.layout.item_wrongbook_loading, null)
        if (TextUtils.isEmpty(tids)) {
            fuseItem?.let { showLoadError(it, wrongBookModel?.uploader) }
            return
        }
        // A null result or any nonzero code shows the error view; a later queue callback runs
        // showItem again.
        val result = wrongBookModel?.uploader?.getQuestionsResult(tids)
        if (result == null || result.code != 0) {
            fuseItem?.let { showLoadError(it, wrongBookModel?.uploader) }
            return
        }
        val answerTid = fuseItem?.answerTid
        // When no answer tid has been chosen yet, the item's first tid becomes the default; an
        // existing choice is kept.
        if (answerTid.isNullOrEmpty() && fuseItem != null) {
            fuseItem.answerTid = FuseAreaUtil.getFirstTid(fuseItem.expItem?.tids)
        }
        // The current-time parameter gives every call a distinct URL.
        webView.loadUrl("zyb://parent-expand/page/errorApplication?t=${System.currentTimeMillis()}")
    }

    fun showLoadError(
        fuseItem: WrongBookFuseDetailModel,
        queue: WrongBookFuseDetailQueue?
    ) {
        // A new error view is inflated on each failure and replaces what the switch container
        // showed; tapping it runs the click task with this item, screen and queue.
        val errorView = View.inflate(this, R.layout.item_wrongbook_error, null)
        val errorText = errorView.findViewById<TextView>(R.id.errorText)
        errorText.text = "加载失败，点击重新加载"
        errorView.setOnClickListener(
            DingTalkClickTask(fuseItem, this, queue)
        )
        mSwitchViewUtil.showCustomView(errorView)
    }
}

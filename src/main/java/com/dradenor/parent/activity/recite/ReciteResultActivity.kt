/*
 * Shows the result of one recitation: a score ring, an "overcome" figure, an evaluation text, the
 * error, tip and time counts, and the article marked up in review mode, all read from a ResultInfo
 * in the launching Intent. onCreate reads the extras first, then initViews wires listeners and
 * colours, then setData fills the views, because every step reads mResultInfo. A result not opened
 * from the list is submitted once, at creation. Sharing draws the scroll view into a bitmap on the
 * main thread; an AsyncTask then combines it with a code image, writes it to the screenshot file,
 * and passes that file to ShareUtils.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.graphics.BitmapFactory
import util.DensityUtils
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.n as PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.widget.ScoreProgressView
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.share.ShareUtils
import java.io.File

class ReciteResultActivity : BaseReciteActivity(), View.OnClickListener {

    /**
     * When true the result is not submitted again, and the recite button opens
     * ReciteDetailActivity instead of returning RESULT_AGAIN.
     */
    private var isFromList: Boolean = false
    /**
     * Assigned in onCreate before any view setup. If the extra is missing the activity finishes
     * without assigning it, so no later method may read it in that case.
     */
    private lateinit var mResultInfo: ResultInfo
    private val mScoreProgress by id<ScoreProgressView>(R.id.recite_result_score_progress)
    private val mScoreText by id<TextView>(R.id.recite_result_score)
    private val mScoreUnitText by id<TextView>(R.id.recite_result_score_unit)
    private val mOvercomeText by id<TextView>(R.id.recite_result_overcome)
    private val mEvaluateText by id<TextView>(R.id.recite_result_evaluate)
    private val mErrTv by id<TextView>(R.id.recite_result_err_text)
    private val mTipsTv by id<TextView>(R.id.recite_result_tips_text)
    private val mTimeTv by id<TextView>(R.id.recite_result_time_text)
    private val mArticlePage by id<ArticlePage>(R.id.rra_page)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            val obj = intent.getSerializableExtra(INPUT_RESULT_INFO)
            if (obj == null) {
                finish()
                return
            }
            isFromList = intent.getBooleanExtra(INPUT_FROM_LIST, false)
            // The cast throws if the extra holds some other Serializable type.
            mResultInfo = obj as ResultInfo
            setContentView(R.layout.activity_recite_result)
            setTitleVisible(false)
            initViews()
            setData()
            if (!isFromList) {//列表进来的不上报
                ReciteUtils.submitResult(mResultInfo)
            }
            log("RECITE_RESULTPAGE_SHOW", "gradeId", gradeId.toString(), "articleId", mResultInfo.articleId.toString(),
                    "atype", mResultInfo.aType.toString())
        } else {
            finish()
        }
    }

    private fun initViews() {
        findViewById<View>(R.id.recite_result_back).setOnClickListener(this)
        findViewById<View>(R.id.recite_result_bottom_recite_btn).setOnClickListener(this)
        findViewById<View>(R.id.recite_result_bottom_share_btn).setOnClickListener(this)
        findViewById<View>(R.id.arr_share).setOnClickListener(this)
        //设置阴影
        val shadowId: Int = if (mResultInfo.score > 70)
            R.drawable.recite_result_score_orange_shadow
        else R.drawable.recite_result_score_blue_shadow
        findViewById<View>(R.id.recite_result_score_shadow).setBackgroundResource(shadowId)
        //设置进度条
        mScoreProgress.isShowProgressBg = true
        mScoreProgress.setStrokeWidth(DensityUtils.dp2px(8f).toFloat())
        ReciteUtils.setScoreColor(this, mResultInfo.score, mScoreText, mScoreUnitText, mScoreProgress)
        // The ring reports its animated value through this callback, so the number counts up in
        // step with the ring instead of jumping straight to the final score.
        mScoreProgress.mScoreUpdateListener = { value -> mScoreText.text = value.toString() }
        if (mResultInfo.aType == 4) {
            mArticlePage.setArticleStyle(false)
        }
    }

    private fun setData() {
        // Posted to the view's queue, so the animation starts after this setup has finished and
        // the view is attached.
        mScoreProgress.post { mScoreProgress.setProgress(mResultInfo.score, 800) }
        mOvercomeText.text = getString(R.string.recite_result_overcome, ReciteUtils.getOvercomeNum(mResultInfo.score).toString())
        mEvaluateText.setText(ReciteUtils.getEvaluateResId(mResultInfo.score))
        mErrTv.text = mResultInfo.errNum.toString()
        mTipsTv.text = mResultInfo.tipsNum.toString()
        mTimeTv.text = mResultInfo.time.toString()
        // The mode is set before the article is assigned, so the page receives the article already
        // in review mode.
        mArticlePage.mode = ArticlePage.MODE_REVIEW
        mArticlePage.mArticle = mResultInfo.article
        // The toast appears only while PreferenceUtils.e returns false for KEY_TIP_REVIEW. The key
        // is then passed to PreferenceUtils.a with true. ReciteReviewActivity uses the same key
        // for its tip dialog.
        if (!PreferenceUtils.e(RecitePreference.KEY_TIP_REVIEW)) {
            PreferenceUtils.a(RecitePreference.KEY_TIP_REVIEW, true)
            ToastUtil.showToast(applicationContext, applicationContext.getString(R.string.recite_result_toast), 0)
        }
    }

    /**
     * The log runs after super.onBackPressed, which finishes the activity. The activity's fields
     * can still be read here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        log("RECITE_RESULT_BACK",
                "gradeId", gradeId.toString(),
                "articleId", mResultInfo.articleId.toString(),
                "atype", mResultInfo.aType.toString()
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The on-screen back button goes through onBackPressed, so it logs RECITE_RESULT_BACK
            // the same way the system back key does.
            R.id.recite_result_back -> onBackPressed()
            R.id.recite_result_bottom_recite_btn -> {
                if (isFromList) {
                    startActivity(ReciteDetailActivity.createIntent(this, mResultInfo.articleId,
                            mResultInfo.aType, ReciteUtils.getAgainArticle(mResultInfo.article)))
                } else {
                    // The caller that started this screen for a result gets RESULT_AGAIN; finish
                    // below then returns control to it.
                    setResult(RESULT_AGAIN)
                }
                log("RECITE_RESULTPAGE_RECITE_CLICK",
                        "gradeId", gradeId.toString(),
                        "articleId", mResultInfo.articleId.toString(),
                        "atype", mResultInfo.aType.toString()
                )
                finish()
            }
            // Both share buttons take the same path and log the same event.
            R.id.recite_result_bottom_share_btn, R.id.arr_share -> {
                share()
                log("RECITE_RESULTPAGE_SHARE_CLICK",
                        "gradeId", gradeId.toString(),
                        "articleId", mResultInfo.articleId.toString(),
                        "atype", mResultInfo.aType.toString()
                )
            }
        }
    }

    //分享
    private fun share() {
        // A value of 0 means no height cap, which is the case when aType is 1. Example: with a
        // 1920 px screen the cap is 2880; a 3500 px container sets blurBottom and produces a 2880
        // px tall image.
        var maxHeight = 0
        if (mResultInfo.aType != 1) {
            maxHeight = (1.5f * DensityUtils.getScreenHeight(this)).toInt()//高度不超过屏幕的1.5倍
        }
        var bitmap: Bitmap? = null
        var blurBottom = false
        try {
            val scrollView = findViewById<ScrollView>(R.id.recite_result_scroll_view)
            val container = findViewById<View>(R.id.recite_result_container)
            blurBottom = maxHeight > 0 && container.height > maxHeight
            // The width comes from the scroll view and the height from its content container, so
            // the whole content is captured rather than just the visible part, up to the cap.
            bitmap = Bitmap.createBitmap(scrollView.width, if (blurBottom) maxHeight else container.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            scrollView.draw(canvas)
        } catch (e: OutOfMemoryError) {
            com.dradenor.parent.utils.photo.BitmapUtil.recycleBitmap(bitmap)
            bitmap = null
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            ToastUtil.showToast(getString(R.string.common_share_weixin_fail))
            return
        }
        val uploadFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.SCREENSHOT)
        // The old file is deleted first, so the exists check in onPostExecute reflects only what
        // this run writes.
        FileUtils.delete(uploadFile)
        //生成图片并保存到本地文件
        object : AsyncTask<Any, Void, File>() {
            override fun doInBackground(vararg params: Any): File? {
                // If the parameter is not a Bitmap, the deleted file is returned unchanged, and
                // onPostExecute shows the failure toast.
                var bitmap: Bitmap? = params[0] as? Bitmap ?: return uploadFile
                val codeBitmap = BitmapFactory.decodeResource(resources, R.drawable.recite_result_share_code)
                if (codeBitmap != null) {
                    // A capped capture gets the blur overlay image with a 0 argument. An uncapped
                    // one gets 40 and no overlay.
                    if (blurBottom) {
                        val blurBitmap = BitmapFactory.decodeResource(resources, R.drawable.recite_result_share_blur)
                        bitmap = ReciteUtils.generateShareBitmap(bitmap!!, codeBitmap, DensityUtils.dp2px(15f), 0, blurBitmap)
                    } else {
                        bitmap = ReciteUtils.generateShareBitmap(bitmap!!, codeBitmap, DensityUtils.dp2px(15f), 40, null)
                    }
                    if (bitmap != null) {
                        app.prefs.BitmapUtils.saveBitmap(bitmap, uploadFile, 40)
                    }
                }
                // The composed bitmap is recycled after saving; the file on disk is what gets
                // shared.
                com.dradenor.parent.utils.photo.BitmapUtil.recycleBitmap(bitmap)
                return uploadFile
            }

            override fun onPostExecute(file: File?) {
                // A missing file means nothing was written, for example because the code image
                // failed to decode, so the share fails with a toast.
                if (file == null || !file.exists()) {
                    ToastUtil.showToast(getString(R.string.common_share_weixin_fail))
                } else {
                    onShareFile(file)
                }
            }
        }.execute(bitmap)
    }

    private fun onShareFile(file: File) {
        // The origin of the share's reports goes in as the link title (ShareUtils reads it so).
        ShareUtils.ShareBuilder().setActivity(this)
                .setIconFile(file)
                .setShareLinkTitle("Native_Share_Recite_Result")
                .build().share()
    }

    companion object {

        private const val INPUT_RESULT_INFO = "INPUT_RESULT_INFO"
        private const val INPUT_FROM_LIST = "INPUT_FROM_LIST"
        /**
         * The result code that callers check to start a new recitation.
         */
        const val RESULT_AGAIN = 1

        /**
         * fromList defaults to false, which makes onCreate submit the result.
         */
        fun createIntent(context: Context, resultInfo: ResultInfo, fromList: Boolean = false): Intent {
            val intent = Intent(context, ReciteResultActivity::class.java)
            intent.putExtra(INPUT_RESULT_INFO, resultInfo)
            intent.putExtra(INPUT_FROM_LIST, fromList)
            return intent
        }
    }
}

/*
 * Runs a report or feedback screen. It reads a question id, a report project, a report path and
 * optional extra content from its launch intent, then lists the reasons ReportUtil returns for
 * that project and path. It also collects an optional description and an optional photo, and posts
 * the result with NetRequest. A photo comes from a popup (camera or gallery), goes through a crop
 * activity, and is stored as a file with a thumbnail. The title bar's right button checks the
 * input, then either posts the report at once or first uploads the stored image through
 * ImageUploadCallback. Many methods start with a PatchProxy.proxy guard.
 */
package com.dradenor.parent.activity.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import callback.ResultCallback
import app.feedback.ClipEditTextListener

import app.feedback.ImageUploadCallback
import app.feedback.ImageUploadErrorListener
import app.feedback.ImageUploadListener
import app.feedback.ReasonAdapter
import app.feedback.ReportDismissListener
import app.feedback.ReportInfo
import app.prefs.AppUtils
import app.prefs.BitmapUtils
import com.baidu.homework.common.utils.FileUtils
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AppFeekBack
import com.dradenor.parent.common.net.model.v1.ImageUpload
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.utils.photo.simplecrop.SimpleImageCropActivity
import com.dradenor.parent.utils.photo.SystemCameraActivity
import com.dradenor.parent.widget.ClipControlEditText
import com.dradenor.parent.widget.XListPullView
import java.io.File

/**
 * Clicks on the thumbnail and delete icons arrive through onClick; the submit button arrives
 * through TitleActivity's onRightButtonClicked.
 */
class ReportActivity : TitleActivity(), View.OnClickListener {
    /**
     * These view properties are delegated to lazyFindActivityView and are first read in initTitle
     * and initView, which run only after setContentView.
     */
    val pullView: XListPullView by lazyFindActivityView(R.id.pull_view)
    private val reasonHint: TextView by lazyFindActivityView(R.id.reason_hint)
    private val descriptionHint: TextView by lazyFindActivityView(R.id.description_hint)
    val contentEditText: ClipControlEditText by lazyFindActivityView(R.id.et_report)
    private val thumbImageView: ImageView by lazyFindActivityView(R.id.iv_upload_image)
    private val deleteImageView: ImageView by lazyFindActivityView(R.id.iv_delete_image)

    /**
     * Assigned only in onActivityResult after a successful crop; the delete icon that recycles it
     * is made visible right after that assignment.
     */
    private lateinit var thumbBmp: Bitmap
    private lateinit var mListView: ListView
    lateinit var mReasonsAdapter: ReasonAdapter

    /**
     * The same list object is handed to the adapter in initView, so initData refills it in place;
     * selectedReasonIndex indexes into it, and -1 means no reason has been tapped yet.
     */
    val reasons = ArrayList<ReportInfo>()
    var selectedReasonIndex = -1
    /**
     * Null means no photo is attached, which makes onRightButtonClicked submit directly instead of
     * uploading first.
     */
    private var imageFile: File? = null
    var qid = ""
    var reportContent = ""
    /**
     * Both start at -1, and onCreate closes the screen when either is still -1 after reading the
     * intent.
     */
    private var reportProject = -1
    private var reportPath = -1
    /**
     * Holds the current photo popup so a second tap on the thumbnail while it is showing does
     * nothing.
     */
    @JvmField
    internal var popupWindow: PopupWindow? = null

    /**
     * Changes the whole window's alpha; writing the attributes back is what applies the change.
     * onClick passes 0.3 when the popup opens.
     */
    fun setWindowAlpha(alpha: Float) {
        // When PatchProxy.proxy reports the call as supported, the method body is skipped; the
        // same guard, with other numbers, opens the other guarded methods.
        if (PatchProxy.proxy(arrayOf(alpha), this, changeQuickRedirect, false, 23872,
                arrayOf(Float::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Posts an AppFeekBack request with the reason's type as a string; the trailing empty strings
     * and -1 are fixed. Success closes the waiting dialog, shows a toast and finishes; an error
     * closes the dialog and leaves the screen open.
     */
    fun submitReport(qid: String, reportInfo: ReportInfo, content: String, imageUrl: String) {
        if (PatchProxy.proxy(arrayOf(qid, reportInfo, content, imageUrl), this, changeQuickRedirect, false, 23878,
                arrayOf(String::class.java, ReportInfo::class.java, String::class.java, String::class.java), Void.TYPE).isSupported)
            return
        var idStr = ""
        var voiceModule = ""
        // qid is routed by project: with project 3 and qid "q1", idStr is "q1" and voiceModule is
        // empty; with project 4 it goes to voiceModule instead; with any other project both stay
        // empty.
        when (reportProject) {
            3 -> idStr = qid
            4 -> voiceModule = qid
        }
        NetRequest.post(this,
            AppFeekBack.Input.buildInput(
                reportProject,
                reportPath,
                reportInfo.getType().toString(),
                content,
                imageUrl,
                idStr,
                voiceModule,
                "",
                "",
                -1
            ),
            object : NetRequest.ResponseListener<AppFeekBack>() {
                override fun onResponse(t: AppFeekBack?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 23894,
                            arrayOf<Class<*>>(Any::class.java),
                            Void.TYPE).isSupported) return
                    if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 23893,
                            arrayOf(AppFeekBack::class.java), Void.TYPE).isSupported) return
                    // The waiting dialog is opened in onRightButtonClicked, so each listener must
                    // dismiss it.
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToastWithContext("提交成功", applicationContext)
                    finish()
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(netError: NetError?) {
                    if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 23895,
                            arrayOf(NetError::class.java), Void.TYPE).isSupported) return
                    getDialogUtil().dismissWaitingDialog()
                    // A null error, null info or empty text gives no toast, only the dismissed
                    // dialog.
                    if (!TextUtils.isEmpty(netError?.getErrorInfo()?.errorInfo)) {
                        ToastUtils.showToastWithContext(netError?.getErrorInfo()?.errorInfo, applicationContext)
                    }
                }

            })
    }

    /**
     * Handles a two-step chain: a picked or shot photo (REQUEST_CHOOSE_PHOTO) is sent on to
     * cropping, and the crop result (REQUEST_CROP_PHOTO) becomes the attached image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 23873,
                arrayOf(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Intent::class.java),
                Void.TYPE).isSupported) return
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHOOSE_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                val filePath = data?.getStringExtra("RESULT_DATA_FILE_PATH")
                // A null intent or a missing path stops here with a toast, and no crop is started.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToastWithContext("读取图片失败了", this)
                    return
                }
                // Defaults to true when data is null or the extra is absent.
                val isCamera = data?.getBooleanExtra("RESULT_DATA_IS_CAMERA", true) ?: true
                // 需要裁剪
                val cropIntent = SimpleImageCropActivity.createCropIntent(this, filePath!!, PreferenceHelper.getInt(CommonPreference.PHOTO_WIDTH), isCamera)
                // The crop width comes from the PHOTO_WIDTH preference;
                // overridePendingTransition(0, 0) turns off the switch animation.
                startActivityForResult(cropIntent, REQUEST_CROP_PHOTO)
                overridePendingTransition(0, 0)
            } else if (resultCode == 100) {
                // Result code 100 from the picker is treated as an unreadable image.
                ToastUtils.showToastWithContext("读取图片失败，请更换其他图片", this)
            }

            REQUEST_CROP_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                // The cropped image comes back as raw bytes; if they are missing, the current
                // image and thumbnail stay as they were.
                val dataByte = data?.getByteArrayExtra("RESULT_DATA_IMAGE_DATA")
                if (dataByte != null) {
                    // The bytes overwrite the CAMERA photo file, which then becomes imageFile,
                    // shown as a thumbnail of at most 160 by 160.
                    val path = PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA).absolutePath
                    FileUtils.writeFile(path, dataByte)
                    imageFile = File(path)
                    thumbBmp = BitmapUtils.getThumbnailBitmapFromFile(imageFile, 160, 160)
                    thumbImageView.setImageBitmap(thumbBmp)
                    deleteImageView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The upload icon hides the keyboard, opens the photo popup and dims the window. The delete
     * icon resets the attachment, so the next submit takes the direct path.
     */
    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 23869,
                arrayOf(View::class.java), Void.TYPE).isSupported) return
        when (v.id) {
            R.id.iv_upload_image -> {
                AppUtils.hideKeyboard(this)
                showPopUpWindow(v)
                setWindowAlpha(0.3f)
            }

            R.id.iv_delete_image -> {
                thumbImageView.setImageResource(R.drawable.report_image)
                deleteImageView.visibility = View.GONE
                // Recycling comes after setImageResource has swapped in the placeholder, so the
                // ImageView no longer draws the recycled bitmap.
                thumbBmp.recycle()
                imageFile = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 23864,
                arrayOf(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_report)
        // Missing string extras become empty strings, and missing int extras become -1.
        intent?.run {
            qid = getStringExtra(INPUT_QID) ?: ""
            reportProject = getIntExtra(INPUT_REPORT_PROJECT, -1)
            reportPath = getIntExtra(INPUT_REPORT_PATH, -1)
            reportContent = getStringExtra(INPUT_REPORT_CONTENT) ?: ""
        }
        // Returning here skips all init calls, so no views or listeners are set up for a screen
        // that is closing.
        if (reportProject == -1 || reportPath == -1) {
            finish()
            return
        }
        // The order matters: initView creates mListView and the adapter, which initListener and
        // initData then use.
        initTitle()
        initView()
        initListener()
        initData()
    }

    /**
     * Projects 4 and 3 get the feedback title and every other project gets the report title. Only
     * project 3 labels the description as required, which onRightButtonClicked enforces.
     * reasonHint's text is reused as the toast when no reason is chosen.
     */
    private fun initTitle() {
        when (reportProject) {
            4 -> {
                setTitleResId(R.string.android_app_read_feedback)
                reasonHint.text = "请选择反馈内容"
                descriptionHint.text = "举证补充说明（选填）"
            }

            3 -> {
                setTitleResId(R.string.android_app_read_feedback)
                reasonHint.text = "请选择反馈内容"
                descriptionHint.text = "问题描述"
            }

            else -> {
                setTitleResId(R.string.android_app_white_index_report)
                reasonHint.text = "请选择举报原因"
                descriptionHint.text = "举证补充说明（选填）"
            }
        }
        // The second right button serves as the submit button handled by onRightButtonClicked.
        setRightButtonText2("提交")
        rightButtonText2.setBackgroundResource(R.drawable.title_ok_btn)
        rightButtonText2.setTextSize(14f)
    }

    private fun initView() {
        // Pull-down is disabled and the list has no scroll bar or overscroll effect, so it acts as
        // a plain reason picker.
        pullView.prepareLoad(10)
        pullView.setCanPullDown(false)
        mListView = pullView.listView
        mListView.run {
            setVerticalScrollBarEnabled(false)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        mReasonsAdapter = ReasonAdapter(this, R.layout.material_report_item)
        mReasonsAdapter.items = reasons
        mListView.adapter = mReasonsAdapter

    }

    private fun initListener() {
        thumbImageView.setOnClickListener(this)
        deleteImageView.setOnClickListener(this)
        // A row tap only records its position; submission reads reasons[position] later.
        mListView.setOnItemClickListener { _, _, position, _ ->
            selectedReasonIndex = position
        }
        contentEditText.addListener(ClipEditTextListener())
    }

    private fun initData() {
        reasons.clear()
        // Each entry is copied into a new ReportInfo before being added to the shared list, then
        // the adapter is notified.
        reasons.addAll(ReportUtil.getReportInfos(reportProject, reportPath).map { ReportInfo(it.project, it.path, it.type, it.selected, it.guideText) })
        mReasonsAdapter.notifyDataSetChanged()
        // The first argument is true when ReportUtil returned no reasons.
        pullView.refresh(reasons.isEmpty(), false, false)
    }

    /**
     * 显示PopUpWindow
     */
    private fun showPopUpWindow(v: View) {
        // A new popup is built on every call unless one is already showing.
        if (popupWindow != null && popupWindow!!.isShowing) return
        val contentView = layoutInflater.inflate(R.layout.material_photo_popup_window,
            null) as LinearLayout
        val animationStyle = R.style.AnimTop2BottomPhotoPopup
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        with(popupWindow!!) {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(0x00000000))
            setAnimationStyle(animationStyle)
        }
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // The y offset is the negative of the anchor's top on screen; an anchor at y = 800 gives
        // -800.
        popupWindow!!.showAtLocation(v, Gravity.BOTTOM or Gravity.LEFT, 0, -location[1])
        // The buttons are wired after the popup is shown, and the dismiss listener is set last.
        initPopupWindow(contentView)
        popupWindow!!.setOnDismissListener(ReportDismissListener(this))
    }

    /**
     * Each of the three buttons first dismisses the popup if it is showing.
     */
    private fun initPopupWindow(viewGroup: LinearLayout) {
        if (PatchProxy.proxy(arrayOf(viewGroup), this, changeQuickRedirect, false, 23871,
                arrayOf(LinearLayout::class.java), Void.TYPE).isSupported) return
        val takeTv = viewGroup.findViewById<TextView>(R.id.tv_popup_take)
        val chooseTv = viewGroup.findViewById<TextView>(R.id.tv_popup_choose)
        val cancelTv = viewGroup.findViewById<TextView>(R.id.tv_popup_cancel)
        takeTv.setOnClickListener {
            if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
            // Both camera and gallery use REQUEST_CHOOSE_PHOTO, so either source goes through
            // cropping.
            startActivityForResult(SystemCameraActivity.createCameraIntent(this, PhotoSource.CAMERA, 0),
                REQUEST_CHOOSE_PHOTO)
        }
        chooseTv.setOnClickListener {
            if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
            // the chosen picture is saved to the CAMERA photo file that onActivityResult reads
            startActivityForResult(SystemCameraActivity.createGalleryIntent(this, PhotoSource.CAMERA, 0),
                REQUEST_CHOOSE_PHOTO)
        }
        cancelTv.setOnClickListener {
            if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
        }

    }

    /**
     * Checks run in order: first a reason must be chosen, then project 3 needs a description. Only
     * after that does the waiting dialog open.
     */
    override fun onRightButtonClicked(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 23874,
                arrayOf(View::class.java), Void.TYPE).isSupported) return
        super.onRightButtonClicked(v)
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23875,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (selectedReasonIndex == -1) {
            ToastUtils.showToastWithContext(reasonHint.text.toString(), this)
            return
        }

        if (reportProject == 3 && TextUtils.isEmpty(contentEditText.text.toString())) {
            ToastUtils.showToastWithContext("请输入问题描述", this)
            return
        }

        getDialogUtil().showWaitingDialog(this, "正在提交...", false)
        if (imageFile == null) {
            var reasonContent = contentEditText.text.toString()
            // reportContent is appended after " @ ": description "abc" with reportContent "xyz"
            // gives "abc @ xyz", and empty reportContent leaves "abc".
            if (!TextUtils.isEmpty(reportContent)) {
                reasonContent = "$reasonContent @ $reportContent"
            }
            submitReport(qid, this.reasons[this.selectedReasonIndex], reasonContent, "")
        } else {
            // Only the file is passed here; the ImageUploadCallback built around this activity
            // receives the upload outcome.
            uploadImageByActivity(imageFile!!)
        }
    }

    private fun uploadImageByActivity(file: File) {
        if (PatchProxy.proxy(arrayOf(file), this, changeQuickRedirect, false, 23876,
                arrayOf(File::class.java), Void.TYPE).isSupported) return
        // The callback holds this activity and is shared by the success and error listeners in
        // uploadImage.
        val callback = ImageUploadCallback(this)
        uploadImage(file, callback)
    }

    private fun uploadImage(file: File, callback: ImageUploadCallback) {
        if (PatchProxy.proxy(arrayOf(file, callback),
                this,
                changeQuickRedirect,
                false,
                23877,
                arrayOf(File::class.java, ResultCallback::class.java),
                Void.TYPE).isSupported) return
        // The file is uploaded with the input built from "report", and both outcomes are routed to
        // the same callback.
        NetRequest.upload(this,
            ImageUpload.Input.buildInput("report"),
            file,
            ImageUploadListener(callback),
            ImageUploadErrorListener(callback)
        )
    }

    /**
     * The extra keys are private, so createIntent is the only way to fill them; the two request
     * codes keep the pick and crop results apart in onActivityResult.
     */
    companion object IntentFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val INPUT_QID = "INPUT_QID"
        private const val INPUT_REPORT_PROJECT = "INPUT_REPORT_PROJECT"
        private const val INPUT_REPORT_PATH = "INPUT_REPORT_PATH"
        private const val INPUT_REPORT_CONTENT = "INPUT_REPORT_CONTENT"
        private const val REQUEST_CHOOSE_PHOTO = 1000
        private const val REQUEST_CROP_PHOTO = 1002

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, qid: String, reportProject: Int, reportPath: Int, reportContent: String = ""): Intent {
            val result = PatchProxy.proxy(arrayOf(context, qid, reportProject, reportPath, reportContent),
                null, changeQuickRedirect, true, 23885, arrayOf(Context::class.java, String::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java),
                Intent::class.java)
            // When the guard reports the call as supported, its result is returned as the Intent
            // instead of the one built below.
            if (result.isSupported)
                return result.result as Intent
            return Intent(context, ReportActivity::class.java).apply {
                putExtra(INPUT_QID, qid)
                putExtra(INPUT_REPORT_PROJECT, reportProject)
                putExtra(INPUT_REPORT_PATH, reportPath)
                putExtra(INPUT_REPORT_CONTENT, reportContent)
            }
        }
    }

}

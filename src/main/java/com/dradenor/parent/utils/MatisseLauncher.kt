/*
 * Opens the Matisse image picker, reads back the items it returns, and finds the newest gallery
 * image. Both launch methods fill the shared SelectionSpec in the same order: reset every field,
 * apply this screen's settings, then start MatisseActivity for a result, so the spec is complete
 * before the intent is sent. The caller passes the returned intent to getSelectionResult to get
 * the picked Uris. loadLatestImage queries MediaStore on its own and answers through its callback,
 * with null when nothing is found.
 */
package com.dradenor.parent.utils

import album.Glide4Engine
import app.util3.AppHelper
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.baidu.homework.common.utils.DirectoryManager
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.ui.MatisseActivity
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.activity.camera.FusePhotographFragment
import media.MediaType
import java.lang.ref.WeakReference

object MatisseLauncher {

    /**
     * Runs once, on first use of the object, so the Pictures directory is registered before any
     * launch.
     */
    init {
        // 相册目录使用Pictures
        DirectoryManager.registerDirectory(DirectoryManager.DirectoryType("Pictures", -1))
    }

    /**
     * 呼起相册，仅支持单选
     */
    @JvmStatic
    fun startMatisseForPhoto(fragment: FusePhotographFragment, requestCode: Int) {
        // If the fragment has no activity, get() returns null below and the picker is not started.
        val activityRef = WeakReference<Activity?>(fragment.activity)
        val fragmentRef = WeakReference<Fragment?>(fragment)
        val mimeTypes = MediaType.imageTypes()
        // getInstance returns one shared spec, so settings from an earlier launch stay in place
        // unless they are reset here.
        val spec = SelectionSpec.getInstance()
        // 重置选择参数
        spec.showSingleMediaType = false
        spec.themeId = 2131886401
        spec.colorId = 2131100109
        spec.countable = false
        spec.maxSelectable = 1
        spec.maxImageSelectable = 0
        spec.maxVideoSelectable = 0
        spec.filters = null
        spec.capture = false
        spec.captureStrategy = null
        spec.spanCount = 3
        spec.gridExpectedSize = 0
        spec.thumbnailScale = 0.5f
        spec.imageEngine = AppHelper()
        spec.edit = false
        spec.showPreview = true
        spec.single = false
        spec.applyBtnText = ""
        spec.applyBtnTextFormat = ""
        spec.maxCountLimitTip = ""
        spec.mimeTypeSet = mimeTypes
        spec.mediaTypeExclusive = true
        spec.orientation = -1
        // 相册配置
        spec.countable = true
        spec.capture = false
        spec.single = true
        spec.applyBtnText = "去检查"
        spec.showSingleMediaType = true
        spec.captureStrategy = CaptureStrategy(true, "com.dradenor.parent.fileprovider")
        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw IllegalStateException("already set maxImageSelectable and maxVideoSelectable")
        }
        spec.maxSelectable = 1
        // gridExpectedSize is in pixels, read from a dimension resource.
        spec.gridExpectedSize = fragment.resources.getDimensionPixelSize(R.dimen.half_screen_item_size)
        spec.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        spec.imageEngine = Glide4Engine()
        val activity = activityRef.get()
        if (activity != null) {
            val intent = Intent(activity, MatisseActivity::class.java)
            val target = fragmentRef.get()
            // Launching from the fragment routes the result to the fragment's onActivityResult;
            // the activity is used only when the fragment reference is gone.
            if (target != null) {
                target.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 呼起相册
     */
    @JvmStatic
    fun startMatisseForConfirm(activity: CameraWrongQuestionActivity) {
        // Uses one item, request code 102 and no capture; single and applyBtnText keep their
        // defaults, false and 确认.
        startMatisseForConfirm(activity, 1, 102, false)
    }

    /**
     * 呼起相册
     */
    private fun startMatisseForConfirm(activity: Activity, maxSize: Int, requestCode: Int, capture: Boolean, single: Boolean = false, applyBtnText: String = "确认") {
        // Follows the same steps as startMatisseForPhoto, but the item limit, capture, single mode
        // and button text come from the arguments; fragmentRef wraps null, so the result always
        // goes to the activity.
        val activityRef = WeakReference<Activity?>(activity)
        val fragmentRef = WeakReference<Fragment?>(null)
        val mimeTypes = MediaType.imageTypes()
        val spec = SelectionSpec.getInstance()
        // 重置选择参数
        spec.showSingleMediaType = false
        spec.themeId = 2131886401
        spec.colorId = 2131100109
        spec.countable = false
        spec.maxSelectable = 1
        spec.maxImageSelectable = 0
        spec.maxVideoSelectable = 0
        spec.filters = null
        spec.capture = false
        spec.captureStrategy = null
        spec.spanCount = 3
        spec.gridExpectedSize = 0
        spec.thumbnailScale = 0.5f
        spec.imageEngine = AppHelper()
        spec.edit = false
        spec.showPreview = true
        spec.single = false
        spec.applyBtnText = ""
        spec.applyBtnTextFormat = ""
        spec.maxCountLimitTip = ""
        spec.mimeTypeSet = mimeTypes
        spec.mediaTypeExclusive = true
        spec.orientation = -1
        // 相册配置
        spec.countable = true
        spec.capture = capture
        spec.single = single
        spec.applyBtnText = applyBtnText
        spec.showSingleMediaType = true
        spec.captureStrategy = CaptureStrategy(true, "com.dradenor.parent.fileprovider")
        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw IllegalStateException("already set maxImageSelectable and maxVideoSelectable")
        }
        // This is set after the reset, so maxSize rather than the reset value 1 is the limit the
        // picker uses.
        spec.maxSelectable = maxSize
        spec.gridExpectedSize = activity.resources.getDimensionPixelSize(R.dimen.half_screen_item_size)
        spec.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        spec.imageEngine = Glide4Engine()
        val host = activityRef.get()
        if (host != null) {
            val intent = Intent(host, MatisseActivity::class.java)
            val target = fragmentRef.get()
            if (target != null) {
                target.startActivityForResult(intent, requestCode)
            } else {
                host.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 获取相册选择结果
     */
    @JvmStatic
    fun getSelectionResult(data: Intent): List<Uri> {
        // The !! throws NullPointerException when the intent has no extra_result_selection list,
        // so pass only the result intent of a finished pick.
        return data.getParcelableArrayListExtra<Uri>("extra_result_selection")!!
    }

    /**
     * Hands the gallery's newest image to [callback], or null when there is none or the gallery
     * can't be read; the camera page shows it on its album button.
     */
    @JvmStatic
    fun loadLatestImage(context: Context?, callback: (Uri?) -> Any?) {
        // Stays null when context is null, the query gives no cursor or no rows, or reading is
        // denied.
        var uri: Uri? = null
        try {
            // Sorting by DATE_ADDED descending puts the newest image in the first row, so only
            // that row is read; use closes the cursor afterwards. A SecurityException, such as
            // from missing storage permission, is swallowed, while other exceptions still
            // propagate.
            context?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
                if (cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                }
            }
        } catch (e: SecurityException) {
        }
        // Called outside the try, so a denied query still reaches the callback with null.
        callback(uri)
    }
}

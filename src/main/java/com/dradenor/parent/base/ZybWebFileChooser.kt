/*
 * Shows a bottom sheet that answers a hybrid web view's file request with the camera, video
 * capture, gallery or a document picker, choosing which rows appear from the page's accept types.
 * choose() turns the accept list into a bit mask and a MIME list through getSupportType, then
 * showDialog hides rows for that mask and wires each one. Each row checks its permission and
 * either starts an activity for result under HybridWebView.REQUEST_CODE_OPENFILECHOOSER or asks
 * for the permission first. Cancelling, a refused camera, gallery or document permission, or an
 * empty document type list report a cancelled result through callbackNone instead.
 */
package com.dradenor.parent.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.syronix.design.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.GovRuleDialogUtil
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.utils.photo.SystemCameraActivity
import com.dradenor.permission.PermissionCheck
import java.util.Arrays

object ZybWebFileChooser {
    private val log = CommonLog.getLog("ZybWebFileChooser")

    @JvmStatic
    fun choose(webView: HybridWebView?, acceptTypes: Array<String>?) {
        log.print("acceptTypes: " + Arrays.toString(acceptTypes))
        // Returns without showing anything or reporting any result when the web view is null, its
        // context is not an Activity, or that activity is finishing or destroyed.
        val activity = webView?.context as? Activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val typePair = getSupportType(acceptTypes)
        // The non-null assertion holds because the safe call above already returned when webView
        // was null.
        showDialog(activity, webView!!, typePair.first, typePair.second)
    }

    // Bit flags of the result: 1 image, 2 video, 4 other files, 15 everything
    private fun getSupportType(acceptTypes: Array<String>?): Pair<Int, List<String>> {
        // Empty strings are dropped, so an array holding only empty entries takes the image-only
        // default below.
        val acceptList = acceptTypes?.filter { it.isNotEmpty() }
        try {
            return if (!acceptList.isNullOrEmpty()) {
                var supportType = 0
                val mimeTypes = ArrayList<String>()
                for (acceptType in acceptList) {
                    if (TextUtils.isEmpty(acceptType)) continue
                    // Entries starting with a dot are file extensions: the part after the dot is
                    // looked up in Android's MimeTypeMap, and an extension it does not know is
                    // skipped entirely.
                    if (acceptType.startsWith(".")) {
                        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(acceptType.substring(1))
                        if (mime != null) {
                            mimeTypes.add(mime)
                        }
                        continue
                    }
                    mimeTypes.add(acceptType)
                }
                // Example: ["image/png", ".pdf"] becomes ["image/png", "application/pdf"] when the
                // map knows pdf, so the mask is 1 or 4, which is 5.
                for (mime in mimeTypes) {
                    if (mime.startsWith("image/")) {
                        supportType = supportType or 1
                    } else if (mime.startsWith("video/")) {
                        supportType = supportType or 2
                    } else if (mime == "*/*") {
                        // A wildcard sets the value to 15 outright, and the check below then ends
                        // the loop, since no further bit can change the result.
                        supportType = 15
                    } else {
                        supportType = supportType or 4
                    }
                    if (supportType == 15) {
                        break
                    }
                }
                Pair(supportType, mimeTypes)
            } else {
                val types = listOf("image/*")
                Pair(1, types)
            }
        } catch (_: Exception) {
            // Any exception while parsing falls back to the same image-only result.
            return Pair(1, listOf("image/*"))
        }
    }

    private fun showDialog(activity: Activity, webView: HybridWebView, supportType: Int, mimeTypes: List<String>) {
        if (ActivityUtils.isActivityGone(activity)) return
        val dialogUtil = DialogUtil()

        val contentView = View.inflate(activity, R.layout.zyb_web_file_chooser_dialog, null)
        val camera = contentView.findViewById<TextView>(R.id.tv_camera)
        val video = contentView.findViewById<TextView>(R.id.tv_video)
        val gallery = contentView.findViewById<TextView>(R.id.tv_gallery)
        val document = contentView.findViewById<TextView>(R.id.tv_document)
        val divider1 = contentView.findViewById<View>(R.id.tv_divi_line_1)
        val divider2 = contentView.findViewById<View>(R.id.tv_divi_line_2)
        val dividerCancel = contentView.findViewById<View>(R.id.tv_divi_line_cancel)
        val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        // Only masks 1, 2, 4 and 5 hide rows; any other value, such as 3, 6, 7 or 15, leaves every
        // row and divider visible. For 5 (image plus document) only the video row and its divider
        // are hidden.
        when (supportType) {
            1 -> {
                video.visibility = View.GONE
                divider2.visibility = View.GONE
                document.visibility = View.GONE
                dividerCancel.visibility = View.GONE
            }
            2 -> {
                camera.visibility = View.GONE
                divider1.visibility = View.GONE
                gallery.visibility = View.GONE
                dividerCancel.visibility = View.GONE
            }
            4 -> {
                camera.visibility = View.GONE
                divider1.visibility = View.GONE
                video.visibility = View.GONE
                divider2.visibility = View.GONE
                gallery.visibility = View.GONE
                dividerCancel.visibility = View.GONE
            }
            5 -> {
                video.visibility = View.GONE
                divider2.visibility = View.GONE
            }
        }

         // Every row calls dismiss on the sheet before starting its permission check or picker.
         camera.setOnClickListener {
            dialogUtil.dismiss()
            selectCamera(activity, webView)
        }

        video.setOnClickListener {
            dialogUtil.dismiss()
            selectVideo(activity, webView)
        }

        gallery.setOnClickListener {
            dialogUtil.dismiss()
            selectGallery(activity, webView)
        }

        document.setOnClickListener {
            dialogUtil.dismiss()
            // The document row receives the full MIME list, including any image or video types the
            // page also accepted.
            selectDocument(activity, webView, mimeTypes)
        }

        // The Cancel row and the dialog's cancel listener both report a cancelled result, so
        // leaving the sheet without choosing still answers the web view.
        cancel.setOnClickListener {
            dialogUtil.dismiss()
            callbackNone(webView)
        }

        dialogUtil.viewDialog(activity)
            .view(contentView)
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .onCancelListener { callbackNone(webView) }
            .modifier(ZybWebFileChooserShowDialogClosure7().setAnimFromBottom(true))
            .fullWidth(true)
            .show()
    }

    /**
     * With CAMERA_PERMISSIONS_ARRAY granted the capture intent starts at once. Otherwise the
     * request dialog's callback gets true to start it, or false to report a cancelled result and
     * then show either the always-deny dialog or a toast, depending on the stored
     * PERMISSION_CAMERA_ALWAYS_DENY flag.
     */
    private fun selectCamera(activity: Activity, webView: HybridWebView) {
        val context: Context = activity
        if (PermissionCheck.hasPermissions(context, *GovRuleDialogUtil.CAMERA_PERMISSIONS_ARRAY)) {
            val intent = SystemCameraActivity.createCameraIntent(context, PhotoSource.WEBVIEW, 6)
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } else {
            GovRuleDialogUtil.permissionRequestDialog(activity, 2, 6) {
                if (it) {
                    val intent = SystemCameraActivity.createCameraIntent(activity, PhotoSource.WEBVIEW, 6)
                    activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
                } else {
                    callbackNone(webView)
                    if (PreferenceUtils.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                        GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 2, 6)
                    } else {
                        DialogUtil.showToast(activity.resources.getString(R.string.zyb_permission_title))
                    }
                }
            }
        }
    }

    /**
     * Uses the same permission check as the camera row but starts a video capture intent; when the
     * permission is missing, what happens is left to ZybWebFileChooserSelectVideoClosure.
     */
    private fun selectVideo(activity: Activity, webView: HybridWebView) {
        val context: Context = activity
        if (PermissionCheck.hasPermissions(context, *GovRuleDialogUtil.CAMERA_PERMISSIONS_ARRAY)) {
            val intent = SystemCameraActivity.createVideoIntent(context, PhotoSource.WEBVIEW)
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } else {
            GovRuleDialogUtil.permissionRequestDialog(activity, 2, 6, ZybWebFileChooserSelectVideoClosure(activity, webView))
        }
    }

    /**
     * Follows the camera row's grant and deny steps, but checks STORAGE_PERMISSION_ARRAY and reads
     * the PERMISSION_STORAGE_ALWAYS_DENY flag, and starts the gallery intent.
     */
    private fun selectGallery(activity: Activity, webView: HybridWebView) {
        val context: Context = activity
        if (PermissionCheck.hasPermissions(context, *GovRuleDialogUtil.STORAGE_PERMISSION_ARRAY)) {
            val intent = SystemCameraActivity.createGalleryIntent(context, PhotoSource.WEBVIEW, 6)
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } else {
            GovRuleDialogUtil.permissionRequestDialog(activity, 1, 6) {
                if (it) {
                    val intent = SystemCameraActivity.createGalleryIntent(activity, PhotoSource.WEBVIEW, 6)
                    activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
                } else {
                    callbackNone(webView)
                    if (PreferenceUtils.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                        GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 1, 6)
                    } else {
                        DialogUtil.showToast(activity.resources.getString(R.string.zyb_permission_title))
                    }
                }
            }
        }
    }

    private fun selectDocument(activity: Activity, webView: HybridWebView, docTypes: List<String>) {
        // An empty type list is answered with a cancelled result before any permission is
        // requested.
        if (docTypes.isEmpty()) {
            callbackNone(webView)
            return
        }

        val context: Context = activity
        if (PermissionCheck.hasPermissions(context, *GovRuleDialogUtil.STORAGE_PERMISSION_ARRAY)) {
            openDocument(activity, docTypes)
        } else {
            GovRuleDialogUtil.permissionRequestDialog(activity, 1, 6) {
                if (it) {
                    openDocument(activity, docTypes)
                } else {
                    callbackNone(webView)
                    if (PreferenceUtils.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                        GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 1, 6)
                    } else {
                        DialogUtil.showToast(activity.resources.getString(R.string.zyb_permission_title))
                    }
                }
            }
        }
    }

    /**
     * Not private, so callers outside this object can use it too. It passes RESULT_CANCELED with
     * no data into the web view's own result handler under the chooser request code, the same code
     * every picker here is started with.
     */
    fun callbackNone(webView: HybridWebView) {
        webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_CANCELED, null)
    }

    private fun openDocument(activity: Activity, docTypes: List<String>) {
        try {
            val mimeTypes = docTypes.toTypedArray()
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            val requestCode = HybridWebView.REQUEST_CODE_OPENFILECHOOSER
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            // When no app handles ACTION_OPEN_DOCUMENT, the stack trace is printed.
            e.printStackTrace()
        }
    }
}

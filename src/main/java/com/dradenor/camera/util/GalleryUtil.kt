/*
 * Puts the Matisse image picker behind permission checks. The full startSelectedImagesActivity
 * asks PermissionUtil for access, then launches AlbumUtil's picker with an enter animation or, on
 * denial, sends the user to settings or shows a toast. The caller's callback gets true only on the
 * granted path. The shorter overload derives single-select mode from maxSelectable. getFirstImage
 * configures the shared SelectionSpec, queries one album asynchronously and returns the content
 * Uri of its first item, or null.
 */
package com.dradenor.camera.util

import android.app.Activity
import android.database.Cursor
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import com.syronix.design.dialog.DialogUtil
import com.dradenor.camera.R
import com.dradenor.permission.PermissionRequester
import com.dradenor.permission.ResultCallback

/**
 * <pre>
 *     desc  : 相册相关工具类。
 * </pre>
 */
object GalleryUtil {
    /**
     * 选择图片。
     *
     * @param activity 来源Activity。
     * @param maxSelectable 最大选择数。
     * @param requestCode 请求码。
     */
    @JvmStatic
    fun startSelectedImagesActivity(activity: Activity, maxSelectable: Int, requestCode: Int,
                                    isSingleSelect: Boolean = false, applyBtnText: String = "确认",
                                    callback: ResultCallback<Boolean>) {
        PermissionUtil.requestPermission(activity, object : ResultCallback<Boolean> {
            override fun call(r: Boolean) {
                if (r) {
                    AlbumUtil.selectedImagesActivity(activity, maxSelectable, requestCode, false,
                            isSingleSelect, applyBtnText)
                    // Applied right after the launch call so it sets the enter animation for that
                    // transition.
                    activity.overridePendingTransition(R.anim.view_activity_to_top_in, 0)
                    callback.call(true)
                } else {
                    // On denial, settings are opened when PermissionUtil says asking again won't
                    // help, otherwise a retry toast shows; both paths report false.
                    if (PermissionUtil.needGoToSettings(activity)) {
                        PermissionUtil.goToSettings(activity)
                        callback.call(false)
                    } else {
                        DialogUtil.showToast("获取应用相关权限失败，请重试或在设置中打开权限。")
                        callback.call(false)
                    }
                }
            }
        })
    }

    @JvmStatic
    fun startSelectedImagesActivity(activity: Activity, maxSelectable: Int, requestCode: Int,
                                    applyBtnText: String = "确认", callback: ResultCallback<Boolean>) {
        // Example: maxSelectable 1 gives single-select true, 9 gives false; the positional call
        // resolves to the six-argument overload.
        startSelectedImagesActivity(activity, maxSelectable, requestCode, maxSelectable <= 1, applyBtnText, callback)
    }

    /**
     * 获取第一张图片。
     *
     * @param context Activity。
     */
    @JvmStatic
    fun getFirstImage(context: FragmentActivity, callbacks: ResultCallback<Uri?>) {
        // Only checks and never prompts, so a failed check answers null at once.
        if (PermissionRequester.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // These settings stay on the global SelectionSpec singleton and are shared with
            // anything else that reads it.
            SelectionSpec.getInstance().mimeTypeSet = MimeType.a()
            SelectionSpec.getInstance().mediaTypeExclusive = true
            SelectionSpec.getInstance().showSingleMediaType = true

            val albumMediaCollection = AlbumMediaCollection()
            val album = Album("-1", Uri.parse(""), "", 0)
            albumMediaCollection.onCreate(context, object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(cursor: Cursor?) {
                    var uri: Uri? = null
                    // A null, empty or closed cursor still triggers the callback, with null.
                    if (cursor != null && cursor.count > 0 && !cursor.isClosed) {
                        cursor.moveToPosition(0)
                        val item: Item = Item.valueOf(cursor)
                        uri = item.contentUri
                    }
                    callbacks.call(uri)
                    // The collection is torn down once the first result is delivered, since only
                    // one item is needed.
                    albumMediaCollection.onDestroy()
                }

                override fun onAlbumMediaReset() {

                }
            })
            // The query runs asynchronously, and its result arrives later through
            // onAlbumMediaLoad.
            albumMediaCollection.load(album, false)
        } else {
            callbacks.call(null)
        }
    }
}

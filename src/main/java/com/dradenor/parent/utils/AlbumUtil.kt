/*
 * Launches the Matisse image picker from an activity or a fragment, reads the chosen Uris or paths
 * back from the result Intent, and loads the first item of an album cursor for a caller-supplied
 * callback. The "Pictures" directory is registered with DirectoryManager when this object is first
 * initialized. Both picker methods build the same option chain, including a capture strategy that
 * names the app's file provider and a size taken from the dp_85 dimension, and differ only in the
 * Activity or Fragment they start from.
 */
package com.dradenor.parent.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.utils.DirectoryManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.a.a.b
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import com.dradenor.parent.R
import com.dradenor.permission.PermissionRequester

object AlbumUtil {

    private val DIRECTORY_PICTURES = DirectoryManager.DirectoryType("Pictures", -1)

    init {
        DirectoryManager.registerDirectory(DIRECTORY_PICTURES)
    }

    @JvmOverloads
    @JvmStatic
    fun selectedImagesActivity(activity: Activity, size: Int, resultCode: Int, isCapture: Boolean = true, isSingle: Boolean = false, applyBtnText: String = "确认") {
        Matisse.from(activity)
                .a(MimeType.a()).c(true)
                .d(isCapture)
                .b(isSingle)
                .a(applyBtnText)
                .a(true).a(CaptureStrategy(true, "com.dradenor.parent.fileprovider"))
                .a(size).c(activity.resources.getDimensionPixelSize(R.dimen.dp_85))
                .b(1)
                .a(b())
                .d(resultCode);
    }

    @JvmOverloads
    @JvmStatic
    fun selectedImagesFragment(fragment: Fragment, size: Int, resultCode: Int, isCapture: Boolean = true, isSingle: Boolean = false, applyBtnText: String = "确认"){
        Matisse.from(fragment)
                .a(MimeType.a()).c(true)
                .d(isCapture)
                .b(isSingle)
                .a(applyBtnText)
                .a(true).a(CaptureStrategy(true, "com.dradenor.parent.fileprovider"))
                .a(size).c(fragment.resources.getDimensionPixelSize(R.dimen.dp_85))
                .b(1).a(b())
                .d(resultCode)
    }

    @JvmStatic
    fun getUrisForResult(data:Intent):MutableList<Uri>{
        return Matisse.obtainResult(data)

    }

    @JvmStatic
    fun getPathsForResult(data:Intent):MutableList<String>?{
        // Returns null when the Intent has no extra under this key.
        return data.getStringArrayListExtra("extra_result_selection_path")
    }

    @JvmStatic
    fun getFirstImage(context: FragmentActivity, callbacks: (Uri?) -> Unit) {
        // Without both storage permissions nothing is loaded and callbacks is never invoked.
        if (PermissionRequester.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // These flags are written on the object SelectionSpec.a() returns before loading, so
            // they are in place when the album query runs.
            SelectionSpec.a().apply {
                mimeTypeSet = MimeType.a()
                mediaTypeExclusive = true
            }
            SelectionSpec.a().showSingleMediaType = true
            val albumMediaCollection = AlbumMediaCollection()

            val value = Album("-1", Uri.parse(""), "", 0L)
            albumMediaCollection.onCreate(context, object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(cursor: Cursor?) {
                    // A null, empty or closed cursor is reported as a null Uri instead of an
                    // error.
                    if (cursor != null && cursor.count > 0 && !cursor.isClosed) {
                        cursor.moveToPosition(0)
                        val path = Item.valueOf(cursor).a()
                        callbacks.invoke(path)
                    } else {
                        callbacks.invoke(null)
                    }
                    // The collection is destroyed after the first load, so callbacks runs once per
                    // getFirstImage call.
                    albumMediaCollection.onDestroy()
                }

                override fun onAlbumMediaReset() {

                }
            })
            albumMediaCollection.load(value, false)
        }
    }

}

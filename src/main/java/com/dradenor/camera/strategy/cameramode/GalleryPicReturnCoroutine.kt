/*
 * Copies photos picked from the gallery into indexed capture files and hands their paths to a
 * callback. run() copies each Uri on the IO dispatcher, appending every destination path to the
 * shared pathList, then switches to the main dispatcher to deliver the list. The callback fires
 * only when the copy loop finished without an exception and at least one path was recorded. A
 * failed copy stops the loop, but paths added before it stay in the list.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import android.net.Uri
import android.os.Build
import action.ActionCallback
import com.dradenor.camera.entity.PhotoId
import app.camera.callback.AppConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.camera2.TabList
import app.media.CapturePhotoFiles
import app.media.UriFileCopier
import app.prefs.DeviceUtils2
import com.baidu.homework.common.utils.FileUtils
import java.io.File

/**
 * 圖庫選取返回 - 儲存圖片路徑
 */
class GalleryPicReturnCoroutine(
        private val mode: Int,
        private val uriList: List<Uri>,
        private val strategy: BaseCameraStrategy,
        private val thisActivity: Activity,
        private val pathList: ArrayList<String>,
        private val callBack: ActionCallback<TabList>,
) {
    suspend fun run() {
        // Copying runs off the main thread; the callback waits until every copy has returned.
        val saveResult = withContext(Dispatchers.IO) {
            SaveUrisCoroutine(mode, uriList, strategy, thisActivity, pathList).save()
        }
        withContext(Dispatchers.Main) {
            PathListCallbackCoroutine(saveResult, pathList, callBack).callback()
        }
    }

    private class PathListCallbackCoroutine(
            private val result: Boolean,
            private val pathList: ArrayList<String>,
            private val callBack: ActionCallback<TabList>
    ) {
        fun callback() {
            // An empty uriList still returns true but sends nothing, because no path was added.
            if (result && pathList.isNotEmpty()) {
                callBack.call(TabList(pathList, 1))
            }
        }
    }

    private class SaveUrisCoroutine(
            private val mode: Int,
            private val uriList: List<Uri>,
            private val strategy: BaseCameraStrategy,
            private val thisActivity: Activity,
            private val pathList: ArrayList<String>,
    ) {
        /**
         * 在此函数中拷贝圖片
         */
        fun save(): Boolean {
            try {
                // The file index starts at the mode's current photo count; with a count of 3 and
                // two Uris, files 3 and 4 are used. Only the local index advances.
                var i = AppConfigHolder.getInstance().photoCounter().getCount(mode)
                uriList.forEach { uri ->
                    val tmpPhotoFile = CapturePhotoFiles.getIndexedPhotoFile(
                            PhotoId.MULTIPLE_CAMERA,
                            i
                    )
                    // On Android 10 Huawei (and Honor) devices the path is resolved through the strategy,
                    // which may copy from the Uri or from a resolved file path; other devices copy
                    // straight from the Uri.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && DeviceUtils2.isHuawei()) { // Android10 華為機型另行處理
                        // The strategy decides which action fills the file: a direct Uri copy, or
                        // a copy from a file path it resolved from the Uri.
                        strategy.resolveFilePath(uri, thisActivity,
                                copyUriToFileAction = CopyUriToFileAction(thisActivity, uri, tmpPhotoFile),
                                copyPathToFileAction = CopyPathToFileAction(tmpPhotoFile)
                        )
                    } else {
                        // 儲存圖片
                        UriFileCopier.copyUriToFile(thisActivity, uri, tmpPhotoFile)
                    }
                    //記錄圖片路徑
                    pathList.add(tmpPhotoFile.absolutePath)
                    i++
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning false makes run() skip the callback.
                return false
            }
        }

        /**
         * Wraps the Uri copy as a no-argument function so the strategy can run it later.
         */
        private class CopyUriToFileAction(val thisActivity: Activity, val uri: Uri, val tmpPhotoFile: File) : () -> Unit {
            override operator fun invoke() {
                UriFileCopier.copyUriToFile(thisActivity, uri, tmpPhotoFile)
            }
        }

        /**
         * Receives the path the strategy resolved and copies that file into the indexed photo
         * file.
         */
        private class CopyPathToFileAction(val tmpPhotoFile: File) : (String) -> Unit {
            override operator fun invoke(pathFormUri: String) {
                FileUtils.copyFile(File(pathFormUri), tmpPhotoFile)
            }
        }
    }
}

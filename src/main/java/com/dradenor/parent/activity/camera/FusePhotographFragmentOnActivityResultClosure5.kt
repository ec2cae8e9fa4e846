/*
 * Coroutine body for a multi-image gallery pick. On the IO dispatcher, each picked uri is copied
 * into its own camera photo file, and the file paths are collected. setMultiPhotoData and
 * goToMultiCorrect run only if every copy succeeded and at least one path was collected.
 */
package com.dradenor.parent.activity.camera

import android.net.Uri
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FusePhotographFragmentOnActivityResultClosure5(
        private val fragment: FusePhotographFragment,
        private val uriList: AtomicReference<List<Uri>?>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                val pathList = ArrayList<String>()
                val sucess = withContext(Dispatchers.IO) {
                        try {
                                // File indices start after the models already held. For example,
                                // with count 3, three uris go to indices 3, 4 and 5.
                                val count = FuseMultiDataManager.multiInstance.modelCount
                                // A null list throws here inside the try, so it ends as failure.
                                uriList.get()!!.forEachIndexed { index, uri ->
                                        val file = PhotoFileUtils.getPhotoFile(
                                                BitmapUtil.PhotoSource.CAMERA,
                                                count + index
                                        )
                                        CameraUtil.copyGalleryImage(
                                                fragment.activity, uri,
                                                file
                                        )
                                        pathList.add(file.absolutePath)
                                }
                                true
                        } catch (e: Exception) {
                                e.printStackTrace()
                                false
                        }
                }
                // An empty uri list returns true but no paths, so nothing is opened.
                if (sucess && pathList.isNotEmpty()) {
                        fragment.setMultiPhotoData(pathList, 2, 0)
                        fragment.goToMultiCorrect()
                }
        }
}

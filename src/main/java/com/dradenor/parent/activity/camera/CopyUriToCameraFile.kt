/*
 * A suspend function object that, when invoked with a CoroutineScope, copies the content at the
 * given uri into the camera-source photo file through CameraUriFileCopier.
 */
package com.dradenor.parent.activity.camera

import android.net.Uri
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.utils.photo.PhotoFileUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Copies a content [uri] into the camera photo file.
 */
class CopyUriToCameraFile(private val fragment: FusePhotographFragment, private val uri: Uri) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The destination file is fetched from PhotoFileUtils on each call, so the copy goes to
        // whatever camera file it returns at that moment.
        CameraUriFileCopier.copyUriToFile(
            fragment.hostActivity,
            uri,
            PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA)
        )
    }
}

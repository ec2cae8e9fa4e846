/*
 * A suspend function object that copies the image at the given uri into the camera-source photo
 * file when invoked, using the fragment's host activity for the copy.
 */
package com.dradenor.parent.activity.camera

import android.net.Uri
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.utils.photo.PhotoFileUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Copies the image [uri] into the camera photo file.
 */
class CopyUriToCameraFileOnResult(
    private val fragment: FusePhotographFragment,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The work runs in the caller's coroutine context; the destination is looked up again from
        // PhotoFileUtils on each invocation.
        CameraUriFileCopier.copyUriToFile(
            fragment.hostActivity,
            uri,
            PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA)
        )
    }
}

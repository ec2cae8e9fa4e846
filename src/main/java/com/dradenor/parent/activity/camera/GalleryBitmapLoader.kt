/*
 * Copies a picked image into the camera photo file, decodes it back into a bitmap, and then shows
 * that bitmap in the fragment's gallery button.
 */
package com.dradenor.parent.activity.camera

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.dradenor.parent.utils.photo.BitmapUtil.PhotoSource
import com.dradenor.parent.utils.photo.PhotoFileUtils
import app.prefs.BitmapUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies the picked image into the camera photo file and shows a small preview of it in the gallery button. */
class GalleryBitmapLoader(private val fragment: FusePhotographFragment, private val uri: Uri) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Copying and decoding run on the IO dispatcher, and invoke resumes on the caller's
        // context for the view update below.
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            // Any exception from copying or decoding becomes a null bitmap, so a failed pick
            // leaves both the preview and the flag unchanged.
            runCatching {
                CameraUriFileCopier.copyUriToFile(
                    fragment.hostActivity,
                    uri,
                    PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA)
                )
                val imagePath = PhotoFileUtils.getPhotoFile(PhotoSource.CAMERA).absolutePath
                // Reads back the file that was just written, passing 100 and 100 to
                // BitmapUtils.decodeFile.
                BitmapUtils.decodeFile(File(imagePath), 100, 100)
            }.getOrNull()
        }
        if (bitmap != null) {
            val galleryView: ImageView? = fragment.cameraControlLayout.cameraGallery
            galleryView?.setImageBitmap(bitmap)
            // The flag is set whenever a bitmap was decoded, even when the gallery view is null.
            fragment.permissionRequested = true
        }
    }
}

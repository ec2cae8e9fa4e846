/*
 * Turns the album media load result into the camera screen's gallery thumbnail. When the cursor
 * has rows, it launches a coroutine on the fragment and does the slow work on the IO dispatcher.
 * There it reads the first row as an Item, copies that image into the camera photo file, and
 * decodes that file at 100 by 100. Back on the launching context, it sets the bitmap on
 * cameraGallery and sets mIsThumbnailLoaded. Any throwable during copy or decode yields null,
 * which leaves the thumbnail and the flag unchanged.
 */
package com.dradenor.parent.activity.camera

import android.database.Cursor
import com.baidu.homework.common.utils.BitmapUtils2
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相册数据回调响应类
 */
class FusePhotographFragmentMAlbumMediaCallbackClosure(private val fragment: FusePhotographFragment) :
    AlbumMediaCollection.AlbumMediaCallbacks {

    override fun onAlbumMediaLoad(cursor: Cursor?) {
        // A null or empty cursor does nothing, so mIsThumbnailLoaded keeps its previous value.
        if (cursor != null && cursor.count > 0) {
            // 异步获取缩略图
            fragment.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // Only the first row is used; the count check above guarantees that position 0
                    // exists.
                    cursor.moveToPosition(0)
                    val item = Item.valueOf(cursor)
                    val uri = item.a()
                    try {
                        //保存到相机目录
                        CameraUtil.copyGalleryImage(
                            fragment.activity, uri,
                            PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA)
                        )
                        val mCameraFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA)
                        var file = File(mCameraFile.absolutePath)
                        //设定图片大小
                        val width = 100
                        val height = 100
                        //压缩图片
                        var compressedPhoto =
                            BitmapUtils2.decodeFile(file, width, height)
                        compressedPhoto
                    } catch (e: Throwable) {
                        null
                    }
                }
                // Only a successful decode updates the view, which happens off the IO dispatcher.
                if (bitmap != null) {
                    // 相册缩略图
                    fragment.cameraControl.cameraGallery?.setImageBitmap(bitmap)
                    fragment.mIsThumbnailLoaded = true
                }
            }
        }
    }

    /**
     * Reset is ignored, so a thumbnail that is already shown stays.
     */
    override fun onAlbumMediaReset() {
    }
}

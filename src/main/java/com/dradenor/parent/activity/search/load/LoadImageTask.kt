/*
 * Decodes an image file into a bitmap off the main thread, rotates and scales it when expression
 * areas are given, and shows it in a TouchImageView. doInBackground fills mScale, mAvgHeight and
 * mCurrentBitmap, which onPostExecute reads to display the bitmap and report to the listener.
 * Success passes scale and average height to onLoadSuccess. A decode or processing exception, a
 * null or recycled bitmap all report -1, and an OutOfMemoryError while displaying reports -2.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.utils.ImageUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import java.io.File

class LoadImageTask    (mListener: ImageLoadListener? = null): AsyncTask<Any, Void, Boolean>() {
    internal var mListener: ImageLoadListener? = mListener
    internal var mScale = 1
    internal var mTouchImageView: TouchImageView? = null
    internal var mCurrentBitmap: Bitmap? = null
    internal var mAvgHeight: Int = 0


    /**
     * Averages coordinate heights over areas whose expType is not 10 and that have a coordinate,
     * summing in a Long and truncating; heights 30 and 51 give 40.
     */
    private fun getAreasAvgHeight(list: List<CalreVanResult.ExpAreasItem>): Int {
        var total: Long = 0
        var count = 0
        for (item in list) {
            if (item.expType == 10) {
                continue
            }
            val coordinate = item.coordinate
            if (coordinate != null) {
                total += coordinate.getHeight()
                ++count
            }
        }
        // fallback height when no area carries coordinates
        return if (count > 0) (total / count).toInt() else 36
    }


    override fun doInBackground(vararg params: Any?): Boolean {
        val path = params[0] as String
        mTouchImageView = params[1] as TouchImageView
        val rote = params[2] as Int
        val originWidth = params[3] as Int
        val list = params[4] as MutableList<CalreVanResult.ExpAreasItem>
        val bitmap: Bitmap? = try {
            // Resource URIs go through ImageUtil with the screen size and a 1.5 factor. Files get
            // the screen area as the size argument, times 1.5 above ICE_CREAM_SANDWICH; a
            // 1080x1920 screen gives 2,073,600 or 3,110,400.
            if (path.contains("android.resource")) {
                val uri = Uri.parse(path)
                /*
                 * 1.5倍截取屏幕宽高
                 * */
                ImageUtil.createFromUri(
                    BaseApplication.getApplication(),
                    uri,
                    DensityUtils.getScreenWidth(),
                    DensityUtils.getScreenHeight(),
                    1.5f
                )

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                BitmapUtils2.decodeFile(
                    File(path), (DensityUtils.getScreenWidth()
                            * DensityUtils.getScreenHeight()).toLong()
                )
            } else {
                /**
                 * 1.5倍截取屏幕宽高
                 */
                BitmapUtils2.decodeFile(
                    File(path), (1.5 * (DensityUtils.getScreenWidth()
                            * DensityUtils.getScreenHeight())).toLong()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // onPostExecute turns this false into a -1 failure.
            return false
        }
        try {
            mCurrentBitmap = bitmap
            bitmap?.let {
                // mScale comes from originWidth and the decoded width even without areas, so it is
                // set whenever a bitmap decoded.
                mScale = BitmapUtil.divideCeil(originWidth, bitmap.width)
            }
            mCurrentBitmap?.let {
                // Without areas the bitmap is shown unrotated and mAvgHeight stays 0.
                if (list != null && !list.isEmpty()) {
                    mScale = BitmapUtil.divideCeil(originWidth, it.width)
                    mAvgHeight = getAreasAvgHeight(list)
                    val buffer = BitmapUtil.rotateBitmap(
                        it,
                        rote, mScale, mAvgHeight
                    )
                    // A null result from rotateBitmap keeps the unrotated bitmap.
                    buffer?.let { mCurrentBitmap = buffer }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onPostExecute(success: Boolean) {
        if (success && mCurrentBitmap != null && mCurrentBitmap?.isRecycled==false) {
            try {
                mTouchImageView?.let {
                    it.showBitmapFitCenter(mCurrentBitmap)
                }
                mListener?.onLoadSuccess(mScale, mAvgHeight, null)
                return
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                mListener?.onLoadFail(-2)
                return
            }
        }
        mListener?.onLoadFail(-1)
    }

}

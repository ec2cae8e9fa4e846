/*
 * Decodes a local image, draws area masks on it using a CalreVanResult, and then delivers the
 * bitmap to a TouchImageView and the layout data to the listener. doInBackground fills
 * mCurrentBitmap, mScale, mAvgHeight and mDetailData. onPostExecute reads those fields on the main
 * thread, so they carry the results from the background phase to the UI phase. Failure in either
 * phase ends in onLoadFail(-1).
 */
package com.dradenor.parent.activity.wrong.load

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.utils.photo.BitmapRecycler
import java.io.File

class WrongBookLoadImageTask(
    internal var mListener: WrongBookImageLoadListener? = null
) : AsyncTask<Any?, Any?, Boolean>() {

    internal var searchResult: CalreVanResult? = null
    internal var mTouchImageView: TouchImageView? = null
    internal var mCurrentBitmap: Bitmap? = null

    internal var mAvgHeight = 0
    internal var mScale = 1
    internal var mDetailData: MutableList<WrongBookFuseDetailModel> = mutableListOf()

    /**
     * Averages coordinate heights while skipping areas of expType 10 and areas with no coordinate.
     * For example, heights 30 and 50 plus a type-10 area of height 100 give (30+50)/2 = 40. The
     * sum is kept as a Long so that many large heights cannot overflow.
     */
    private fun getAreasAvgHeight(areas: List<CalreVanResult.ExpAreasItem>): Int {
        var totalCoordinateHeight = 0L
        var areaCount = 0
        for (area in areas) {
            if (area.expType == 10) {
                continue
            }
            area.getCoordinate()?.let {
                totalCoordinateHeight += it.height.toLong()
                areaCount++
            }
        }

        return if (areaCount > 0) {
            (totalCoordinateHeight / areaCount).toInt()
        } else {
            // This fallback applies when no area qualified, which also avoids dividing by zero.
            36
        }
    }

    override fun doInBackground(vararg params: Any?): Boolean {
        val mUrl = params[0] as String
        mTouchImageView = params[1] as TouchImageView?
        searchResult = params[2] as CalreVanResult?
        val rote = searchResult?.rotateAngle
        val originWidth = searchResult?.width
        val list = searchResult?.expAreas
        try {
            // The screen pixel count is the limit given to decodeFile. On 1080x1920 this is
            // 2,073,600, and above ICE_CREAM_SANDWICH it becomes 3,110,400.
            val maxMemory = CommonParamUtil.getScreenWidth() * CommonParamUtil.getScreenHeight()
            mCurrentBitmap =
                if (mUrl.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                    //decode resId
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 1
                    BitmapFactory.decodeStream(
                        AppEnvironment.getContext().contentResolver.openInputStream(
                            Uri.parse(mUrl)
                        ), null, options
                    )
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        BitmapCompressUtil.decodeFile(File(mUrl), maxMemory.times(1.5).toLong())
                    } else {
                        BitmapCompressUtil.decodeFile(File(mUrl), maxMemory)
                    }
                }

            // Without decoded pixels or areas, the scale stays 1, the height stays 0 and the
            // detail list stays empty.
            if (mCurrentBitmap != null && !list.isNullOrEmpty()) {
                // A null originWidth or rote throws here, and the catch below turns that into a
                // false result.
                mScale = BitmapRecycler.calculateScale(originWidth!!, mCurrentBitmap!!.width)
                mAvgHeight = getAreasAvgHeight(list)
                val drawMaskBitmap = BitmapRecycler.drawAreaMask(
                    mCurrentBitmap,
                    rote!!,
                    mScale,
                    855638016,
                        null,
                    mAvgHeight
                )
                // When no mask bitmap is produced, the unmasked bitmap is kept.
                if (drawMaskBitmap != null) {
                    mCurrentBitmap = drawMaskBitmap
                }
                // The detail data is computed from the masked bitmap and the same scale that was
                // used to draw the masks.
                mDetailData = FuseAreaUtil.getWrongBookDetailData(list, mCurrentBitmap, mScale)
            }
            // This returns true even when decoding gave null; onPostExecute checks the bitmap
            // again.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onPostExecute(result: Boolean) {
        // A recycled bitmap cannot be shown, so it is reported as a failure.
        if (result && mCurrentBitmap != null && !mCurrentBitmap!!.isRecycled) {
            try {
                mTouchImageView?.showBitmapFitCenter(mCurrentBitmap)
                mListener?.onLoadSuccess(mScale, mAvgHeight, mDetailData)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                mListener?.onLoadFail(-1)
            }
        } else {
            mListener?.onLoadFail(-1)
        }
    }
}

/*
 * Decodes a question image on a background thread, rescales and rotates it, cuts it into detail
 * models per area, then shows it and reports to a WrongListCallback. execute takes the file name,
 * the TouchImageView and the CalreVanResult in that order. doInBackground fills the bitmap, scale,
 * averageSize and resultItems fields, which onPostExecute then reads on the main thread. Each
 * method first asks PatchProxy whether a patch replaces it, and returns the patch's result if so.
 * A false result, a null or recycled bitmap, or an OutOfMemoryError while showing ends in
 * onLoadFinished instead of onPageLoaded.
 */
package app.fuse

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.baidu.homework.base.AppContext
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.prefs.BitmapUtils
import java.io.File

/**
通过读取的图片信息进行切图
 */
class BitmapFuseTask(val callback: WrongListCallback?) : AsyncTask<Any?, Any?, Any?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set from the task parameters in doInBackground and read in onPostExecute on the main thread.
     */
    var imageView: TouchImageView? = null
    var bitmap: Bitmap? = null
    var searchResult: CalreVanResult? = null

    /**
     * Ratio from BitmapUtil.divideCeil of the reported image width to the decoded bitmap width; it
     * stays 1 when the result has no areas.
     */
    var scale = 1

    /**
     * Sums rightEdgeLength over the areas that have a coordinate and divides with integer
     * division, e.g. lengths 30 and 45 give 75 / 2 = 37. A null entry throws at item!!. Returns 36
     * when no area is counted, including for an empty list.
     */
    fun averageValueOf(rectList: List<CalreVanResult.ExpAreasItem?>): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(rectList), this, changeQuickRedirect, false, 27421, arrayOf<Class<*>>(MutableList::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        var len: Long = 0
        var count = 0
        for (item in rectList) {
            // 类型为 10 的区域不参与计算
            if (item!!.expType != 10) {
                val coordinate: CalreVanResult.Coordinate? = item.coordinate
                if (coordinate != null) {
                    len += coordinate.rightEdgeLength
                    count++
                }
            }
        }
        if (count > 0) {
            return (len / count).toInt()
        }
        // 没有可用区域时的默认值
        return 36
    }

    /**
     * Average edge length from averageValueOf, passed to rotateBitmap and to onPageLoaded; it
     * stays 0 when there are no areas.
     */
    var averageSize: Int = 0

    /**
     * Replaced in doInBackground; it stays empty when the image has no areas, and onPageLoaded
     * still receives it.
     */
    var resultItems = mutableListOf<WrongBookFuseDetailModel>()

    override fun doInBackground(vararg params: Any?): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 27424, arrayOf<Class<*>>(Array<Any>::class.java),
                Any::class.java)
        if (result.isSupported) {
            return result.result
        }

        val booleanResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 27422, arrayOf<Class<*>>(Array<Any>::class.java),
                Boolean::class.javaObjectType)
        if (booleanResult.isSupported) {
            return booleanResult.result as Boolean?
        }

        // Parameters are cast by position before the try, so a wrong type or a missing one throws
        // instead of returning false.
        val filename = params[0] as String
        imageView = params[1] as TouchImageView
        searchResult = params[2] as CalreVanResult
        val rotateAngle = searchResult!!.rotateAngle
        val rawWidth = searchResult?.width
        val rectList = searchResult?.expAreas
        try {
            // Pixel count of the screen; files are decoded with a limit of 1.5 times that, e.g. a
            // 1080x2400 screen gives 3,888,000.
            val imgSize = ScreenUtil.getAppScreenHeight() * ScreenUtil.getAppScreenWidth()
            // android.resource URIs are opened through the ContentResolver and decoded at full
            // size (inSampleSize 1), because they cannot be read as a File.
            bitmap = if (filename.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                val opts = BitmapFactory.Options()
                opts.inSampleSize = 1
                BitmapFactory.decodeStream(AppContext.getApplication().contentResolver.openInputStream(Uri.parse(filename)), null, opts)
            } else {
                BitmapUtils.decodeLimited(File(filename), (imgSize * 1.5).toLong())
            }

            if (bitmap != null) {
                if (rectList != null && rectList.isNotEmpty()) {
                    // rawWidth!! throws when the result has no width; the catch turns that into
                    // false.
                    scale = BitmapUtil.divideCeil(rawWidth!!.toInt(), bitmap!!.width)
                    averageSize = averageValueOf(rectList)
                    val localBitmap: Bitmap? = BitmapUtil.rotateBitmap(bitmap, rotateAngle, scale, averageSize)
                    // The unrotated bitmap is kept when rotateBitmap returns null.
                    if (localBitmap != null) {
                        bitmap = localBitmap
                    }
                    // Areas are cut from the rotated bitmap with the same scale that was used to
                    // rotate it.
                    resultItems = FuseAreaUtil.getWrongBookDetailData(rectList, bitmap!!, scale).toMutableList()
                }
            }
            // Also true when there are no areas or decoding gave null; onPostExecute checks the
            // bitmap itself.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onPostExecute(bool: Any?) {
        if (PatchProxy.proxy(arrayOf(bool), this, changeQuickRedirect, false, 27425, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val result = bool as Boolean
        // 布尔参数按字节传给补丁
        if (PatchProxy.proxy(arrayOf<Any>((if (result) 1 else 0).toByte()), this, changeQuickRedirect, false, 27423, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        val listener = callback
        // The isRecycled check keeps a recycled bitmap from being shown.
        if (result && bitmap != null && !bitmap!!.isRecycled) {
            try {
                imageView?.showBitmapFitCenter(bitmap)
                if (listener != null) {
                    listener.onPageLoaded(scale, averageSize, resultItems)
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                listener?.onLoadFinished()
            }
            return
        }
        // Reached when doInBackground returned false or no usable bitmap is left.
        listener?.onLoadFinished()
    }
}

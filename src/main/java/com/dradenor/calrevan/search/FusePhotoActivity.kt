/*
 * Shows one image full screen in a zoomable TouchImageView and closes on a single tap. Launcher
 * builds the intent either with a URL, which Glide loads with a fallback drawable, or with raw
 * bytes, which it parks in a companion field rather than in the intent. onCreate reads that field
 * and decodes the bytes inside a TaskExecutor CheckTask; ShowBitmapTask then puts the result on
 * screen. Most members first check the Robust ChangeQuickRedirect field. When a patch supports the
 * call, PatchProxy runs it instead and the normal body is skipped.
 */
package com.dradenor.calrevan.search

import com.dradenor.parent.activity.photo.widget.TouchImageView
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import task.TaskExecutor

class FusePhotoActivity : BaseLibActivity(), TouchImageView.OnSingleTabListener {
    companion object {
        @JvmField val launcher = Launcher()
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Raw image bytes are passed through this static field instead of the Intent extras. It is
         * read in onCreate, kept while a configuration change recreates the activity, and cleared
         * in onDestroy otherwise, so a second launch must set it anew.
         */
        private var imageData: ByteArray? = null
        /**
         * Static access to an activity's image view. It goes through the same patch dispatch as
         * the instance getter.
         */
        @JvmStatic
        fun getImageViewOf(activity: FusePhotoActivity): TouchImageView {
            val changeQuickRedirect = changeQuickRedirect
            return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any>(activity), null, changeQuickRedirect, true, 15142, arrayOf(FusePhotoActivity::class.java), TouchImageView::class.java)) {
                (PatchProxy.accessDispatch(arrayOf<Any>(activity), null, changeQuickRedirect, true, 15142, arrayOf(FusePhotoActivity::class.java), TouchImageView::class.java) as TouchImageView)
            } else activity.imageView
        }
    }

    /**
     * Decoded bitmap held by the activity. It is recycled when replaced and in onDestroy.
     */
    private var bitmap: Bitmap? = null
    /**
     * The lookup is deferred until imageView is first read, which onCreate does after
     * setContentView.
     */
    private val imageViewHolder = lazyFindActivityView<TouchImageView>(R.id.photo_root_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        val changeQuickRedirect = changeQuickRedirect
        // When a patch claims this method, its version runs and the whole body is skipped,
        // including super.onCreate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 15138, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 15138, arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.fuse_search_layout_zoom_image)
        } catch (t: Throwable) {
            finish()
        }

        imageView.setOnSingleTabListener(this)

        val intent = intent
        // INPUT_IS_NET 为 true 时加载网络图片，否则显示传入的图片数据
        if (intent == null) {
            finish()
            return
        }
        // On the URL path, Glide shows the placeholder while loading and the same drawable if the
        // load fails. A null URL is handed to Glide as is.
        if (intent.getBooleanExtra("INPUT_IS_NET", false)) {
            val imgUrl = intent.getStringExtra("INPUT_IMG_URL")
            val request = Glide.with(this).load(imgUrl)
            val options = RequestOptions().placeholder(R.drawable.fuse_search_bg_no_image)
            request.apply(options.error(R.drawable.fuse_search_bg_no_image)).into(imageView)
        } else {
            // The local copy shadows the companion field, so process sees the value read at this
            // point.
            val imageData = imageData
            process(imageData)
            // The bytes are dropped here only if the activity is already finishing. Otherwise they
            // are kept for a recreate, and onDestroy clears them.
            if (isFinishing) FusePhotoActivity.imageData = null
        }
    }

    private fun process(imageData: ByteArray?) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(imageData), this, changeQuickRedirect, false, 15139, arrayOf(ByteArray::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(imageData), this, changeQuickRedirect, false, 15139, arrayOf(ByteArray::class.java), Void.TYPE)
            return
        }
        // Null or empty data shows the fallback drawable at once, without starting a task.
        if (imageData != null && imageData.isNotEmpty()) {
            // Both helpers hold the activity strongly until the task completes.
            val decode = DecodeImageTask(this, imageData)
            val show = ShowBitmapTask(this)
            TaskExecutor.execute(object : TaskExecutor.CheckTask<Bitmap?>() {
                override fun doInBackground(): Bitmap? = decode.query()

                override fun onPostExecute(result: Bitmap?) = show.onCompleted(result)
            })
        } else {
            imageView.setImageResource(R.drawable.fuse_search_bg_no_image)
        }
    }

    override fun onDestroy() {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 15141, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 15141, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onDestroy()
        // Recycles the decoded bitmap and drops the reference to it.
        bitmap?.recycle()
        bitmap = null
        // The bytes survive a configuration change so the recreated activity can decode them
        // again. Any other destroy clears them.
        if (!isChangingConfigurations) FusePhotoActivity.imageData = null
    }

    class Launcher {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Network launch: only the URL and the flag travel in the intent.
         */
        fun createIntent(context: Context, url: String): Intent {
            val changeQuickRedirect = Launcher.changeQuickRedirect
            return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(context, url), this, changeQuickRedirect, false, 15143, arrayOf(Context::class.java, String::class.java), Intent::class.java)) {
                (PatchProxy.accessDispatch(arrayOf<Any?>(context, url), this, changeQuickRedirect, false, 15143, arrayOf(Context::class.java, String::class.java), Intent::class.java) as Intent)
            } else Intent(context, FusePhotoActivity::class.java).putExtra("INPUT_IMG_URL", url).putExtra("INPUT_IS_NET", true)
        }

        fun createIntent(context: Context, imageData: ByteArray): Intent {
            val changeQuickRedirect = Launcher.changeQuickRedirect
            return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(context, imageData), this, changeQuickRedirect, false, 15144, arrayOf(Context::class.java, ByteArray::class.java), Intent::class.java)) {
                (PatchProxy.accessDispatch(arrayOf<Any?>(context, imageData), this, changeQuickRedirect, false, 15144, arrayOf(Context::class.java, ByteArray::class.java), Intent::class.java) as Intent)
            } else {
                val intent = Intent(context, FusePhotoActivity::class.java)
                // The field is set when the intent is built, not when it is started, so building a
                // second byte intent replaces the first one's data.
                FusePhotoActivity.imageData = imageData
                intent.putExtra("INPUT_IS_NET", false)
                intent
            }
        }
    }

    /**
     * A single tap anywhere on the image closes the viewer.
     */
    override fun onSingleTab(event: MotionEvent?) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(event), this, changeQuickRedirect, false, 15140, arrayOf(MotionEvent::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(event), this, changeQuickRedirect, false, 15140, arrayOf(MotionEvent::class.java), Void.TYPE)
            return
        }
        finish()
    }

    /**
     * Read by onCreate, process and ShowBitmapTask; a patch may supply a different view.
     */
    val imageView: TouchImageView
        get() {
            val changeQuickRedirect = changeQuickRedirect
            return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 15137, arrayOf<Class<*>>(), TouchImageView::class.java)) {
                (PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 15137, arrayOf<Class<*>>(), TouchImageView::class.java) as TouchImageView)
            } else imageViewHolder.value
        }

    private class DecodeImageTask(private val activity: FusePhotoActivity, private val imageData: ByteArray?) {
        fun query(): Bitmap? {
            // Decodes the whole array and returns null when the bytes are not a decodable image.
            // process builds this task only for non-empty data, so the !! holds on that path.
            return BitmapFactory.decodeByteArray(imageData, 0, imageData!!.size)
        }

    }

    private class ShowBitmapTask internal constructor(private val activity: FusePhotoActivity) {
        fun onCompleted(result: Bitmap?) {
            // The previous bitmap is recycled before the new one is stored, so repeated results do
            // not keep old pixels alive.
            activity.bitmap?.recycle()
            activity.bitmap = null
            activity.bitmap = result

            // A null result, such as from undecodable bytes, falls back to the no-image drawable.
            // Either way the view is then fitted to the screen.
            if (activity.bitmap != null) {
                activity.imageView.setImageBitmap(activity.bitmap)
            } else {
                activity.imageView.setImageResource(R.drawable.fuse_search_bg_no_image)
            }
            activity.imageView.fitToScreen()
        }

    }
}

/*
 * Screen that shows a captured image, uploads it for picture translation, then shows either a
 * result panel or a retry panel. createIntent parks the image bytes in a static field and puts the
 * other options in intent extras. onCreate moves the bytes into the instance and clears that
 * field. Then initData reads the extras, initViews binds the views and shows the image, and
 * submitTranslate sends the request. handleState ends the loading and switches panels, and leaving
 * with back reports to TranslateService.
 */
package com.homework.translate

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.splash.ActivityClickListener
import app.dialog.ToastUtil
import app.feedback3.Base64Util
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.router.TranslateService
import com.homework.handwriting.widget.HCountDownLoadingView as CountDownLoadingView
import com.homework.translate.widget.VisibilityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.homework.translate.model.TranslateMode
import com.homework.translate.model.EnglishTranslateType as TranslateType

class TranslateLoadActivity : ZybBaseActivity() {
    companion object IntentFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 全局传输图片数据
        @JvmField
        var pendingImageByteArray: ByteArray? = null

        /**
         * Every method here first asks PatchProxy, and a supported result means a patch ran in its
         * place, so the method returns. This method checks both a static hook and an instance
         * hook. With no image bytes it returns before touching any view.
         */
        @JvmStatic
        fun submitTranslate(activity: TranslateLoadActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, null, 1, null), null, changeQuickRedirect, true, 5390, arrayOf(
                    TranslateLoadActivity::class.java, String::class.java, Integer.TYPE, Any::class.java), Void.TYPE).isSupported) return
            if (PatchProxy.proxy(arrayOf<Any>(""), activity, changeQuickRedirect, false, 5389, arrayOf(
                    String::class.java), Void.TYPE).isSupported) return
            val imageBytes = activity.imageBytes ?: return
            // Both panels are hidden and the loader is started before the request, so a retry from
            // the failure panel begins from the loading state.
            activity.resultLayout?.let { VisibilityUtils.setViewVisibility(View.GONE, it) }
            activity.retryLayout?.let { VisibilityUtils.setViewVisibility(View.GONE, it) }
            activity.loadingView?.startAnimation()
            // The two inputs differ only in the number, 7 for TAKE_PICTURE_TRANSLATE and 8
            // otherwise, which are the same values initData uses as the default refer. Languages
            // follow the mode: ENGLISH_TO_CHINESE sends source "en" and target "zh", and any other
            // mode sends "zh" then "en". The image goes both Base64-encoded inside the input and
            // as raw bytes.
            TranslateRequests.submitPictranslate(activity, if (activity.translateType == TranslateType.TAKE_PICTURE_TRANSLATE) {
                Search_submit_pictranslate.Input.buildInput(Base64Util.encode(imageBytes), activity.referValue, if (activity.translateMode == TranslateMode.ENGLISH_TO_CHINESE) "en" else "zh", if (activity.translateMode == TranslateMode.ENGLISH_TO_CHINESE) "zh" else "en", 7, "", 1)
            } else {
                Search_submit_pictranslate.Input.buildInput(Base64Util.encode(imageBytes), activity.referValue, if (activity.translateMode == TranslateMode.ENGLISH_TO_CHINESE) "en" else "zh", if (activity.translateMode == TranslateMode.ENGLISH_TO_CHINESE) "zh" else "en", 8, "", 1)
            }, imageBytes, PicTranslateCallback(activity))
        }

        /**
         * Every state stops the loader. State 1 shows the result panel, 2 shows the retry panel
         * with a toast, and any other value leaves both panels as they were.
         */
        @JvmStatic
        fun handleState(activity: TranslateLoadActivity, state: Int) {
            if (PatchProxy.proxy(arrayOf(activity, state), null, changeQuickRedirect, true, 5400, arrayOf(
                    TranslateLoadActivity::class.java, Integer.TYPE), Void.TYPE).isSupported) return
            if (PatchProxy.proxy(arrayOf<Any>(state), activity, changeQuickRedirect, false, 5393, arrayOf(
                    Integer.TYPE), Void.TYPE).isSupported) return
            activity.loadingView?.stopAnimation()
            when (state) {
                1 -> { // 翻译成功
                    activity.retryLayout?.let { VisibilityUtils.setViewVisibility(View.GONE, it) }
                    activity.resultLayout?.let { VisibilityUtils.setViewVisibility(View.VISIBLE, it) }
                    activity.resultLayout?.apply {
                        // The result panel enters with the lazily loaded animation, which is
                        // loaded the first time this branch runs.
                        startAnimation(activity.loadingAnimation)
                    }
                    activity.resultLayout?.findViewById<View>(R.id.action_add_to_doc)?.setOnClickListener(TranslateClickListener(activity, 0))
                }

                2 -> { // 翻译失败
                    activity.retryLayout?.let { VisibilityUtils.setViewVisibility(View.VISIBLE, it) }
                    activity.resultLayout?.let { VisibilityUtils.setViewVisibility(View.GONE, it) }
                    ToastUtil.show("未识别到文字")
                    activity.retryLayout?.findViewById<View>(R.id.action_retry)?.setOnClickListener(ClickDispatcher(activity, 0))
                }
            }
        }

        /**
         * The bytes are not put in the intent; they sit in pendingImageByteArray until the next
         * onCreate takes them, so a second call before launch replaces the first image. The enums
         * go in as Serializable extras that initData casts back.
         */
        fun createIntent(context: Context?, imageByteArray: ByteArray?, isCamera: Int, searchModes: IntArray?, searchTag: Int, translateType: TranslateType, tsMode: TranslateMode, refer: String?): Intent {
            val result = PatchProxy.proxy(arrayOf<Any?>(context, imageByteArray, isCamera, searchModes, searchTag, translateType, tsMode, refer), this, changeQuickRedirect, false, 5402, arrayOf(Context::class.java, ByteArray::class.java, Integer.TYPE, IntArray::class.java, Integer.TYPE, TranslateType::class.java, TranslateMode::class.java, String::class.java), Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(context, TranslateLoadActivity::class.java)
            pendingImageByteArray = imageByteArray
            intent.putExtra("INPUT_SEARCH_TAG", searchTag)
            intent.putExtra("INPUT_IS_CAMERA", isCamera)
            intent.putExtra("INPUT_SEARCH_MODES", searchModes)
            intent.putExtra("INPUT_TRANSLATE_TYPE", translateType)
            intent.putExtra("INPUT_TRANSLATE_CE_TYPE", tsMode)
            intent.putExtra("INPUT_TRANSLATE_REFER", refer)
            return intent
        }
    }

    /**
     * Owned by this instance after onCreate; a null here makes onCreate finish the screen.
     */
    var imageBytes: ByteArray? = null
    var loadingView: CountDownLoadingView? = null
    private var imageView: AppCompatImageView? = null
    private var resultLayout: ConstraintLayout? = null
    private var retryLayout: FrameLayout? = null

    var referValue: String? = null
    var translateType: TranslateType = TranslateType.TAKE_PICTURE_TRANSLATE
    private var translateMode = TranslateMode.CHINESE_TO_ENGLISH
    var searchTag = 0
    var searchModes: IntArray? = null

    private val loadingAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, 2130772099)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5386, arrayOf(
                Bundle::class.java), Void.TYPE).isSupported) return
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Taking and clearing the static image in one step means the bytes serve one launch only.
        // A later onCreate, including a recreated instance, sees null and finishes unless
        // createIntent ran again.
        imageBytes = pendingImageByteArray
        pendingImageByteArray = null
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate_load)
        if (imageBytes == null) {
            finish()
            return
        }
        // Order matters: submitTranslate reads the type, mode and refer set by initData and the
        // views bound by initViews.
        initData()
        initViews()
        submitTranslate(this)
    }

    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5387, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        searchTag = intent.getIntExtra("INPUT_SEARCH_TAG", 0)
        searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES")
        // The type extra is required, and the non-null cast throws if it is missing.
        translateType = intent.getSerializableExtra("INPUT_TRANSLATE_TYPE") as TranslateType
        // Without this extra the mode stays CHINESE_TO_ENGLISH, which submitTranslate turns into
        // source "zh" and target "en".
        if (intent.hasExtra("INPUT_TRANSLATE_CE_TYPE")) {
            translateMode = intent.getSerializableExtra("INPUT_TRANSLATE_CE_TYPE") as TranslateMode
        }
        // A missing or empty refer falls back to "7" for TAKE_PICTURE_TRANSLATE and "8" for every
        // other type.
        val stringExtra = intent.getStringExtra("INPUT_TRANSLATE_REFER") ?: ""
        referValue = stringExtra
        if (stringExtra.isEmpty()) {
            referValue = if (translateType == TranslateType.TAKE_PICTURE_TRANSLATE) "7" else "8"
        }
        // 服务为空时抛出异常
        androidx.collection.a_2.h(TranslateService::class.java) as TranslateService
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5388, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Views are looked up by raw ids and may be null, so each later use goes through a safe
        // call.
        loadingView = findViewById(2131299556)
        imageView = findViewById(2131297448)
        resultLayout = findViewById(2131299101)
        retryLayout = findViewById(2131296994)
        val bytes = imageBytes
        if (bytes != null) {
            // Bytes that do not decode give null and the image stays empty, but the request is
            // still sent.
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap != null) {
                imageView?.setImageBitmap(bitmap)
            }
        }
        findViewById<TextView>(2131299764)?.setOnClickListener(ActivityClickListener(this, 5))
    }

    fun getSharedType(): Boolean = true

    /**
     * Hands the outcome, together with referValue, searchModes and searchTag, to the service's
     * backToSearch. The service lookup is repeated on each call.
     */
    fun reportExit(success: Boolean) {
        if (PatchProxy.proxy(arrayOf(success), this, changeQuickRedirect, false, 5395, arrayOf(
                Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).backToSearch(this, success, referValue, searchModes, searchTag)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5394, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Back always reports true before the default back handling runs.
        reportExit(true)
        super.onBackPressed()
    }
}

/*
 * Records a spoken recitation and sends it to a scoring engine, reporting results through a
 * SpeechCallback. Callers set activity and evaluateCallback on the shared instance and then call
 * startEvaluation. startEvaluation checks readiness, the data network and the microphone
 * permission, names a new .mp3 file, builds a FilteredRequest, creates the engine through
 * ServiceLocator and starts it. stopEvaluation stops it. The engine lives in recorder.callback, so
 * every start, stop, pause and destroy goes through that one slot. Errors reach
 * evaluateCallback.onError as string codes, and notifyEnd forwards the total time and file path to
 * onEnd.
 */
package com.dradenor.parent.activity.voice.classicalPoem

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import audio.FilterType
import audio.RecordSourceType
import com.baidu.android.common.security.MD5Util
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.voice.api.IVoiceEngineService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.UserManager
import app.evaluate.EvaluateManager
import locator.ServiceLocator
import org.json.JSONObject
import app.permission2.PermissionChecker
import app.prefs.NetworkUtils
import speech.SpeechCallback
import speech.ActionState
import speech.ResultCallbackAdapter
import request.FilteredRequest
import java.io.File

/**
 * Process-wide singleton that drives one recitation-scoring engine through its ActionState. As a
 * lifecycle observer it pauses the engine on pause, and on destroy it releases the engine and
 * clears the activity and callback.
 */
class PoemVoiceController private constructor() : DefaultLifecycleObserver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Eagerly created shared object. The constructor is private, so getInstance and this field
         * give out the same instance unless PatchProxy supplies a result.
         */
        @JvmField
        val instance = PoemVoiceController()

        /**
         * Returns proxy.result when PatchProxy.proxy reports isSupported, and the shared instance
         * otherwise. Every method in these files opens with the same kind of guard and skips its
         * body whenever the guard is supported.
         */
        fun getInstance(): PoemVoiceController {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                26296,
                arrayOfNulls<Class<*>>(0),
                PoemVoiceController::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as PoemVoiceController
            } else {
                instance
            }
        }
    }

    /**
     * Holds the engine state used below: the session, the engine in callback, the activity that
     * requests are built from, and the isRunning flag read before starting.
     */
    internal val recorder: ActionState = ActionState()
    /**
     * isReady needs both activity and evaluateCallback to be set, and the activity must not be
     * finishing. onDestroy clears both fields.
     */
    var activity: FragmentActivity? = null
    var evaluateCallback: SpeechCallback? = null
    /**
     * Absolute path of each recording file made by startEvaluation. One entry is appended for
     * every call that has a non-empty audios array.
     */
    val recordPaths: MutableList<String> = ArrayList()
    internal val audioSuffix: String = ".mp3"

    /**
     * Returns true only when the activity is set and not finishing and a callback is set. Every
     * other outcome returns false.
     */
    fun isReady(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            26291,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val fragmentActivity = activity
        if (fragmentActivity == null || fragmentActivity.isFinishing || evaluateCallback == null) {
            // Outside QA builds the failure is silent. In QA builds the when below throws an
            // exception naming the first missing piece, prints its stack trace and still returns
            // false.
            if (!AppInitializer2.isQaVersion) {
                return false
            }
            try {
                val fragmentActivity2 = activity
                when {
                    fragmentActivity2 == null -> {
                        throw Exception("mActivity == null")
                    }
                    fragmentActivity2.isFinishing -> {
                        throw Exception("mActivity.isFinishing()")
                    }
                    evaluateCallback == null -> {
                        throw Exception("mevaluateCallBack == null")
                    }
                    else -> return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    /**
     * needSelectV2 chooses the mode. When it is true, every string in audios is sent as a poem id;
     * when it is false, only audios[0] is used as reference text. paramString is used only for the
     * file name. With an empty audios array the network and permission errors can still be
     * reported, but no file or engine is made.
     */
    fun startEvaluation(
        needSelectV2: Boolean,
        paramString: String,
        audios: Array<String>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(audios, paramString, (if (needSelectV2) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                26284,
                arrayOf(Array<String>::class.java, String::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!isReady()) {
            return
        }
        // With no data network the callback gets onError("4002", ...) and recording never starts.
        // If no callback is set, the call just ends.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            val callback = evaluateCallback
            if (callback != null) {
                callback.onError("4002", "ErrorCode.ERROR_CODE_NO_NET_CONNECT")
                return
            }
            return
        }
        // A missing RECORD_AUDIO permission is reported as onError("4001", ...). No permission
        // request is made here.
        if (!PermissionChecker.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26292, arrayOfNulls<Class<*>>(
                        0
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val callback = evaluateCallback
            if (callback != null) {
                callback.onError("4001", "permissions denied")
                return
            }
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any?>(audios, paramString, (if (needSelectV2) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                26285,
                arrayOf(Array<String>::class.java, String::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Readiness is checked a second time before any file or engine is created.
        if (!isReady()) {
            return
        }
        if (audios.isNotEmpty()) {
            // The millisecond timestamp keeps repeated recitations of the same text from sharing
            // one file name.
            val bytes = paramString.toByteArray(Charsets.UTF_8)
            // file name: md5 of the text, timestamp and suffix
            val audioName = "${MD5Util.toMd5(bytes, false)}_${System.currentTimeMillis()}$audioSuffix"
            val f: File = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.RECORD), audioName)
            // The path is listed before the engine is created, so it is kept even if engine
            // creation fails later.
            recordPaths.add(f.absolutePath)
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(audios, f, (if (needSelectV2) 1 else 0).toByte()),
                    recorder,
                    ActionState.changeQuickRedirect,
                    false,
                    26298,
                    arrayOf(Array<String>::class.java, File::class.java, Boolean::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) {
                // Any engine left from an earlier call is destroyed before recorder.callback is
                // overwritten below.
                recorder.callback?.destroy()
                // The request is built from recorder.activity, not from this controller's activity
                // field.
                val settingsRequest = FilteredRequest(recorder.activity)
                settingsRequest.predictorName = "oral-recite-poem"
                settingsRequest.textType = 0
                settingsRequest.isChinese = true
                // Poem-id mode sends the whole audios array as v2PoemIds and adds the real_score
                // and age_detect options through poemMap.
                if (needSelectV2) {
                    settingsRequest.evaluateConfig.needCutOff = true
                    settingsRequest.v2PoemIds = audios
                    val map = HashMap<String?, Any?>()
                    // 是否需要输出小数点采用的分数
                    map["real_score"] = 1
                    // 年龄检测
                    map["age_detect"] = 1
                    settingsRequest.poemMap = map
                } else {
                    // audios[0] always exists here because of the isNotEmpty check. Any further
                    // entries are ignored in this mode.
                    settingsRequest.textStandard = audios[0]
                    settingsRequest.evaluateConfig.needFluency = 1
                }
                settingsRequest.isAutoUploadOss = true
                val recordConfig = settingsRequest.recordConfig
                recordConfig.recordFile = f
                //是否开启回声消除(AEC)
                recordConfig.isEnableAec = true
                //实时音量值的刷新频率
                recordConfig.volumeRefreshTime = 300

                settingsRequest.filterConfig.filterType = FilterType.FILTER_SPECIAL
                settingsRequest.evaluateConfig.uploadPath = "oral-recite-poem"

                // 用户id
                if (UserManager.getInstance().isLoggedIn) {
                    settingsRequest.evaluateConfig.bdUserId = UserManager.getInstance().uid.toString()
                }
                settingsRequest.evaluateConfig.bdDeviceId = AppInitializer2.getCuid()
                val evaluateConfig = settingsRequest.evaluateConfig
                // 检查音频中是否有自我说明
                evaluateConfig.enableSelfExplainCheck = true
                // Engine results come back through ResultCallbackAdapter, which gets the recorder
                // and the mode flag.
                settingsRequest.requestCallback = ResultCallbackAdapter(recorder, needSelectV2)
                //是否需要获取中间结果
                settingsRequest.isEnableMidResult = true
                //是否展示音量
                settingsRequest.showVolume = 2
                //是否上传原始音频
                settingsRequest.isRawAudioFlag = true
                //是否压缩录音文件
                settingsRequest.isCompress = true
                evaluateConfig.isNeedImageCheckInfo = true
                settingsRequest.recordConfig.recordSource = RecordSourceType.RECORDER

                // If the service lookup or createEngine throws, only the stack trace is printed
                // and recorder.callback is not reassigned. If no IVoiceEngineService is found,
                // recorder.callback becomes null and the later start, stop and pause calls do
                // nothing.
                try {
                    recorder.session = EvaluateManager.instance
                    recorder.callback = ServiceLocator.getService(IVoiceEngineService::class.java)
                        ?.createEngine(settingsRequest)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    recorder,
                    ActionState.changeQuickRedirect,
                    false,
                    26299,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // start is called only while recorder.isRunning is true. Otherwise the engine is
            // created but left idle.
            if (recorder.isRunning) {
                try {
                    recorder.callback?.start()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the current engine only while isReady holds. Once onDestroy has cleared the activity
     * and callback, this call does nothing.
     */
    fun stopEvaluation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26286, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!isReady()) {
            return
        }
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), recorder, ActionState.changeQuickRedirect, false, 26302, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        recorder.callback?.stop()
    }

    /**
     * Destroys the engine and drops the activity and callback references kept on this singleton.
     * It then unregisters itself from owner, so later lifecycle events from that owner are not
     * delivered here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (!PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 26295, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), recorder, ActionState.changeQuickRedirect, false, 26304, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                recorder.callback?.destroy()
            }
            activity = null
            evaluateCallback = null
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Pauses the engine without checking isReady, so it acts even when the activity or callback is
     * unset.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 26294, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), recorder, ActionState.changeQuickRedirect, false, 26300, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        recorder.callback?.pause()
    }

    /**
     * Example: notifyEnd(5200, path) passes {"totalTime":5200,"path":path} to
     * evaluateCallback.onEnd. When no callback is set, nothing happens.
     */
    fun notifyEnd(totalTime: Long, path: String) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(totalTime, path),
                this,
                changeQuickRedirect,
                false,
                26289,
                arrayOf(java.lang.Long.TYPE, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            val json = JSONObject()
            json.put("totalTime", totalTime)
            json.put("path", path)
            evaluateCallback?.onEnd(json)
        }
    }
}

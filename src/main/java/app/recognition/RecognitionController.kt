/*
 * Turns handwriting on HandWriteBitmapView into recognition results for PracticeMainActivity. The
 * view reports stroke start and end through WriteCompleteListener. onWriteStart counts the stroke
 * and cancels pending work. onWriteEnd compares the count with the stroke limit of the current
 * question or ShuShi cell, then schedules message 100 either at once or after delayMillis.
 * RecognitionHandler runs on the main looper: message 100 saves the bitmap as a PNG in a
 * background task, runs ImageClassifier and stores the result, and message 103 then hands that
 * result to RecognitionCallback. The handler holds the controller only weakly and keeps the last
 * result, path and bitmap between messages.
 */
package app.recognition

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.recognition2.ImageClassifier
import classifiermodel.ClassifierModel
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.main.HandWriteBitmapView
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import com.dradenor.parent.activity.practice.main.PracticeQuestionsController
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiController
import com.dradenor.parent.utils.BitmapUtils
import com.baidu.homework.common.utils.FileUtils
import app.task.Logger2
import analytics.Analytics
import tasks.Task
import tasks.TaskExecutor
import java.io.File
import java.lang.ref.WeakReference

class RecognitionController(private val activity: PracticeMainActivity,
                            private val writeView: HandWriteBitmapView,
                            private val callback: RecognitionController.RecognitionCallback) : HandWriteBitmapView.WriteCompleteListener {

    /**
     * Created in init on the main looper, so recognition and every callback run on the main
     * thread.
     */
    private var handler: RecognitionController.RecognitionHandler

    //笔画计数
    private var strokeCount: Int

    //当前在写
    private var isWriting = false
    //写完的延迟时间
    private var delayMillis = RecognitionController.DEFAULT_DELAY_MS

    //手写识别
    private var recognizer: ImageClassifier

    /**
     * 接受异步识别结果回调
     */
    interface RecognitionCallback {
        fun onRecognized(resultStr: String, pngPath: String, imgBmp: Bitmap, isFinal: Boolean, type: Int)
    }

    /**
     * 识别handler，弱引用持有识别控制器
     */
    class RecognitionHandler(looper: Looper) : Handler(looper) {
        /**
         * Assigned in the controller's init right after construction; handleMessage dereferences
         * it with !!, so it must be set before any message arrives.
         */
        var owner: WeakReference<RecognitionController>? = null
        /**
         * Written by message 100, read by message 103 and cleared by cancelRecognize.
         */
        var lastResult: String? = null
        var lastImagePath: String? = null
        var lastBitmap: Bitmap? = null
        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 29555, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
                return
            }
            // Messages that arrive after the controller has been collected are dropped.
            val slot = owner!!.get() ?: return
            if (msg.what == 100) {
                synchronized(this) {
                    // If a new stroke has started, the bitmap is incomplete, so recognition is
                    // skipped; the next onWriteEnd posts again.
                    if (slot.isWriting) {
                        return
                    }
                    try {
                        val imgBmp: Bitmap = slot.writeView.getBitmap() ?: return
                        // The file is placed in the image directory and named with the current
                        // time in milliseconds plus .png.
                        val filePath: String = (DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE)
                                .getPath() + File.separator + System.currentTimeMillis().toString() + ".png")
                        // Saving runs on TaskExecutor while recognition continues here on the same
                        // bitmap object.
                        TaskExecutor.execute(SaveBitmapTask(slot, imgBmp, filePath))
                        val begin = System.currentTimeMillis()
                        // Recognition runs synchronously on the handler's looper.
                        val result: String = slot.recognizer.recognize(imgBmp)
                        //记录获取字识别结果的耗时
                        Analytics.onEvent("PRACTICE_MAIN_HAND_WRITE_RECOGNIZETION_TIME",
                                "recognizeTime", (System.currentTimeMillis() - begin).toString())
                        if (slot.callback != null) {
                            lastImagePath = filePath
                            lastBitmap = imgBmp
                            lastResult = result
                            // arg1 of 1 (limit not reached, so this ran after the delay) posts a
                            // plain 103, which is delivered as final with type 1. Otherwise, a 103
                            // with arg1 200 first delivers a non-final result.
                            if (msg.arg1 == 1) {
                                // The 10 ms hop puts delivery into its own message, which
                                // cancelRecognize or a new stroke can still remove.
                                slot.handler.sendMessageDelayed(Message.obtain(slot.handler, 103), 10)
                            } else {
                                val newMsg: Message = Message.obtain(slot.handler, 103)
                                newMsg.arg1 = 200
                                slot.handler.sendMessageDelayed(newMsg, 10)
                            }
                        }
                    } catch (t: Throwable) {
                        // Failures while reading the bitmap, building the path or recognizing are
                        // only printed, and no 103 is posted.
                        t.printStackTrace()
                    }
                }
            } else if (msg.what == 101) {
                // This message is posted by resetCanvas after its delay.
                slot.writeView.setDrawEnable(true)
            } else if (msg.what == 103) {
                val result = lastResult
                // A null result, as left by cancelRecognize, or an empty one produces no callback.
                if (result != null && result.length > 0) {
                    if (msg.arg1 == 100) {
                        slot.callback.onRecognized(result, lastImagePath!!, lastBitmap!!, true, 0)
                    } else if (msg.arg1 == 200) {
                        slot.callback.onRecognized(result, lastImagePath!!, lastBitmap!!, false, 1)
                        // The follow-up plain 103 repeats the stored result as final after
                        // delayMillis, unless a new stroke cancels it first.
                        slot.handler.sendMessageDelayed(Message.obtain(slot.handler, 103), slot.delayMillis.toLong())
                    } else {
                        slot.callback.onRecognized(result, lastImagePath!!, lastBitmap!!, true, 1)
                    }
                }
            }
        }

        /**
         * Holds a strong reference to the controller until the background write finishes.
         */
        class SaveBitmapTask(private val owner: RecognitionController, private val bitmap: Bitmap, private val filePath: String?) : Task() {
            override fun work() {
                if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 29556, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                // The path returned by saveBitmap is ignored.
                owner.saveBitmap(bitmap, filePath)
            }

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onWriteEnd() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 29550, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Clearing isWriting lets message 100 run; removing earlier 100 messages leaves at most
        // the one posted below.
        isWriting = false
        handler.removeMessages(100)
        val sentences: Int = strokeCount
        val maxStrokes: Int
        val strokesResult = PatchProxy.proxy(arrayOfNulls(0), activity, PracticeMainActivity.changeQuickRedirect, false, 23023, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (strokesResult.isSupported) {
            maxStrokes = strokesResult.result as Int
        } else {
            val questionsController: PracticeQuestionsController? = activity.questionsController
            // Regular questions take their limit from the current question's strokesNum; ShuShi
            // mode, or a missing questions controller, falls through to the ShuShi branch.
            if (questionsController != null && !questionsController.isShuShiMode) {
                val questions = questionsController.questions
                val questionsResult = PatchProxy.proxy(arrayOfNulls(0), questionsController, PracticeQuestionsController.changeQuickRedirect, false, 23089, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
                if (questionsResult.isSupported) {
                    maxStrokes = questionsResult.result as Int
                } else {
                    // 取当前题目各笔画数中的最大值，至少为1
                    val size = questions.size
                    val index = questionsController.currentIndex
                    var strokesNum: List<Int>? = null
                    // An out-of-range currentIndex leaves strokesNum null, which gives a limit of
                    // 1.
                    if (index >= 0 && index < size) {
                        val question: QuestionModel = questions[index]
                        strokesNum = question.strokesNum
                    }
                    if (strokesNum != null && !strokesNum.isEmpty()) {
                        // Example: strokesNum [0, 3, 2] gives 3, and [0] gives 1, because max
                        // starts at 1.
                        var max = 1
                        for (i in 0 until strokesNum.size) {
                            if (strokesNum[i] > max) {
                                max = strokesNum[i]
                            }
                        }
                        maxStrokes = max
                    } else {
                        maxStrokes = 1
                    }
                }
            } else {
                val shuShiController: ShuShiController? = activity.shuShiController
                if (shuShiController != null) {
                    val selectItem: ShuShiCol? = activity.getShuShiView().mSelectItem
                    val shuShiResult = PatchProxy.proxy(arrayOf<Any?>(selectItem), shuShiController, ShuShiController.changeQuickRedirect, false, 23181, arrayOf<Class<*>>(ShuShiCol::class.java), Int::class.javaPrimitiveType)
                    if (shuShiResult.isSupported) {
                        maxStrokes = shuShiResult.result as Int
                    } else if (selectItem != null) {
                        val type = selectItem.type
                        // ShuShi cells of type "4" or "5" need two strokes before recognition runs
                        // without delay; every other cell needs one.
                        maxStrokes = if (type == "5" || type == "4") 2 else 1
                    } else {
                        maxStrokes = 1
                    }
                } else {
                    maxStrokes = 1
                }
            }
        }
        // Example with a limit of 2: after the first stroke the count is 1, so message 100 with
        // arg1 1 is posted after delayMillis (800 ms by default). The second stroke brings the
        // count to 2, so recognition is posted at once with arg1 0. That result goes out first as
        // a non-final preview and later as final.
        if (sentences >= maxStrokes) {
            handler.sendMessage(Message.obtain(handler, 100))
        } else {
            val msg: Message = Message.obtain(handler, 100)
            msg.arg1 = 1
            handler.sendMessageDelayed(msg, delayMillis.toLong())
        }
    }

    override fun onWriteStart() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 29549, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        isWriting = true
        // strokeCount grows with each stroke and restarts when the canvas is reset. It is compared
        // against the per-question limit in onWriteEnd.
        strokeCount++
        handler.removeMessages(100)
        // Together with the removal above, this keeps results from earlier strokes from being
        // delivered while a new stroke is drawn.
        cancelRecognize()
    }

    /**
     * 关闭异步识别
     */
    fun cancelRecognize() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 29553, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Clearing lastResult makes any 103 that still runs deliver nothing; pending 100 messages
        // are left for the caller to handle.
        handler.lastResult = null
        handler.removeMessages(103)
    }

    /**
     * 清空画布，延迟后重新允许书写
     */
    fun resetCanvas(delayTime: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(delayTime), this, changeQuickRedirect, false, 29552, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Drawing stays disabled until message 101 arrives after delayTime ms. Earlier pending 101
        // messages are dropped, so the last reset decides when drawing resumes.
        writeView.setDrawEnable(false)
        writeView.clean()
        strokeCount = 0
        handler.removeMessages(101)
        handler.sendMessageDelayed(Message.obtain(handler, 101), delayTime.toLong())
    }

    /**
     * 将bitmap保存为PNG文件
     */
    private fun saveBitmap(bitmap: Bitmap, filePath: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(bitmap, filePath), this, changeQuickRedirect, false, 29554, arrayOf<Class<*>>(Bitmap::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        val e: ByteArray? = BitmapUtils.bitmapToPngBytes(bitmap)
        // The write's outcome is not checked; the path is returned whether or not the file was
        // written.
        FileUtils.writeFile(filePath, e)
        return filePath
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        //默认写完一个笔画后延迟多长时间执行识别，单位为毫秒
        @JvmField
        val DEFAULT_DELAY_MS = 800
        @JvmField
        val SHORT_DELAY_MS = 300
        @JvmField
        val RESET_DELAY_MS = 800

        init {
            Logger2.getLogger("RecognitionController")
        }
    }

    init {
        // The handler gets its owner before the view listener is registered, so messages triggered
        // by the view can find the controller.
        handler = RecognitionHandler(Looper.getMainLooper())
        handler.owner = WeakReference(this)
        strokeCount = 0
        // From here on the view calls onWriteStart and onWriteEnd on this controller.
        writeView.setOnWriteCompleteListener(this)
        recognizer = ImageClassifier(activity, ClassifierModel())
    }
}

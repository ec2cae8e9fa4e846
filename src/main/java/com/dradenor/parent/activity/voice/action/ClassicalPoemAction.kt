/*
 * Handles the web page's classical-poem evaluation commands, switching on the operCode field of
 * each call. Code 0 binds PoemVoiceController and its recorder to the web activity, initializes
 * the EvaluateManager session and installs a callback that turns engine results, errors and end
 * events into JavaScript calls on the page. Codes 1 and 4 start an evaluation, 2 stops it, 3 stops
 * and discards the recordings, and 5 stops and hands the page one audio file, merging several
 * recordings first. Results reach the page only after code 0 has installed the callback.
 */
package com.dradenor.parent.activity.voice.action

import android.app.Activity
import android.media.MediaExtractor
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.voice.classicalPoem.PoemVoiceController
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.AppInitializer2
import config.GlobalConfig
import app.evaluate.EvaluateManager
import app.evaluate.EvaluateResponse
import com.baidu.homework.common.utils.FileUtils
import app.prefs.NetworkUtils
import json.JsonParser2
import report.VoiceStats
import speech.AudioTrackFinder
import speech.SpeechCallback
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

/**
 * 古诗词语音评测相关的 H5 交互
 */
@FeAction(name = "classicalPoemAction")
class ClassicalPoemAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.JsCallback) {
        when (jsonObject.optInt("operCode")) {
            0 -> {
                // Only a ZybWebActivity is set up, since the callback writes to its webView; for
                // any other activity code 0 does nothing.
                if (activity is ZybWebActivity) {
                    val euclidWeb = activity
                    val controller = PoemVoiceController.instance

                    controller.activity = activity

                    // Removing before adding keeps the controller registered once on this
                    // lifecycle when the page initializes again.
                    controller.activity?.lifecycle?.removeObserver(controller)
                    controller.activity?.lifecycle?.addObserver(controller)

                    controller.recorder.activity = activity
                    // isRunning is false during init and set true afterwards, even when
                    // getInstance returned null.
                    controller.recorder.isRunning = false

                    controller.recorder.session = EvaluateManager.instance
                    // The config carries the app's cuid into the session's init.
                    val globalConfig = GlobalConfig(activity)
                    globalConfig.cuid = AppInitializer2.getCuid()
                    // 初始化
                    val session = controller.recorder.session
                    session?.init(globalConfig)
                    controller.recorder.isRunning = true

                    val listener = object : SpeechCallback {

                        // Only the first hypothesis is sent: its score and each word entity,
                        // serialized with JsonParser2 and reparsed so it nests as an object in
                        // wordList. A null result or empty hypotheses sends nothing, and any
                        // exception is swallowed.
                        override fun onResult(result: EvaluateResponse?) {
                            if (result != null) {
                                try {
                                    val baseResult = result.result
                                    if (baseResult.hypotheses.isNotEmpty()) {
                                        val hypotheses = baseResult.hypotheses[0]

                                        val json = JSONObject()
                                        json.put("score", hypotheses.hypotheses.score)
                                        val array = JSONArray()
                                        for (entity in hypotheses.hypotheses.wordList) {
                                            val s = JsonParser2.toJson(entity)
                                            array.put(JSONObject(s))
                                        }
                                        json.put("wordList", array)
                                        euclidWeb.webView.loadUrl("javascript:onResult($json)")
                                    }
                                } catch (e: Exception) {
                                    // ignored
                                }

                            }
                        }

                        // The string is parsed only to check it is JSON; an empty or invalid
                        // string sends nothing to the page.
                        override fun onResultV2(s: String?) {
                            if (s != null) {
                                try {
                                    if (!TextUtils.isEmpty(s)) {
                                        val json = JSONObject(s)
                                        euclidWeb.webView.loadUrl("javascript:onResult($json)")
                                    }
                                } catch (e: Exception) {
                                    // ignored
                                }

                            }
                        }

                        override fun onError(errCode: String, errorMsg: String?) {
                            // Without an allowed data network the page gets "4002" in place of the
                            // engine's code, so an engine code of "1001" while offline reaches the
                            // page as "4002".
                            val curErrCode = if (!NetworkUtils.isDataNetworkAllowed()) {
                                "4002"
                            } else {
                                errCode
                            }

                            val json = JSONObject()
                            json.put("errCode", curErrCode)
                            json.put("errorMsg", errorMsg)

                            euclidWeb.webView.loadUrl("javascript:onError($json)")
                        }

                        // The end payload goes to the page's onEnd unchanged.
                        override fun onEnd(json: JSONObject) {
                            euclidWeb.webView.loadUrl("javascript:onEnd($json)")
                        }
                    }
                    // The same listener goes to both the controller and its recorder, so events
                    // from either reach this page.
                    controller.evaluateCallback = listener
                    controller.recorder.actionListener = listener
                }

            }
            1 -> {
                // Codes 1 and 4 run the same steps. With version 2, senList is copied into the
                // sentence array and the flag is true, so ["a","b"] gives two entries; any other
                // version sends content as a single entry with the flag false.
                val version = jsonObject.optInt("version", 1)
                if (version == 2) {
                    val array = jsonObject.optJSONArray("senList")
                    val content = Array(array.length()) {
                        array.getString(it)
                    }
                    PoemVoiceController.instance.startEvaluation(true, jsonObject.optString("title"), content)
                } else {
                    PoemVoiceController.instance.startEvaluation(false, jsonObject.optString("title"), arrayOf(jsonObject.optString("content")))
                }
            }
            2 -> PoemVoiceController.instance.stopEvaluation()
            3 -> {
                // The list is read before stopping; each file in it is deleted and the list is
                // emptied in place, so nothing of the recording is kept.
                val paths = PoemVoiceController.instance.recordPaths
                PoemVoiceController.instance.stopEvaluation()
                if (paths.isNotEmpty()) {
                    for (path in paths) {
                        FileUtils.deleteFile(File(path))
                    }
                    paths.clear()
                }
            }
            4 -> {
                val version = jsonObject.optInt("version", 1)
                if (version == 2) {
                    val array = jsonObject.optJSONArray("senList")
                    val content = Array(array.length()) {
                        array.getString(it)
                    }
                    PoemVoiceController.instance.startEvaluation(true, jsonObject.optString("title"), content)
                } else {
                    PoemVoiceController.instance.startEvaluation(false, jsonObject.optString("title"), arrayOf(jsonObject.optString("content")))
                }
            }
            5 -> {
                // Stopping comes first so the recording is finished before its files are read;
                // with no recording the page gets duration 0 and an empty path.
                val paths = PoemVoiceController.instance.recordPaths
                PoemVoiceController.instance.stopEvaluation()

                if (paths == null || paths.isEmpty()) {
                    PoemVoiceController.instance.notifyEnd(0, "")
                    return
                }
                if (paths.size > 1) {
                    // Several segments go into one new file in the RECORD directory, named by the
                    // current time in milliseconds plus the controller's audio suffix.
                    val fileName = System.currentTimeMillis().toString() + PoemVoiceController.instance.audioSuffix
                    val file = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.RECORD), fileName)

                    // 合并
                    if (!paths.isEmpty()) {
                        val ap = file.absolutePath
                        val file = File(ap)
                        // An existing file at the path is deleted because the stream below opens
                        // in append mode; without this the output would keep old bytes ahead of
                        // the new data.
                        if (file.exists()) {
                            file.delete()
                        }
                        if (!file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        // Writes go through a 200 KB buffer; use closes the stream after the last
                        // segment, before any source file is deleted.
                        BufferedOutputStream(FileOutputStream(ap, true), 1024 * 200).use { bos ->
                            var index = 0

                            // Segments are copied in the order of recordPaths.
                            while (index < paths.size) {
                                val extractor = MediaExtractor()
                                extractor.setDataSource(paths[index])
                                val trackIndex = AudioTrackFinder.findAudioTrack(extractor)

                                // A segment with no audio track ends the copying, so it and any
                                // later segments add nothing to the output.
                                if (trackIndex < 0) {
                                    break
                                }

                                extractor.selectTrack(trackIndex)

                                // Each pass reads one sample of the selected track into a fresh
                                // 200 KB buffer; readSampleData gives a negative size once the
                                // track is used up, ending the loop. Only sample bytes are
                                // written, so the output joins the tracks' samples without
                                // container data.
                                while (true) {
                                    val input = ByteBuffer.allocate(1024 * 200)
                                    val sampleSize = extractor.readSampleData(input, 0)

                                    if (sampleSize <= 0) {
                                        break
                                    }

                                    val data = ByteArray(sampleSize)
                                    input.get(data, 0, data.size)

                                    bos.write(data)
                                    extractor.advance()
                                }

                                // Each extractor is released before the next segment opens its
                                // own.
                                extractor.release()
                                index++
                            }
                        }
                        // The segment files are removed after the merge and the list emptied, so
                        // only the merged file remains.
                        for (tmpPath in paths) {
                            val del = File(tmpPath)
                            FileUtils.deleteFile(del)
                        }
                        paths.clear()
                    }

                    // The duration is divided by 1000 with integer division, so 2500 gives 2, and
                    // is sent with the merged file's path.
                    val duration = VoiceStats.getAudioDuration(File(file.absolutePath)) / 1000

                    PoemVoiceController.instance.notifyEnd(duration, file.absolutePath)
                } else {
                    // A single segment is reported as it is, without copying, and its file is
                    // kept.
                    val duration = VoiceStats.getAudioDuration(File(paths[0])) / 1000

                    PoemVoiceController.instance.notifyEnd(duration, paths[0])
                }
            }
        }
    }
}

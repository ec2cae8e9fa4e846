/*
 * Turns base64 audio carried in a TTS response into local .mp3 files, one per qualifying voice
 * item, and points each item's audioUrl at its file's absolute path so later code can play it from
 * disk. The response is changed in place and nothing is returned.
 */
package com.dradenor.parent.utils

import android.util.Base64
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

object TtsAudioSaver {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 将TTS数据中的base64音频保存为本地mp3文件，并把文件路径写入audioUrl
     */
    fun saveVoiceAudio(response: Toolcenter_search_tts) {
        // When a patch registered in changeQuickRedirect handles this call, PatchProxy reports it
        // as supported and the body is skipped.
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 30268, arrayOf(Toolcenter_search_tts::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null item list ends the method with nothing written.
        val voiceItems = response.encryptDataJson.voiceItems ?: return
        for (item in voiceItems) {
            // Only items whose audioType is 1 are saved; every other item keeps its audioUrl as it
            // was.
            if (item.audioType != 1) {
                continue
            }
            val audioBase64 = item.audioBase64
            if (audioBase64 == null || audioBase64.isEmpty()) {
                continue
            }
            try {
                // substringAfter(",") drops a data-URI prefix such as "data:audio/mp3;base64,";
                // with no comma the whole string is decoded unchanged.
                val sourceBase64 = Base64.decode(audioBase64.substringAfter(","), Base64.NO_WRAP)
                // The name starts with the current millisecond and is made unique in the directory,
                // so each item gets its own path.
                val localFile = File.createTempFile(
                        "${System.currentTimeMillis()}", ".mp3",
                        DirectoryManager.getDirectory(DirectoryManager.DirectoryType.VOICE))
                localFile.outputStream().use { fileOutputStream ->
                    fileOutputStream.write(sourceBase64)
                    fileOutputStream.flush()
                }
                // This is set only after the write succeeds. An exception from decoding, creating
                // the file or writing is swallowed, so that item keeps its previous audioUrl and
                // the loop moves on to the next item.
                item.audioUrl = localFile.absolutePath
            } catch (_: Exception) {
            }
        }
    }
}

/*
 * Handles the text-to-speech lookup response for one word: it takes the first audio URL from the
 * response's voiceItems and stores it on the WordDetailView under the accent named by type. It
 * then hands the same URL to the PronounceView, when one was given, for playback.
 */
package com.homework.translate.word

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts
import com.homework.translate.widget.PronounceView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AudioUrlCallback(
    val type: String,
    val view: WordDetailView,
    val pronounceView: PronounceView?,
) : NetRequest.ResponseListener<Toolcenter_search_tts?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(tts: Toolcenter_search_tts?) {
        // If a Robust patch supports this call, the patch handles it and the body is skipped; the
        // check runs for both the Any and the typed parameter signature.
        if (PatchProxy.proxy(arrayOf<Any?>(tts), this, changeQuickRedirect, false, 5961, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(tts), this, changeQuickRedirect, false, 5960, arrayOf<Class<*>>(Toolcenter_search_tts::class.java), Void.TYPE).isSupported) return
        // Remember the audio URL for the requested accent before playing it
        if (type == "eng") {
            // An empty voiceItems list, or a null tts, payload or list, leaves
            // the URL null.
            view.audioEngUrl = tts?.encryptDataJson?.voiceItems?.firstOrNull()?.audioUrl
        } else if (type == "usa") {
            view.audioUsagUrl = tts?.encryptDataJson?.voiceItems?.firstOrNull()?.audioUrl
        }
        // Playback runs for every type, including values other than eng and usa, which store
        // nothing on the view.
        pronounceView?.playURL(tts?.encryptDataJson?.voiceItems?.firstOrNull()?.audioUrl)
    }
}

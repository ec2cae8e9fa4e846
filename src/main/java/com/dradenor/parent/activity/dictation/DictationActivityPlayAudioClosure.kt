/*
 * Handles playback events for one word's audio in DictationActivity. On completion it schedules
 * the next step after the activity's configured delay. On error it deletes the word's cached audio
 * file and reports the failure.
 */
package com.dradenor.parent.activity.dictation

import com.baidu.homework.common.c.EventStat
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.parent.activity.dictation.media.MediaPlayManager
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.utils.ToastUtil

class DictationActivityPlayAudioClosure internal constructor(val activity: DictationActivity,
                                                             val item: DictationTextWords.ListItem.WordsItem) : MediaPlayManager.OnMediaPlayListener {

    override fun onCompletion() {
        if (activity.isPlay) {
            // The delay is mSettingsTime seconds converted to milliseconds, so 3 becomes 3000.
            // Nothing is scheduled while activity.isPlay is false.
            activity.mHandler.postDelayed(DictationActivityPlayAudioOnCompletionClosure1x1(this), activity.mSettingsTime * 1000L)
        }
    }

    override fun onPlayError(e: Throwable) {
        ToastUtil.showToast("播放出错！")
        FileUtils.deleteFile(DictationUtil.INSTANCE.getFileByUrl(item.audioUrl))
        // The word id and the exception message are passed to EventStat.a, so the message can be
        // null.
        EventStat.a("DICTATION_AUDIO_PLAY_ERROR",
                "wordId", item.wordId,
                "error", e.message)
    }
}

/*
 * Runnable that advances the activity to the next word, or opens the check list after the last.
 */
package com.dradenor.parent.activity.dictation

internal class DictationActivityPlayAudioOnCompletionClosure1x1(private val listener: DictationActivityPlayAudioClosure) : Runnable {

    override fun run() {
        if (!listener.activity.setNextPager()) {
            listener.activity.entryGoCheckActivity()
        }
    }

}

package app.player

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener

/**
 * Hears the loads of [engine]'s media source: a load that completes while the engine prepares tells
 * its listener the source is prepared.
 */
class EngineCallback(val engine: MediaEngine) : MediaSourceEventListener {

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val listener = engine.a
        if (listener != null && engine.preparing) {
            listener.onPrepared()
        }
    }
}

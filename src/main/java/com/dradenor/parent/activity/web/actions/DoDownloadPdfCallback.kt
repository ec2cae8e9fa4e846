package com.dradenor.parent.activity.web.actions

import java.io.File

import com.android.volley.l_2.a_2
import kotlinx.coroutines.channels.ProducerScope

// Sends the downloaded file, or null when the download fails or is cancelled, and closes the flow.
class DoDownloadPdfCallback(private val flow: ProducerScope<File?>) : a_2<File>() {

    /**
     * Cancellation still sends null, so the collector sees a value rather than only the flow
     * ending.
     */
    override fun onCancel() {
        flow.trySend(null)
        flow.close(null)
    }

    override fun onError(error: String?) {
        super.onError(error)
        flow.trySend(null)
        flow.close(null)
    }

    override fun onResponse(file: File?) {
        // A non-null file that no longer exists on disk is reported as null.
        if (file?.exists() == true) {
            flow.trySend(file)
        } else {
            flow.trySend(null)
        }
        // Closing without a cause ends the flow normally after the single value.
        flow.close(null)
    }
}

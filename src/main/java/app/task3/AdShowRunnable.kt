/*
 * Runs one of seven small tasks picked by the type code. Each branch casts the receiver and
 * argument to the pair it expects, so a mismatched pair throws ClassCastException. The branches
 * report a network type to a listener, scale a share preview bitmap, size and wire a banner view,
 * read an OAID and pass it to an executor, forward decoder counters, scroll and focus an editor,
 * or settle a pending result request.
 */
package app.task3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.EditText
import app.context.AppInfo
import app.foreground.ActivityTracker
import app.prefs.IntParser
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.homework.alrato.view.MaxHeightScrollView
import com.dradenor.calrevan.share.ShareNewActivity
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.module.ad.AdCardHolder
import com.dradenor.oaid.impl.OaidProviderProxy
import com.dradenor.oaid.impl.OaidReader
import com.dradenor.oaid.impl.OaidRunnable
import flags.Flags
import navigation.ResultBridge
import playback.Wrapper.WrapperEntry

/**
 * Runs one of several small posted tasks, selected by [type].
 */
class AdShowRunnable(
    private val type: Int,
    private val receiver: Any?,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            // Passes the observer's current network type straight to the listener.
            0 -> {
                (receiver as NetworkTypeObserver).let { ob ->
                    (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged(ob.getNetworkType())
                }
            }

            1 -> {
                val shareNewActivity = receiver as ShareNewActivity
                val decodeFile = argument as Bitmap
                val imageW = shareNewActivity.previewImage.width
                // A bitmap with zero width or height is skipped, so no scale is computed from a
                // zero width.
                if (decodeFile.width > 0 && decodeFile.height > 0) {
                    try {
                        // Scales uniformly to the preview's width: a 1080x1920 bitmap in a
                        // 540-wide view gets 0.5 and becomes 540x960.
                        val scale = imageW / decodeFile.width.toFloat()
                        val matrix = Matrix()
                        matrix.postScale(scale, scale)
                        val createBitmap = Bitmap.createBitmap(
                            decodeFile,
                            0,
                            0,
                            decodeFile.width,
                            decodeFile.height,
                            matrix,
                            true
                        )
                        if (!createBitmap.isRecycled) {
                            shareNewActivity.previewImage.setImageBitmap(createBitmap)
                        }
                    } catch (e: Exception) {
                        // Errors from scaling are printed, and the preview keeps its previous
                        // image.
                        e.printStackTrace()
                    }

                }
            }

            2 -> {
                val item = receiver as AdxAdExchange2.ListItem
                val holder = argument as AdCardHolder
                // The value is a percentage, so "150" gives 1.5 and "50" gives 0.5.
                var columnclick = IntParser.parseInt(item.columnclick) / 100f
                // A value that parses to 0 falls back to 1, so the banner takes the ad view's own
                // height.
                if (columnclick == 0f) columnclick = 1f
                val adView = holder.adView
                if (adView != null) {
                    // Only a laid-out ad view is used. A height of 300 with "150" gives a 450
                    // banner, while a height of 0 would shrink the banner to nothing, so that case
                    // is skipped.
                    if (adView.height > 0) {
                        holder.bannerView?.layoutParams?.height = (adView.height * columnclick).toInt()
                    }
                    if (AppInfo.isDebuggable()) {
                        holder.bannerView?.setBackgroundColor(Color.YELLOW)
                    }
                }
                val bannerView: View? = holder.bannerView
                // The click listener is set even when adView is null; a tap opens the ad as the
                // holder's item click does.
                bannerView?.setOnClickListener { holder.onItemClick(item) }
            }

            3 -> {
                val proxy = receiver as OaidProviderProxy
                val context = argument as Context
                // The OAID is read on this thread, then handed together with the proxy and context
                // to a task run on the proxy's executor.
                val oaid = OaidReader.read(context)
                proxy.executor.execute(OaidRunnable(0, proxy, context, oaid))
            }

            4 -> {
                val wrapperEntry = receiver as WrapperEntry
                val counters = argument as DecoderCounters
                // Forwards the decoder counters through the entry's listener.
                val listener = wrapperEntry.listener
                Flags.value
                listener.`this$0`.r.K(counters)
            }

            5 -> {
                val maxHeightScrollView = receiver as MaxHeightScrollView
                val enterEdit = argument as EditText
                // Brings the bottom of the scroll view into view, then gives the editor focus.
                maxHeightScrollView.fullScroll(View.FOCUS_DOWN)
                enterEdit.requestFocus()
            }

            else -> {
                // Settles the result only if this request is still the bridge's current one; a
                // request that has been replaced is ignored.
                val bridgeData = receiver as ResultBridge.Request
                val resultMsg = argument as String
                val requestId = bridgeData.id
                val latest = ResultBridge.current
                if (latest != null) {
                    var pending: ResultBridge.Request? = null
                    if (latest.id == requestId) {
                        pending = latest
                    }
                    if (pending != null) {
                        val activity = pending.sourceActivity.get()
                        // If the source activity has been collected, the request fails.
                        if (activity == null) {
                            ResultBridge.fail(pending, "source_activity_missing")
                        } else if (ActivityTracker.isAppForeground() && pending.active && activity.hasWindowFocus()) {
                            // This is reached only when the app is in the foreground, the request
                            // is active and the source window has focus; otherwise nothing is done
                            // here. A translucent target fails instead of receiving the message.
                            if (pending.targetStyle == ResultBridge.TargetStyle.TRANSLUCENT) {
                                ResultBridge.fail(pending, "translucent_target_returned")
                            } else {
                                ResultBridge.deliver(pending, resultMsg)
                            }
                        }
                    }
                }
            }
        }

    }
}

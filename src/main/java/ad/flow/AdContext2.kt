package ad.flow

import admodel.AdDisplayMode
import android.view.View
import android.widget.FrameLayout
import app.foreground.AdHost
import auction.ReportEvent
import com.homework.fastad.model.CodePos
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The feed ad slot that a flow adapter renders into (FlowAdView): its container, size (height as
 * position, width as page index), display mode and shared shown flag; the adapter tells it of the
 * render, exposure, clicks and the member entrance.
 */
interface AdContext2 : AdHost {
    fun onRenderSuccess(posCode: CodePos, view: View)

    fun onExposed(posCode: CodePos)

    fun onClick(posCode: CodePos, clickExtraInfo: ReportEvent)

    fun onMemberEntranceClick()

    fun getAdContainer(): FrameLayout?

    fun getFlowAdId(): String?

    fun getPosition(): Int

    fun getPageIndex(): Int

    /** the slot's size as the adapters read it: the page index holds the width, the position the height */
    val width: Int
        get() = getPageIndex()

    val height: Int
        get() = getPosition()

    val displayMode: AdDisplayMode
        get() = state

    /** the feed slot's id that the ad network's request carries */
    val posId: String?
        get() = getFlowAdId()

    var state: AdDisplayMode

    /** shared, so that callers can test and set it atomically */
    var shown: AtomicBoolean?

    fun destroy()
}

/** The slot's size, id and display mode in the call form the API feed adapter uses. */
fun AdContext2.getWidth(): Int = width

fun AdContext2.getHeight(): Int = height

fun AdContext2.getSlotId(): String? = posId

fun AdContext2.getDisplayMode(): AdDisplayMode = displayMode

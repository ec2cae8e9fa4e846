/*
 * Stamps outgoing log events with app, device, network and screen details, and starts background
 * work when constructed. The constructor runs AdHolder at once on a single named scheduler thread,
 * schedules CancelDispatcher one minute later, and installs HostProvider as the process-wide
 * uncaught exception handler. fillEvent reads the shared holders on every call instead of caching
 * them.
 */
package rlog

import appinfo.AppContextHolder
import com.google.gson.GsonBuilder
import com.syronix.rlog.logger.BaseEvent
import com.dradenor.net.NetworkPolicy
import netinfo.NetworkType
import threading.NamedThreadFactory
import tracking.SessionInfo
import upload.Sender
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Client for Rlog
 */
class RLogClient(
    val config: LogConfig,
    val deviceInfo: DeviceInfo
) {
    val gsonHolder = GsonHolder().apply {
        this.gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
    }

    var session: SessionInfo? = null
    var sender: Sender? = null

    var startTime: Long = 0
    var lastFlushTime: Long = 0

    /**
     * A single thread means tasks given to this scheduler run one at a time, in the order they are
     * submitted.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
        NamedThreadFactory("RLog")
    )

    /**
     * The object body is empty, so every Listener callback uses the interface's default.
     */
    val listener: Sender.Listener = object : Sender.Listener {}

    init {
        scheduler.execute(AdHolder(this, config))
        scheduler.schedule(CancelDispatcher(this), 1 * 60, TimeUnit.SECONDS)

        // The previous handler has to be read before the replacement so HostProvider can hold it;
        // reading it afterwards would return HostProvider itself.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(HostProvider(this, defaultExceptionHandler))
    }

    fun fillEvent(event: BaseEvent?) {
        // A null event is ignored without error.
        if (null == event || null == config || null == deviceInfo) {
            return
        }

        event.authKey = config.authKey
        event.appID = config.appId
        event.cuid = AppContextHolder.getCuid()
        event.did = deviceInfo.getDid()
        event.adid = deviceInfo.getAdid()
        event.vcname = AppContextHolder.getVersionName()

        // Any network type not listed here maps to "others".
        val netType = when (NetworkPolicy.instance.getNetworkType()) {
            NetworkType.CONNECTION_WIFI -> "wifi"
            NetworkType.CONNECTION_5G -> "5G"
            NetworkType.CONNECTION_4G -> "4G"
            NetworkType.CONNECTION_3G -> "3G"
            NetworkType.CONNECTION_2G -> "2G"
            NetworkType.CONNECTION_NONE -> "off"
            else -> "others"
        }

        event.network = netType
        event.uid = deviceInfo.getUid()
        deviceInfo.context.let {
            var screenInfo = deviceInfo.screenInfo
            // A -1 width or height means screenInfo is not yet measured, so init runs before the
            // value is read; height is checked separately and sees the state left by any earlier
            // init.
            if (screenInfo.width == -1) {
                // Init lazily
                screenInfo.init(it)
            }

            event.winW = screenInfo.width
            if (screenInfo.height == -1) {
                // Init lazily
                screenInfo.init(it)
            }

            event.winH = screenInfo.height
        }

        // The operator comes from the secondary source when useSecondary is true, and from the
        // primary one otherwise.
        event.op = if (NetworkPolicy.instance.useSecondary) {
            NetworkPolicy.instance.secondary.getOperator()
        } else {
            NetworkPolicy.instance.primary.getOperator()
        }

        event.channel = AppContextHolder.getChannel()
        event.sdkVersion = "0.6.0-beta-1"
    }
}

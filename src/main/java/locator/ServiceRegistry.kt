/*
 * Holds a table from service interfaces to implementation classes, filled in the constructor. For
 * a known interface, find wraps the implementation class in a new ServiceHolder. ServiceLocator
 * creates one registry lazily and caches each holder it receives, so find normally runs once per
 * interface.
 */
package locator

import android.os.SystemClock
import java.util.HashMap

class ServiceRegistry(private val config: RouterConfig) {
    /**
     * Keyed by interface class. A second register call for the same key replaces the earlier
     * implementation, and the map itself is not thread-safe.
     */
    private val serviceMap: MutableMap<Class<*>, Class<*>> = HashMap() // 接口类与实现类映射表

    init {
        SystemClock.elapsedRealtimeNanos()
        register(im.CountdownAction::class.java, app.miniprogram.WxAppletLauncher::class.java)
        register(
            rlog.ConfigProvider::class.java,
            app.miniprogram.AppletConfigProvider::class.java
        )
        register(app.logging.EventSender::class.java, rlog.RLogServiceImpl::class.java)
        register(app.nlog.NlogEventListener::class.java, app.service.NlogServiceImpl::class.java)
        register(app.nlog.NlogStatListener::class.java, app.service.NlogService::class.java)
        register(app.nlog.NlogMarker::class.java, app.service.PageLifecycleLogger::class.java)
        register(app.nlog.NlogHandler::class.java, app.service.LogSwitchService::class.java)
        register(app.nlog.TrackerHost::class.java, app.service.TrackerServiceImpl::class.java)
        register(scanner.MediaScanner::class.java, scannerimpl.MediaScanner::class.java)
        register(antispam.AntiSpamBridge::class.java, app.antispam.AntispamServiceImpl::class.java)
        register(service.PermissionService::class.java, permission.PermissionServiceImpl::class.java)
        register(service.PermissionStatusChecker::class.java, permission.PermissionStatusService::class.java)
        // This interface maps to itself, so the class that is looked up is also the class placed
        // in the holder.
        register(permission.PermissionChecker::class.java, permission.PermissionChecker::class.java)
        register(app.nlog.AdReportProvider::class.java, report.MediaScanner::class.java)
        register(app.nlog.ReferrerProvider::class.java, report.ReferrerProviderImpl::class.java)

        register(ServiceProvider::class.java, ServiceProviderImpl::class.java)
        // the carrier one-key login, for the login pages (JiguangApproveUtil) and SytaRexManager
        register(com.dradenor.approve.JiguangLoginHelper::class.java, com.dradenor.approve.SytaRexHelper_Impl::class.java)
        register(com.dradenor.approve.SytaRexHelper::class.java, com.dradenor.approve.SytaRexHelper_Impl::class.java)
        SystemClock.elapsedRealtimeNanos()
        // The table can only be empty if init registers nothing, so with the registrations above
        // this exception is not thrown.
        if (serviceMap.isEmpty()) {
            throw IllegalStateException("no service registered. Please read guide to add router_compiler!!!")
        }
    }

    fun <T> register(cls: Class<T>, impl: Class<out T>) {
        this.config
        serviceMap[cls] = impl
    }

    /**
     * Returns null for an unregistered class. A fresh holder is created on every call, so the
     * caller is responsible for caching it.
     */
    fun <T> find(cls: Class<T>): ServiceHolder? {
        serviceMap[cls]?.let { implCls ->
            return ServiceHolder(implCls)
        }
        return null
    }
}

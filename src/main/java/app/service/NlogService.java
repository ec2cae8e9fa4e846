/*
 * Implements NlogStatListener by routing stat, click, front-end and typed events either to
 * Analytics or straight to NlogTracker.instance. Every method opens with a PatchProxy guard on
 * this class's changeQuickRedirect and returns at once when that guard reports the call supported.
 * Most methods then check three things before logging: a second PatchProxy guard on
 * Analytics.changeQuickRedirect, Analytics.checkParams for the extras variants, and
 * StatisticsUtils.enablePerformanceLog(pageLevel). Variants without extras attach
 * Analytics.commonKey and commonValue, and variants with extras attach
 * Analytics.buildParams(extras) instead. The class keeps no state beyond the static redirect
 * field.
 */
package app.service;

import com.dradenor.nlog.utils.StatisticsUtils;

import app.stats2.Analytics;
import app.nlog.NlogStatListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.nlog.core.NLogCore;
import com.dradenor.nlog.core.NlogType;
import com.dradenor.router.annotation.ServiceImpl;

import tracking.NlogTracker;

@ServiceImpl
public class NlogService implements NlogStatListener {
    /**
     * Read by every guard in this class, and each guard passes it along with its own numeric
     * index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onNlogStatEvent(String eventName, int pageLevel) {
        // When PatchProxy reports this call supported, the redirect has taken it and nothing below
        // runs. The boxed Integer and the Class array must match the parameter list in order.
        if (PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9303, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This path has no local sampling gate, so whether the event is kept is left entirely to
        // Analytics.logStat.
        Analytics.logStat(eventName, pageLevel);
    }

    @Override
    public void onNlogStatEventWithTag(String eventName, String tag, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, tag, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9304, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The conditions short-circuit in order: the Analytics guard must report unsupported, and
        // then enablePerformanceLog(pageLevel) must return true. The pageLevel argument is exactly
        // what the gate receives, so changing it changes which events survive.
        if (!PatchProxy.proxy(new Object[]{eventName, tag, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1057, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // The tag goes to logStatWithTag as its own argument, followed by the shared common
            // key and value.
            NlogTracker.instance.logStatWithTag(eventName, tag, Analytics.commonKey, Analytics.commonValue);
        }
    }

    @Override
    public void onNlogStatEvent(String eventName, int pageLevel, String... extras) {
        if (PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(pageLevel), extras}, this, changeQuickRedirect, false, 9305, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The extras array is forwarded as is, with no checkParams call here.
        Analytics.logStatWithExtras(eventName, pageLevel, extras);
    }

    public void onNlogClkEvent(String eventName, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9306, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1059, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // The type is fixed to NlogType.EVENT; the overload that takes an NlogType covers
            // other types.
            NlogTracker.instance.logTypedEvent(eventName, NlogType.EVENT, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogClkEvent(String eventName, NlogType nlogType, int pageLevel, String... extras) {
        if (PatchProxy.proxy(new Object[]{eventName, nlogType, Integer.valueOf(pageLevel), extras}, this, changeQuickRedirect, false, 9308, new Class[]{String.class, NlogType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // checkParams runs before the gate, so an extras array it rejects drops the event without
        // enablePerformanceLog ever being called.
        if (!PatchProxy.proxy(new Object[]{eventName, nlogType, Integer.valueOf(pageLevel), extras}, null, Analytics.changeQuickRedirect, true, 1061, new Class[]{String.class, NlogType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && Analytics.checkParams(extras) && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // buildParams(extras) takes the place of the common key and value pair that the
            // variants without extras send.
            NlogTracker.instance.logTypedEvent(eventName, nlogType, Analytics.buildParams(extras));
        }
    }

    public void onNlogClkEventWithTag(String eventName, String tag, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, tag, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9307, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, tag, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1060, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // The tag is sent as a "tag" key followed by its value, ahead of the common pair, so
            // the event carries two key-value pairs.
            NlogTracker.instance.logTypedEvent(eventName, NlogType.EVENT, "tag", tag, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogEventForFE(String eventName, NLogCore nLogCore, int pageLevel, String... extras) {
        if (PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel), extras}, this, changeQuickRedirect, false, 9315, new Class[]{String.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel), extras}, null, Analytics.changeQuickRedirect, true, 1068, new Class[]{String.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && Analytics.checkParams(extras) && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // Front-end events go through logFeEvent, with the NLogCore passed along unchanged.
            NlogTracker.instance.logFeEvent(eventName, nLogCore, Analytics.buildParams(extras));
        }
    }

    public void onNlogEvent(String eventName, NlogType nlogType, NLogCore nLogCore, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9309, new Class[]{String.class, NlogType.class, NLogCore.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1062, new Class[]{String.class, NlogType.class, NLogCore.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // Overloads that take an NlogType call logTypedBeanEvent, and overloads without a type
            // call logBeanEvent.
            NlogTracker.instance.logTypedBeanEvent(eventName, nlogType, nLogCore, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogEvent(String eventName, NlogType nlogType, NLogCore nLogCore, int pageLevel, String... extras) {
        if (PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, Integer.valueOf(pageLevel), extras}, this, changeQuickRedirect, false, 9311, new Class[]{String.class, NlogType.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, Integer.valueOf(pageLevel), extras}, null, Analytics.changeQuickRedirect, true, 1064, new Class[]{String.class, NlogType.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && Analytics.checkParams(extras) && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            NlogTracker.instance.logTypedBeanEvent(eventName, nlogType, nLogCore, Analytics.buildParams(extras));
        }
    }

    public void onNlogEventWithTag(String eventName, NlogType nlogType, NLogCore nLogCore, String tag, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, tag, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9310, new Class[]{String.class, NlogType.class, NLogCore.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nlogType, nLogCore, tag, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1063, new Class[]{String.class, NlogType.class, NLogCore.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // Same layout as the other tagged variants: the "tag" pair first, then the common key
            // and value.
            NlogTracker.instance.logTypedBeanEvent(eventName, nlogType, nLogCore, "tag", tag, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogEventWithTag(String eventName, NLogCore nLogCore, String tag, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, nLogCore, tag, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9313, new Class[]{String.class, NLogCore.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nLogCore, tag, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1066, new Class[]{String.class, NLogCore.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // Same tag layout as the typed version above, but with no type, so logBeanEvent is
            // used.
            NlogTracker.instance.logBeanEvent(eventName, nLogCore, "tag", tag, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogEvent(String eventName, NLogCore nLogCore, int pageLevel) {
        if (PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel)}, this, changeQuickRedirect, false, 9312, new Class[]{String.class, NLogCore.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel)}, null, Analytics.changeQuickRedirect, true, 1065, new Class[]{String.class, NLogCore.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // The plain bean event carries only the common key and value pair.
            NlogTracker.instance.logBeanEvent(eventName, nLogCore, Analytics.commonKey, Analytics.commonValue);
        }
    }

    public void onNlogEvent(String eventName, NLogCore nLogCore, int pageLevel, String... extras) {
        if (PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel), extras}, this, changeQuickRedirect, false, 9314, new Class[]{String.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{eventName, nLogCore, Integer.valueOf(pageLevel), extras}, null, Analytics.changeQuickRedirect, true, 1067, new Class[]{String.class, NLogCore.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && Analytics.checkParams(extras) && StatisticsUtils.enablePerformanceLog(pageLevel)) {
            // Same order as the typed extras variant: guard, then checkParams, then the gate, then
            // buildParams.
            NlogTracker.instance.logBeanEvent(eventName, nLogCore, Analytics.buildParams(extras));
        }
    }
}

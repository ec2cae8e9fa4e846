/*
 * Forwards the NlogEventListener overloads to Analytics, choosing the Analytics method by each
 * overload's shape: stat, click, plain event, categorized event or front-end event, with no value,
 * one value or a list of values. Every method first hands its arguments to PatchProxy.proxy with
 * the class's changeQuickRedirect, and returns at once when the result is isSupported, so a patch
 * can take over any call. Overloads with an Int argument pass that Int only to
 * StatisticsUtils.enablePerformanceLog and log only when it returns true. Most of them, and the
 * two-String stat overload, also check a second hook on Analytics first.
 */
package app.service

import com.dradenor.nlog.utils.StatisticsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.nlog.core.NlogType
import com.dradenor.nlog.core.EventType
import com.dradenor.router.annotation.ServiceImpl
import app.nlog.NlogEventListener
import app.stats2.Analytics

/**
 * Holds no instance fields, so each call depends only on its arguments, the static
 * changeQuickRedirect values and what StatisticsUtils and Analytics do with them.
 */
@ServiceImpl
class NlogServiceImpl : NlogEventListener {
    fun onNlogStatEvent(event: String?) {
        // The PatchProxy check comes before any logging; when it reports isSupported the method
        // returns and Analytics is never called. Every method below opens the same way.
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 9320, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // The event name goes to Analytics.logStat as given, null included; no value or event type
        // is added here.
        Analytics.logStat(event)
    }

    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?) {
        // cat and flag are passed through untouched, so a null for either reaches
        // Analytics.logCategorizedEvent unchanged.
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, flag), this, changeQuickRedirect, false, 9332, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java), Void.TYPE).isSupported) return
        Analytics.logCategorizedEvent(event, cat, flag)
    }

    fun onNlogClkEvent(event: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 9326, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // Plain click with no value; the ungated counterpart of the Int-gated click overload
        // further down.
        Analytics.logClick(event)
    }

    /**
     * When exactly one String follows flag, Kotlin picks this overload over the vararg one, so a
     * single value goes to logCategorizedEventWithValue while zero or several values go to
     * logCategorizedEventWithParams.
     */
    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?, StepId: String?) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                cat,
                flag,
                StepId
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9334, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, String::class.java), Void.TYPE).isSupported) return
        Analytics.logCategorizedEventWithValue(event, cat, flag, StepId)
    }

    /**
     * A stat with one value is logged as a plain event of type EventType.STATE through
     * logEventWithValue, not through logStat like the one-argument form.
     */
    fun onNlogStatEvent(event: String?, StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), this, changeQuickRedirect, false, 9322, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) return
        // A second hook, on Analytics's own changeQuickRedirect, runs after this class's hook; if
        // either reports isSupported, nothing is logged.
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), Analytics, Analytics.changeQuickRedirect, false, 18787, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) return
        Analytics.logEventWithValue(
            event,
            EventType.STATE,
            StepId
        )
    }

    fun onNlogClkEvent(event: String?, StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), this, changeQuickRedirect, false, 9328, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) return
        // One value goes through logClickWithValue; the vararg click overload takes a category as
        // well and so never competes with this one.
        Analytics.logClickWithValue(event, StepId)
    }

    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?, vararg StepId: String?) {
        // The whole vararg array is one element of the argument list given to PatchProxy, while
        // *StepId spreads its values into Analytics; a call with no values reaches
        // logCategorizedEventWithParams with an empty list.
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, flag, StepId), this, changeQuickRedirect, false, 9336, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
        Analytics.logCategorizedEventWithParams(event, cat, flag, *StepId)
    }

    override fun onNlogStatEvent(event: String?, vararg StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), this, changeQuickRedirect, false, 9324, arrayOf<Class<*>>(String::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
        // Same target as the Int-gated override below, but with no gate: every call that passes
        // the patch hook is logged.
        Analytics.logStatWithParams(event, *StepId)
    }

    fun onNlogClkEvent(event: String?, cat: NlogType?, vararg StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, StepId), this, changeQuickRedirect, false, 9330, arrayOf<Class<*>>(String::class.java, NlogType::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
        Analytics.logClickWithParams(event, cat, *StepId)
    }

    /**
     * The Int argument is a gate, not a logged value: the percent of calls that are logged
     * (StatisticsUtils.enablePerformanceLog draws it), and only StepName reaches Analytics.
     */
    override fun onNlogStatEvent(event: String?, StepId: Int, vararg StepName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId, StepName), this, changeQuickRedirect, false, 9325, arrayOf<Class<*>>(String::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        // When the gate returns false the call ends silently; nothing is stored or retried here.
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logStatWithParams(
                event,
                *StepName
            )
        }
    }

    override fun onNlogEvent(event: String?, flag: EventType?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag), this, changeQuickRedirect, false, 9338, arrayOf<Class<*>>(String::class.java, EventType::class.java), Void.TYPE).isSupported) return
        // Event with only a type; a null flag is passed on as is.
        Analytics.logEvent(event, flag)
    }

    /**
     * With exactly one String after flag this overload wins over the vararg one, so the value goes
     * to logEventWithValue rather than logEventWithParams.
     */
    fun onNlogEvent(event: String?, flag: EventType?, StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId), this, changeQuickRedirect, false, 9340, arrayOf<Class<*>>(String::class.java, EventType::class.java, String::class.java), Void.TYPE).isSupported) return
        Analytics.logEventWithValue(event, flag, StepId)
    }

    override fun onNlogEvent(event: String?, flag: EventType?, vararg StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId), this, changeQuickRedirect, false, 9342, arrayOf<Class<*>>(String::class.java, EventType::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
        // Values are spread into logEventWithParams; zero values give an empty list.
        Analytics.logEventWithParams(event, flag, *StepId)
    }

    /**
     * Unlike the String-valued four-argument form, this one logs no value: the Int only feeds the
     * gate, and logCategorizedEvent receives event, cat and flag.
     */
    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?, StepId: Int) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                cat,
                flag,
                StepId
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9333, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        // Runs before the percent gate, so a patch on the Analytics side overrides even calls the
        // gate would allow.
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, flag, StepId), Analytics, Analytics.changeQuickRedirect, false, 18799, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logCategorizedEvent(
                event,
                cat,
                flag
            )
        }
    }

    /**
     * Front-end events have no gate in this overload; the version with an Int adds one.
     */
    fun onNlogEventForFE(event: String?, flag: EventType?, vararg StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId), this, changeQuickRedirect, false, 9344, arrayOf<Class<*>>(String::class.java, EventType::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
        Analytics.logFrontEndEvent(event, flag, *StepId)
    }

    /**
     * The gated stat is logged through logEvent with EventType.STATE, not through logStat as the
     * ungated one-argument form is; the two paths reach different Analytics methods.
     */
    fun onNlogStatEvent(event: String?, StepId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), this, changeQuickRedirect, false, 9321, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), Analytics, Analytics.changeQuickRedirect, false, 18785, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logEvent(
                event,
                EventType.STATE
            )
        }
    }

    /**
     * The Int decides only whether the click is logged; logClick receives the event name alone.
     */
    fun onNlogClkEvent(event: String?, StepId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), this, changeQuickRedirect, false, 9327, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId), Analytics, Analytics.changeQuickRedirect, false, 18793, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logClick(event)
        }
    }

    /**
     * A call with an Int and no strings after flag resolves here rather than to the vararg
     * overload, so it reaches logEvent, not logEventWithParams.
     */
    fun onNlogEvent(event: String?, flag: EventType?, StepId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId), this, changeQuickRedirect, false, 9339, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId), Analytics, Analytics.changeQuickRedirect, false, 18805, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logEvent(event, flag)
        }
    }

    /**
     * Here the gate Int is named StepName and the logged values are named StepId, the reverse of
     * the Int-and-vararg overloads elsewhere in this class.
     */
    fun onNlogEventForFE(event: String?, flag: EventType?, StepName: Int, vararg StepId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepName, StepId), this, changeQuickRedirect, false, 9345, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepName, StepId), Analytics, Analytics.changeQuickRedirect, false, 18811, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepName
            )
        ) {
            Analytics.logFrontEndEvent(
                event,
                flag,
                *StepId
            )
        }
    }

    /**
     * The gate is the last parameter, StepIdName, and it is never logged; StepId is the single
     * value that is.
     */
    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?, StepId: String?, StepIdName: Int) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                cat,
                flag,
                StepId,
                StepIdName
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9335, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, flag, StepId, StepIdName), Analytics, Analytics.changeQuickRedirect, false, 18801, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepIdName
            )
        ) {
            // Same call as the ungated four-argument overload; the only difference is the
            // percent gate.
            Analytics.logCategorizedEventWithValue(event, cat, flag, StepId)
        }
    }

    /**
     * Gated counterpart of the two-String click overload; StepName is only the gate.
     */
    fun onNlogClkEvent(event: String?, StepId: String?, StepName: Int) {
        val arrayOf = arrayOf<Any?>(event, StepId, StepName)
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9329, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18795, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepName
            )
        ) {
            Analytics.logClickWithValue(event, StepId)
        }
    }

    /**
     * Like the ungated two-String stat overload, a passing call is logged as an EventType.STATE
     * event carrying StepId.
     */
    fun onNlogStatEvent(event: String?, StepId: String?, StepName: Int) {
        val arrayOf = arrayOf<Any?>(event, StepId, StepName)
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9323, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18788, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepName
            )
        ) {
            Analytics.logEventWithValue(event, EventType.STATE, StepId)
        }
    }

    /**
     * Gated counterpart of onNlogEvent(event, flag, StepId: String?); StepName is read only by the
     * gate.
     */
    fun onNlogEvent(event: String?, flag: EventType?, StepId: String?, StepName: Int) {
        val arrayOf = arrayOf<Any?>(event, flag, StepId, StepName)
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9341, arrayOf<Class<*>>(String::class.java, EventType::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18807, arrayOf<Class<*>>(String::class.java, EventType::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepName
            )
        ) {
            Analytics.logEventWithValue(event, flag, StepId)
        }
    }

    /**
     * StepId is the gate and StepName holds the values; with no values Kotlin resolves the call to
     * the three-argument Int overload instead.
     */
    fun onNlogEvent(event: String?, flag: EventType?, StepId: Int, vararg StepName: String?) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                flag,
                StepId,
                StepName
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9343, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, flag, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18809, arrayOf<Class<*>>(String::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logEventWithParams(
                event,
                flag,
                *StepName
            )
        }
    }

    /**
     * With no values after the Int, the call resolves to the four-argument Int overload, which
     * calls logCategorizedEvent instead of this method's logCategorizedEventWithParams.
     */
    fun onNlogEvent(event: String?, cat: NlogType?, flag: EventType?, StepId: Int, vararg StepName: String?) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                cat,
                flag,
                StepId,
                StepName
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9337, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, flag, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18803, arrayOf<Class<*>>(String::class.java, NlogType::class.java, EventType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logCategorizedEventWithParams(
                event,
                cat,
                flag,
                *StepName
            )
        }
    }

    /**
     * Gated click with a category; if the gate fails, neither cat nor the values reach Analytics.
     */
    fun onNlogClkEvent(event: String?, cat: NlogType?, StepId: Int, vararg StepName: String?) {
        val arrayOf =
            arrayOf<Any?>(
                event,
                cat,
                StepId,
                StepName
            )
        if (PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9331, arrayOf<Class<*>>(String::class.java, NlogType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(event, cat, StepId, StepName), Analytics, Analytics.changeQuickRedirect, false, 18797, arrayOf<Class<*>>(String::class.java, NlogType::class.java, Integer.TYPE, Array<String>::class.java), Void.TYPE).isSupported) return
        if (StatisticsUtils.enablePerformanceLog(
                StepId
            )
        ) {
            Analytics.logClickWithParams(
                event,
                cat,
                *StepName
            )
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

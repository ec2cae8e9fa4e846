/*
 * Decides whether the current page name, event type and event id match one of the rules reached
 * through MediaScanner. Callers set the values through the chained setters. checkConditions reads
 * ps, et and eid, so all three must be set first or the lateinit access throws. The first matching
 * rule wins, and its fs value is stored in MediaScanner.lastFs.
 */
package app.rules

import android.app.Activity
import android.util.Log
import app.config.BuildConfig
import app.prefs.StringUtils
import java.lang.ref.WeakReference
import ty.o

class RuleConditionMatcher() {

    /**
     * The activity is held weakly so the matcher does not keep it alive; getActivity returns null
     * once the activity has been collected.
     */
    lateinit var activityWeakReference: WeakReference<Activity>

    lateinit var ps: String

    lateinit var et: String

    lateinit var eid: String

    fun getActivity(): Activity? {
        return activityWeakReference.get()
    }

    fun setActivity(activity: Activity): RuleConditionMatcher {
        this.activityWeakReference = WeakReference(activity)
        return this
    }

    fun setPageName(pageName: String): RuleConditionMatcher {
        this.ps = pageName
        return this
    }

    fun setEventType(type: String): RuleConditionMatcher {
        this.et = type
        return this
    }

    fun setEventId(eventId: String): RuleConditionMatcher {
        this.eid = eventId
        return this
    }

    fun checkConditions(): Boolean {
        val pageName = ps
        val eventType = et
        val eventId = eid
        if (BuildConfig.isDebug()) {
            Log.d("RuleHelper", "trackConditions ")
        }
        MediaScanner.run {
            ShareChannel?.rules?.forEach next@{
                // These are written for every rule examined, so after the call they hold the last
                // rule looked at, which is the matching rule when true is returned.
                MediaScanner.lastAct = it.act
                MediaScanner.lastLn = it.ln
                if (!it.ig) {
                    // Rules that are not page-independent only apply to a matching page
                    if (!(!StringUtils.isEmpty(pageName) && it.ps?.any { pattern -> o.v(pageName, pattern, false) } == true)) {
                        return@next
                    }
                }

                // A rule with an empty condition list matches on type and id alone; a null list
                // throws at the !!.
                if (eventType == it.et && eventId == it.eid) {
                    val cds = it.cds!!
                    if (0 == cds.size) {
                        MediaScanner.lastFs = it.fs
                        return true
                    }
                    var m = true
                    // Every condition is evaluated even after one fails; the rule matches only if
                    // all pass, and otherwise the next rule is tried.
                    cds.forEach { cond ->
                        val pass = checkCondition(cond)
                        if (!pass) m = false
                    }
                    if (!m) return@next
                    MediaScanner.lastFs = it.fs
                    return true
                }
            }
        }
        // This is reached when there are no rules or none match.
        return false
    }
}

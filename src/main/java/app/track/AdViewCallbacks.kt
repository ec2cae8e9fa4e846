package app.track

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The parameters a page's enter and exit events carry: the text values its fragment was started
 * with (its arguments), or its activity's intent extras, as flat key/value pairs.
 */
object AdViewCallbacks {
    fun fragmentEnterParams(fragment: Fragment): Array<String> = pairsOf(fragment.arguments)

    fun activityEnterParams(activity: Activity): Array<String> = pairsOf(activity.intent?.extras)

    fun fragmentExitParams(fragment: Fragment): Array<String> = pairsOf(fragment.arguments)

    fun activityExitParams(activity: Activity): Array<String> = pairsOf(activity.intent?.extras)

    private fun pairsOf(bundle: Bundle?): Array<String> {
        val pairs = ArrayList<String>()
        bundle?.keySet()?.sorted()?.forEach { key ->
            val value = try { bundle.get(key) } catch (e: RuntimeException) { null }
            if (value is String) {
                pairs.add(key)
                pairs.add(value)
            }
        }
        return pairs.toTypedArray()
    }
}

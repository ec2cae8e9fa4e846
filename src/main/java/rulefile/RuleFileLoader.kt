package rulefile

import com.meituan.robust.ChangeQuickRedirect

/** The tracker's rule-file step: a config's rule file is loaded on the NLog executor. */
object RuleFileLoader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}

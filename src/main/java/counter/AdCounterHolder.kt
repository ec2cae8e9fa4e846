package counter

import android.view.View

/**
 * An ad's coin counter: its views (ActionHandler kind 8 puts the counter's mask on its background
 * view) and the count it shows (AdSwitchSupplier case 2 reads it).
 */
class AdCounterHolder {
    @JvmField var mBgView: View? = null

    @JvmField val counter = java.util.concurrent.atomic.AtomicInteger()
}

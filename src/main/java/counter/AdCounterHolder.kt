package counter

import android.view.View

/** The views of an ad's coin counter; ActionHandler kind 8 puts the counter's mask on its background view. */
class AdCounterHolder {
    @JvmField var mBgView: View? = null
}

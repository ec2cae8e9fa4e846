package holders

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

/**
 * Runs when an ad's interaction ends (the destroy callback of its timer task or shake detector);
 * [kind] picks the case. Kind 3: the shake hint is done, so its frame animation stops and the
 * hint ([iconView] and its [container]) is hidden.
 */
class AdHolder(private val kind: Int, private val iconView: View?, private val container: View?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                ((iconView as? ImageView)?.drawable as? AnimationDrawable)?.stop()
                iconView?.visibility = View.GONE
                container?.visibility = View.GONE
            }
        }
    }
}

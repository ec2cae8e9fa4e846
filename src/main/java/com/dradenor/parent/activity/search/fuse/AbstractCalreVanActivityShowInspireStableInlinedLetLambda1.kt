/*
 * Starts loading the stable inspire animation from assets, passing itself to
 * InspireStableCompositionListener, which then uses its view, buttons and dialog.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Dialog
import android.view.View
import com.dradenor.parent.widget.SecureLottieAnimationView

internal class AbstractCalreVanActivityShowInspireStableInlinedLetLambda1(val view: SecureLottieAnimationView, val activity: AbstractCalreVanActivity, val close: View?, val share: View?, val dialog: Dialog) : Runnable {

    override fun run() {
        view.loadCompositionFromAsset("anim/search/inspire/stable/data.json", InspireStableCompositionListener(this))
    }

}

/*
 * Pairs a Dialog with a View so one call can return both.
 */
package ad.splash

import android.app.Dialog
import android.view.View

data class RewardDialogResult(
    val dialog: Dialog,
    val view: View
)

/*
 * Handles the activity-layer network response. When the response has both a popup image and a
 * link, it builds a non-cancelable dialog from the dialog_active layout and reports true to the
 * popup callback. Otherwise it reports false. The presenter passed in as listener goes only to the
 * image-binding listener. The dialog and response are shared with the button and close-icon click
 * listeners.
 */
package app.home

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.popup.PopupCallback
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.calrevan.search.FuseRetryClickListener
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer
import com.dradenor.parent.widget.RoundImageView

/**
 * 定义活动接口返回的回调
 * @属性 listener
 * @属性 activity
 */
class ActivityPopupCallback(
    val listener: ActiveDialogPresenter,
    val activity: Activity,
    val popupListener: PopupCallback
) : NetRequest.ResponseListener<ParentActivityActivitylayer?>() {
    override fun onResponse(response: ParentActivityActivitylayer?) {
        // A null response ends here with false, and so does an image or link that is blank after
        // trimming, such as "  ".
        if (response == null ||
            TextUtils.isEmpty(response.imgPop.trim()) ||
            TextUtils.isEmpty(response.linkUrlPop.trim())
        ) {
            popupListener.onResult(false)
            return
        } else {
            // A finishing activity is not given a dialog. The result below is still true in that
            // case.
            if (!activity.isFinishing) {
                val dialog: Dialog  = Dialog(activity, R.style.zyb_dialog)
                val view: View = View.inflate(activity, R.layout.dialog_active, null);

                val imgActive: RoundImageView = view.findViewById(R.id.img_active)
                val ivClose: View = view.findViewById(R.id.iv_close)
                val btnActivity: ImageView = view.findViewById(R.id.btn_activity)
                val splash: RecyclingImageView = view.findViewById(R.id.rivSplash)

                // The image is bound with 0 for both size values and a null argument.
                // NewUserActiveDialogListener gets the dialog, response, presenter and the
                // rivSplash view.
                imgActive.highQuality().bind(
                    response.imgPop, 0, 0, null,
                    NewUserActiveDialogListener(activity, dialog, response, listener, splash)
                );

                btnActivity.setOnClickListener(
                    DialogDismissClickListener(dialog, response)
                )

                // The close icon gets FuseRetryClickListener, with the activity and the same
                // dialog and response.
                ivClose.setOnClickListener(
                    FuseRetryClickListener(1, dialog, response, activity)
                )

                dialog.setContentView(view)
                // Back presses and outside taps cannot dismiss it, so only the wired click
                // listeners can close the dialog.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.window?.setWindowAnimations(R.style.ZybDialogAnimation)
            }

            popupListener.onResult(true)
        }
    }
}

/*
 * Handles a successful user-info save from UserInfoInitActivity. The public onResponse casts the
 * payload and hands it to the private overload. That overload closes the waiting dialog, writes
 * the chosen grade and identity into the user, shows a toast, sets RESULT_OK and finishes the
 * activity. If goIndex is set, it then opens either a deep-link target or the index screen.
 */
package app.ui.dialog2

import android.app.Activity
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.common.net.model.v1.ParentUserUserinfoset
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.IntentUtil
import com.dradenor.parent.utils.ToastUtils
import com.baidu.homework.common.net.NetRequest

class SuccessListener(@JvmField val activity: UserInfoInitActivity) : NetRequest.ResponseListener<Any>() {

    override fun onResponse(parentUserUserinfoset: Any?) {
        val patch = PatchProxy.proxy(arrayOf(parentUserUserinfoset), this, changeQuickRedirect, false, 25775, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Any non-null payload of another type fails here with ClassCastException. The payload is
        // not read after the cast except by the patch check.
        onResponse(parentUserUserinfoset as ParentUserUserinfoset?)
    }

    private fun onResponse(parentUserUserinfoset: ParentUserUserinfoset?) {
        val patch = PatchProxy.proxy(arrayOf(parentUserUserinfoset), this, changeQuickRedirect, false, 25774, arrayOf(ParentUserUserinfoset::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        activity.getDialogUtil().dismissWaitingDialog()
        // The user is read, changed and passed back to setUser, so the manager is handed the
        // object with the new grade and identity.
        val user = UserManager.getInstance().user
        user.grade = activity.gradeId
        user.identity = activity.identity
        UserManager.getInstance().setUser(user)
        // cannotExit chooses the toast: a setup-success message when the screen cannot be left,
        // and a change-success message otherwise.
        if (activity.cannotExit) {
            ToastUtils.showToast("设置成功")
        } else {
            ToastUtils.showToast("修改成功")
        }
        activity.setResult(Activity.RESULT_OK)

        // finish() only schedules the close, so the activity can still be used as the context for
        // starting the next screen below.
        activity.finish()
        if (activity.goIndex) {
            val intent: Intent?
            if (activity.intentData != null && "zybks" == activity.intentData!!.scheme
                    && "com.dradenor.kousuan" == activity.intentData!!.host && "/launch" != activity.intentData!!.path) {
                // A zybks deep link, unless it is the launch path, is rewritten to the in-app
                // scheme and opened directly, flagged to return to the index; a link that no
                // in-app route takes opens nothing.
                val url = activity.intentData!!.toString().replace("zybks://com.dradenor.kousuan", "app://kousuan")
                IntentUtil.appendParam(activity.intentData!!, "from", "")
                intent = IntentUtil.buildIntent(activity, url)
                if (intent != null) {
                    intent.putExtra("INPUT_NEED_TO_INDEX", 1)
                    activity.startActivity(intent)
                }
            } else {
                // Every other case, including missing intent data, another scheme or host, or the
                // launch path, opens the index with a clear-top intent.
                intent = IndexActivity.createClearTopIntent(activity)
                activity.startActivity(intent)
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

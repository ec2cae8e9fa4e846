/*
 * Confirmation screen, titled "提交成功", shown after a homework submission, holding the homework id
 * passed in its launch intent. One button opens FuseCameraActivity again for the same homework.
 * The other button opens IndexActivity on tab 2 with a clear-top intent and finishes this screen.
 * createIntent writes the single extra key that onCreate reads back.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.homework.fastad.strategy.SwitchFunction0
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.index.IndexActivity

class ClassUploadResultActivity : TitleActivity(), View.OnClickListener {
    /**
     * Stays "" if the intent has no INPUT_HOMEWORK_ID extra, and is then passed to the camera as
     * is.
     */
    private var homeworkId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 19983, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_upload_result)
        setTitleText("提交成功")

        findViewById<View>(R.id.upload_repeat).setOnClickListener(this)
        findViewById<View>(R.id.upload_check_other).setOnClickListener(this)

        // The id is read after the views are wired, but a click cannot arrive before onCreate
        // returns, so onClick always sees the final value.
        if(intent!=null){
            homeworkId=intent.getStringExtra("INPUT_HOMEWORK_ID") ?: ""
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 19985, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        when (v?.id) {
            R.id.upload_repeat -> {
                // The camera is started with searchType 0 and the stored homework id, and the
                // onReady callback invokes SwitchFunction0 with this activity.
                FuseCameraActivity.LAUNCHER.startCamera(this@ClassUploadResultActivity, searchType = 0, homeWorkId = homeworkId, onReady = { SwitchFunction0(this, 5).invoke() })
            }
            R.id.upload_check_other -> {
                // IndexActivity is reopened with a clear-top intent on tab 2, and finish() removes
                // this screen so Back does not return to it.
                val intent = IndexActivity.createClearTopIntent(this, 2)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * The override only adds a patch guard before the normal finish.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19984, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.finish()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(
                context: Context,
                homeworkId: String
        ): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context, homeworkId), this, changeQuickRedirect, false, 19988, arrayOf(Context::class.java, String::class.java), Intent::class.java)
            if (result.isSupported)
                return result.result as Intent
            // The key written here is the same one onCreate reads.
            return Intent(context, ClassUploadResultActivity::class.java).putExtra("INPUT_HOMEWORK_ID", homeworkId)
        }

    }

}

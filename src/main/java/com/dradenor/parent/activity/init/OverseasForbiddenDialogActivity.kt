/*
 * Builds the blocked-region screen in code, with no layout file: a centred column holding the
 * message, an optional line showing the URL passed in, and the exit button, while the back key is
 * swallowed so the screen stays up. The URL travels from IntentFactory.createIntent to onCreate
 * under the "INPUT_URL" extra, so both sides must keep that same key.
 */
package com.dradenor.parent.activity.init

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradenor.camera.view.CameraViewTapListener
import com.meituan.robust.ChangeQuickRedirect

/**
 * Shown when the server blocks this IP (OverseasUtils.showForbiddenDialog): the app can't be used
 * here; the one button leaves the app (CameraViewTapListener's branch 13).
 */
class OverseasForbiddenDialogActivity : FragmentActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val intentFactory = IntentFactory()
    }

    /**
     * Reached through the companion's single intentFactory; url may be null, and onCreate treats
     * null like empty.
     */
    class IntentFactory {
        fun createIntent(context: Context, url: String?): Intent {
            val intent = Intent(context, OverseasForbiddenDialogActivity::class.java)
            intent.putExtra("INPUT_URL", url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val message = TextView(this)
        message.text = "当前地区暂不支持使用"
        message.gravity = Gravity.CENTER
        layout.addView(message)
        val url = intent.getStringExtra("INPUT_URL")
        // A null or empty URL adds no second line, leaving only the message and the button.
        if (!url.isNullOrEmpty()) {
            val link = TextView(this)
            link.text = url
            link.gravity = Gravity.CENTER
            layout.addView(link)
        }
        val exit = Button(this)
        exit.text = "退出"
        exit.setOnClickListener(CameraViewTapListener(this, 13))
        layout.addView(exit)
        setContentView(layout)
    }

    /**
     * Leaving out super.onBackPressed keeps the system from finishing this activity on back.
     */
    override fun onBackPressed() {
        // the dialog only closes by leaving the app
    }
}

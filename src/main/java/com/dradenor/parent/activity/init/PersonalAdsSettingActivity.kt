/*
 * Builds a two-entry column in code, with no layout file: a back button on top and a tappable
 * statement line under it. Neither click is handled here; each is handed to a shared handler that
 * is given this activity and a branch number.
 */
package com.dradenor.parent.activity.init

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradenor.calrevan.search.ResultClickHandler
import com.dradenor.camera.view.CameraViewActionClickHandler
import com.meituan.robust.ChangeQuickRedirect

/**
 * Personalised-ads setting, opened from the privacy dialog: back (CameraViewActionClickHandler's
 * branch 8) and the entry to the personalised-ads statement (ResultClickHandler's branch 6).
 */
class PersonalAdsSettingActivity : FragmentActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val back = Button(this)
        back.text = "返回"
        // The numbers passed here and below pick the branch in those shared handlers, so changing
        // one changes what that click does.
        back.setOnClickListener(CameraViewActionClickHandler(this, 8))
        layout.addView(back)
        val statement = TextView(this)
        statement.text = "个性化广告说明"
        statement.setOnClickListener(ResultClickHandler(this, 6))
        layout.addView(statement)
        setContentView(layout)
    }
}

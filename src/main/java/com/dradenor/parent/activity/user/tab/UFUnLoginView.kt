package com.dradenor.parent.activity.user.tab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.adx.report.EventLogUtils
import com.dradenor.parent.user.UserManager

/**
 * The me tab's header for a guest: a tap on it opens the login screen, as a tap on the logged-in
 * header's name does before login.
 */
class UFUnLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var mActivity: Activity? = null

    init {
        addView(TextView(context).apply {
            text = "登录/注册"
            textSize = 18f
            gravity = Gravity.CENTER_VERTICAL
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Clicks do nothing until onCreate hands in the Activity that starts login. */
    fun onCreate(activity: Activity) {
        mActivity = activity
        setOnClickListener {
            mActivity?.let {
                UserManager.getInstance().launchLogin(it, "USER_LOGIN")
                EventLogUtils.logParams("USER_LOGIN_CLICK")
            }
        }
    }
}

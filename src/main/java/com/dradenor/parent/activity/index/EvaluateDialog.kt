/*
 * Shows a rating prompt whose title, description and button labels can be replaced through public
 * fields. It logs an event tagged with type when created and on each way out. Close dismisses with
 * only its own event, feedback may open a web page and then cancels, and the rate button opens the
 * app market while the dialog stays up. Every override first lets PatchProxy take over and returns
 * early if it does.
 */
package com.dradenor.parent.activity.index

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.utils.MarketLauncher
import app.adx.report.EventLogUtils

class EvaluateDialog(context: Context) : Dialog(context, R.style.simple_dialog), View.OnClickListener {
    /**
     * Sent as the "type" parameter of every event; only 0 makes the feedback button open the web
     * feedback page.
     */
    @JvmField
    var type = 0
    @JvmField
    var titleText = ""
    @JvmField
    var descText = ""
    @JvmField
    var feedbackText = ""
    @JvmField
    var rateText = ""

    override fun cancel() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20387, arrayOfNulls<Class<*>?>(0),
                        Void.TYPE).isSupported) {
            return
        }
        EventLogUtils.logParams("INDEX_STAR_DIALOG_CANCEL", "type", type.toString())
        super.cancel()
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 20389,
                        arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (view?.id == R.id.close) {
            EventLogUtils.logParams("INDEX_STAR_DIALOG_CLOSE", "type", type.toString())
            // Calls super.cancel rather than the override, so a close logs only the close event
            // and not the cancel event as well.
            super.cancel()
            return
        }
        if (view?.id == R.id.feedback) {
            if (type == 0) {
                context.startActivity(
                    ZybWebActivity.createIntent(context,
                        "zyb://parent-expand/page/npsFeedback?entry=taunt")
                )
            }
            EventLogUtils.logParams("INDEX_STAR_DIALOG_FEEDBACK", "type", type.toString())
            // Goes through the overridden cancel, so a feedback tap logs both the feedback event
            // and the cancel event.
            cancel()
            return
        }
        if (view?.id == R.id.open_app) {
            // Does nothing when the dialog's context is not an Activity; otherwise the open-app
            // event is logged in MarketLauncher's callback and the dialog stays shown.
            MarketLauncher.openMarket(context as? Activity ?: return, context.packageName) {
                EventLogUtils.logParams("INDEX_STAR_DIALOG_OPEN_APP", "type", type.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 20386,
                        arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.index_dialog_evaluate)
        val close = findViewById<ImageView>(R.id.close)
        close.setOnClickListener(this)
        val title = findViewById<TextView>(R.id.title)
        val desc = findViewById<TextView>(R.id.desc)
        val feedback = findViewById<TextView>(R.id.feedback)
        val openApp = findViewById<TextView>(R.id.open_app)
        feedback.setOnClickListener(this)
        openApp.setOnClickListener(this)
        // Empty fields leave the layout's own text in place; the fields are read only here, so
        // they must be set before the dialog is first shown.
        if (!TextUtils.isEmpty(titleText)) {
            title.text = titleText
        }
        if (!TextUtils.isEmpty(descText)) {
            desc.text = descText
        }
        if (!TextUtils.isEmpty(feedbackText)) {
            feedback.text = feedbackText
        }
        if (!TextUtils.isEmpty(rateText)) {
            openApp.text = rateText
        }
        EventLogUtils.logParams("KS_N11_11_1", "type", type.toString())
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20388, arrayOfNulls<Class<*>?>(0),
                        Void.TYPE).isSupported) {
            return
        }
        // Any exception from super.show, such as a bad window token when the host activity is
        // going away, is swallowed and the dialog is simply not shown.
        try {
            super.show()
        } catch (ignore: Exception) {
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

package com.homework.alrato.common.web

import android.view.View
import com.homework.alrato.common.tool.ScrollPageRunnable

/**
 * The clicks of the web pages' own overlays, by [kind]: 2 is the debug overlay of a web page
 * (its kit, route version and URLs), which a tap takes off the page again; the removal is posted,
 * so the view is not detached inside its own click dispatch.
 */
class WebClickListener(private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 2) {
            view.post(ScrollPageRunnable(view, 7))
        }
    }
}

package com.dradenor.parent.activity.web.actions

/** The share and print actions' name for [ActionCallback] (the result of a page loaded off screen). */
typealias ShareData = ActionCallback

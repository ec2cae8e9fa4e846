package com.homework.alrato.common.web

import android.app.Activity

/**
 * The web landing page of an API ad; its close control finishes it (ActivityClickListener kind 3).
 */
class ApiWebActivity : Activity()

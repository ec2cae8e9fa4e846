package com.dradenor.parent.activity.passport

import app.adx.report.EventLogUtils

    // Body of the coroutine that loads the user info after login
    internal fun UserPassportViewModel.getUserInfoOperation(isUnion: Boolean) {
        // Logged before the user info is fetched, so it counts even when the fetch later fails.
        EventLogUtils.logParams("LOGIN_SUCCESS", "from", "1")
        subscriptions.fetchUserInfo(GetUserInfoSuccessCallback(model = this, isUnion),
            GetUserInfoErrorCallback(model = this)
        )
    }

package com.dradenor.parent.activity.passport

import ads.CallbackHandler

    // Body of the coroutine that initializes the one-key login
    internal fun UserPassportViewModel.oneKeyApproveInit() {
        // The handler keeps this model to report the init result.
        subscriptions.requestLoginInfo(CallbackHandler(this))
    }

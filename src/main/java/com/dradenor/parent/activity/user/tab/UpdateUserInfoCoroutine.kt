/*
 * Requests the user info through the data model and folds the response into the view model's state
 * with PhotographStateReducer.
 */
package com.dradenor.parent.activity.user.tab

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.photograph.PhotographStateReducer
import com.dradenor.parent.common.net.model.v1.UserInfo

class UpdateUserInfoCoroutine(private val model: UserViewModel) {
    /**
     * Unlike the other request classes in this package, invoke is not suspending and only starts
     * the request.
     */
    operator fun invoke(){
        // The request is not forced and no error listener is given, so nothing here reacts to a
        // failure.
        model.cleaner.dataModel.requestUserInfo(
                false,
                UpdateUserInfoCallback(model),
                null
        )
    }

    class UpdateUserInfoCallback(val model: UserViewModel): NetRequest.ResponseListener<UserInfo>() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(response: UserInfo?) {
            model.let {model->
                model.setState {
                    // The response may be null. The reducer's result is cast to UserUiState, which
                    // throws ClassCastException for any other type.
                    PhotographStateReducer(
                        response,
                        2
                    ).invoke(this) as UserUiState
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

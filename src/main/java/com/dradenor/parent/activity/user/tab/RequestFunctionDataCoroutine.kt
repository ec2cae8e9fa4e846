/*
 * Fetches the user's my-page data for the grade from UserUtil and copies it into
 * UserUiState.listData. A null response or a failed request leaves the state untouched.
 */
package com.dradenor.parent.activity.user.tab

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.ParentUserMypage

class RequestFunctionDataCoroutine(private val model: UserViewModel) {
    suspend operator fun invoke(){
        // The `!!` throws a NullPointerException if buildInput returns null.
        model.cleaner.pageModel.fetchData(
                ParentUserMypage.Input.buildInput(UserUtil.getGrade())!!,
                RequestFunctionDataCallback(model),
                RequestFunctionDataErrorCallback()
        )
    }
    
    class RequestFunctionDataCallback(val model: UserViewModel): NetRequest.ResponseListener<ParentUserMypage>() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(response: ParentUserMypage?) {
            // A null response skips setState entirely.
            response?.run{
                val mypage = this
                // Only the page data is replaced; the rest of the UI state is kept.
                model.setState {
                    // The cast throws ClassCastException if the view model holds another state
                    // type.
                    val state = this as UserUiState
                    // When changeQuickRedirect is set and PatchProxy reports the call as
                    // supported, its returned state is used; otherwise the default copy is made.
                    val result = PatchProxy.proxy(arrayOf<Any?>(mypage, state), null, changeQuickRedirect, true, 26091,
                        arrayOf<Class<*>>(ParentUserMypage::class.java, UserUiState::class.java), UserUiState::class.java)
                    if (result.isSupported) result.result as UserUiState else state.copy(listData = mypage)
                }
            }
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the current listData in place.
     */
    class RequestFunctionDataErrorCallback: NetRequest.ErrorListener(){
        override fun onErrorResponse(error: NetError?) {
        }
    }
}

/*
 * A view model for the user tab that holds a UserUiState and reacts to each TabState event by
 * launching a request coroutine in viewModelScope. Each coroutine is built with this view model as
 * its argument. dispatchLoad applies a state-transforming function through setState.
 * withSelectedTab builds a state whose active tab points at selectedItem. Clearing the view model
 * releases the data model held by cleaner, and most methods first offer the call to the Robust
 * patch hook and return early when a patch claims it.
 */
package com.dradenor.parent.activity.user.tab

import androidx.lifecycle.viewModelScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.base.ui.mvi.IUiState
import com.dradenor.parent.common.net.model.v1.ActivityConfigList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserViewModel : BaseViewModel<UserUiState, TabState, IUiEffect>() {

    /**
     * withSelectedTab reads this field at call time. A null value is allowed and is wrapped
     * unchanged into TabItem.ListItemTab.
     */
    @JvmField
    var selectedItem: ActivityConfigList.ListItem? = null

    /** The state with the activity tab on the selected item; the other fields keep their values. */
    fun withSelectedTab(state: UserUiState): UserUiState {
        // The patch check is made in static form through the changeQuickRedirect of
        // RequestActiveDataCoroutine.RequestActiveDataCallback, with this view model passed as the
        // first argument.
        val result = PatchProxy.proxy(arrayOf<Any?>(this, state), null, RequestActiveDataCoroutine.RequestActiveDataCallback.changeQuickRedirect, true, 26082,
            arrayOf<Class<*>>(UserViewModel::class.java, UserUiState::class.java), UserUiState::class.java)
        // Because selectedItem is read at each call, the same input state can give different
        // results if selectedItem changes between calls.
        return if (result.isSupported) result.result as UserUiState else state.copy(activeStatus = TabItem.ListItemTab(selectedItem))
    }

    /**
     * Owns the data model that onCleared releases. Being a val, it is created with the view model
     * and never replaced.
     */
    @JvmField
    val cleaner = UserTabModels()

    override fun createInitialState(): UserUiState {
        // Two patch checks run in a row, the first declared with the IUiState return type and the
        // second with UserUiState. Either one can supply the state; otherwise a default
        // UserUiState is built.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            26074,
            arrayOf<Class<*>?>(),
            IUiState::class.java
        )
        if (result.isSupported) {
            return result.result as UserUiState
        }
        val stateResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            26068,
            arrayOf<Class<*>?>(),
            UserUiState::class.java
        )
        if (stateResult.isSupported) {
            return stateResult.result as UserUiState
        }
        return UserUiState()
    }

    /**
     * Each TabState variant starts its own coroutine. The returned Job is not kept, so repeated
     * events launch new coroutines and this method cancels none of the earlier ones.
     */
    fun handleEvent(event: TabState) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(event),
                this,
                changeQuickRedirect,
                false,
                26069,
                arrayOf<Class<*>?>(TabState::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // There is no else branch, so an event of any subtype other than these three matches
        // nothing and does nothing.
        when (event) {
            is TabState.TabStateSecond -> {
                // Each branch has its own patch check, so a patch can take over the launch for one
                // variant alone.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        26070,
                        arrayOf<Class<*>?>(),
                        Job::class.java
                    ).isSupported
                ) {
                    return
                }
                // The request object is built and invoked inside the launched block, so it runs in
                // viewModelScope and is cancelled along with that scope when the view model is
                // cleared.
                viewModelScope.launch { RequestFunctionDataCoroutine(this@UserViewModel)() }
            }
            is TabState.TabStateFirst -> {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        26071,
                        arrayOf<Class<*>?>(),
                        Job::class.java
                    ).isSupported
                ) {
                    return
                }
                // TabStateFirst maps to the active-data request, while TabStateSecond maps to the
                // function-data request.
                viewModelScope.launch { RequestActiveDataCoroutine(this@UserViewModel)() }
            }
            is TabState.TabStateThird -> {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        26072,
                        arrayOf<Class<*>?>(),
                        Job::class.java
                    ).isSupported
                ) {
                    return
                }
                // TabStateThird launches the user-info update.
                viewModelScope.launch { UpdateUserInfoCoroutine(this@UserViewModel)() }
            }
        }
    }

    override fun onCleared() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26073,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // super.onCleared runs before the data model is released, so the base class's own cleanup
        // comes first.
        super.onCleared()
        cleaner.dataModel.release()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * A static entry point that forwards a block mapping a UserUiState to its replacement into
         * setState, for example the bound reference model::withSelectedTab.
         */
        @JvmStatic
        fun dispatchLoad(model: UserViewModel, block: Function1<UserUiState, UserUiState>) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(model, block),
                    null,
                    changeQuickRedirect,
                    true,
                    26076,
                    arrayOf<Class<*>?>(
                        UserViewModel::class.java,
                        Function1::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            model.setState(block)
        }
    }

}
